package com.lanvebex.FeatureModeler.CATStreamModule;

import com.lanvebex.CATContainerModule.CATIContainer;
import com.lanvebex.CATContainerModule.CATSpecContainer;
import com.lanvebex.CATDocumentModule.CATDocument;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecAttrKey;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATSpecAttrKey;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATSpecObject;
import com.lanvebex.FeatureModeler.CATStreamModule.Driver.Input.CATSpecInputStreamDriver;
import com.lanvebex.FeatureModeler.CATStreamModule.Storage.AttributeValue;
import com.lanvebex.FeatureModeler.CATStreamModule.StreamConfig.CATSpecStreamManager;
import com.lanvebex.FeatureModeler.CATSystemModule.CATSession;

/**
 * Builds the model of a session from what the driver's reader read: documents, containers,
 * features and their attribute values.
 */
public class CATSpecModelUnStreamToolBox {

	private CATSession _Session;

	private CATSpecInputStreamDriver _Driver;

	public CATSpecModelUnStreamToolBox(CATSession session, CATSpecInputStreamDriver driver) {
		_Session = session;
		_Driver = driver;
	}

	public CATSession getSession() {
		return _Session;
	}

	public CATDocument findDocument(String storageName, String uuid) {
		return _Session.findDocumentInSession(storageName, uuid);
	}

	/**
	 * Stored on the context so versionIsEqual can be checked later.
	 */
	public void processHeader(CATSpecStreamManager ctx, String version) {
		ctx.setVersion(version);
	}

	/**
	 * The session's document {StorageName, UUID}, created by the document factory when absent.
	 */
	public CATDocument processDocument(CATSpecStreamManager ctx, String[] document) {
		// document[0] is the storage name and document[1] the UUID; a repeated Document tag gets
		// the same document.
		CATDocument doc = findDocument(document[0], document[1]);
		if (doc == null)
			doc = _Session.getDocumentFactory().createDocument(document[0], document[1]);
		return doc;
	}

	/**
	 * The current document's container {Name, UUID}, added to it when absent.
	 */
	public CATSpecContainer processContainer(CATSpecStreamManager ctx, String[] container) {
		// Needs a current document, or this throws NullPointerException. A container UUID that
		// occurs twice in the stream is reused, not added again.
		CATDocument doc = ctx.getCurrentDocument();
		CATIContainer[] containers = doc.listContainers();
		for (int i = 0; i < containers.length; i++)
			if (((CATSpecContainer) containers[i]).getUUID().equals(container[1]))
				return (CATSpecContainer) containers[i];
		CATSpecContainer newContainer = new CATSpecContainer(container[0], container[1]);
		doc.addContainer(newContainer);
		return newContainer;
	}

	/**
	 * A new feature {Name, UUID, Type} in the current container, child of the current feature when
	 * there is one, logged with the driver.
	 */
	public CATSpecObject processSpecObjectFirstPass(CATSpecStreamManager ctx, String[] feature) {
		CATSpecObject feat = new CATSpecObject(feature[0], feature[1], feature[2]);
		// The current container must be set. The feature is added to it whether or not it has a
		// parent.
		ctx.getCurrentContainer().addFeature(feat);
		// The size is checked first because getCurrentFeature peeks and throws EmptyStackException
		// on an empty stack.
		if (ctx.featStackSize() != 0 && ctx.getCurrentFeature() != null)
			ctx.getCurrentFeature().addChild(feat);
		_Driver.logFeat(feat);
		return feat;
	}

	/**
	 * The key {Name, Type, ListType}, or null when the tag has no Name.
	 */
	public CATISpecAttrKey processAttributeDefinition(CATSpecStreamManager ctx, String[] definition) {
		// A tag without a Name gives no key; the test shows the next attribute still gets its
		// value.
		if (definition[0] == null)
			return null;
		return new CATSpecAttrKey(definition[0], definition[1], definition[2]);
	}

	/**
	 * Sets the value on the current feature under the current key: all the values read for a list,
	 * else the one value; nothing when no value was read.
	 */
	public void processAttributeValue(CATSpecStreamManager ctx, AttributeValue value) {
		Object[] values = value.getValues();
		// With no value read, nothing is set and any earlier value under that name stays.
		if (values.length == 0)
			return;
		CATISpecAttrKey key = ctx.getCurrentKey();
		// Only type "list" keeps the whole array; any other type keeps the first value. Example:
		// Flags list of true and false is stored as {true, false}; Count with Value 7 is stored as
		// 7.
		ctx.getCurrentFeature().setValue(key, "list".equals(key.getType()) ? values : values[0]);
	}
}
