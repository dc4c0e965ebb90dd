package com.lanvebex.FeatureModeler.CATStreamModule.StreamConfig;

import com.lanvebex.CATContainerModule.CATSpecContainer;
import com.lanvebex.CATDocumentModule.CATDocument;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecAttrKey;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATSpecObject;
import com.lanvebex.FeatureModeler.CATStreamModule.Storage.AttributeValue;
import com.lanvebex.FeatureModeler.CATSystemModule.CATSession;

import java.util.Hashtable;
import java.util.Stack;

/**
 * The unstream context of a session: the stream version, the current document and container, and
 * the stacks of features, attribute keys and values being read. Reading an empty stack throws
 * EmptyStackException.
 */
public class CATSpecStreamManager {

	/** The live managers, each mapped to its session. */
	private static Hashtable _Managers = new Hashtable();

	private Stack _Feats = new Stack();

	private Stack _Keys = new Stack();

	private Stack _Values = new Stack();

	private CATDocument _CurrentDocument;

	private CATSpecContainer _CurrentContainer;

	private String _Version;

	/**
	 * The static table holds each manager and its session until removeSpecStreamManager is called
	 * for it.
	 */
	public static CATSpecStreamManager createSpecStreamManager(CATSession session) {
		CATSpecStreamManager manager = new CATSpecStreamManager();
		_Managers.put(manager, session);
		return manager;
	}

	public static void removeSpecStreamManager(CATSpecStreamManager manager) {
		_Managers.remove(manager);
	}

	public void pushFeat(CATSpecObject feat) {
		_Feats.push(feat);
	}

	public CATSpecObject popFeat() {
		return (CATSpecObject) _Feats.pop();
	}

	public CATSpecObject getCurrentFeature() {
		return (CATSpecObject) _Feats.peek();
	}

	/**
	 * Callers check this before getCurrentFeature to avoid the exception.
	 */
	public int featStackSize() {
		return _Feats.size();
	}

	public void pushKey(CATISpecAttrKey key) {
		_Keys.push(key);
	}

	public CATISpecAttrKey popKey() {
		return (CATISpecAttrKey) _Keys.pop();
	}

	public CATISpecAttrKey getCurrentKey() {
		return (CATISpecAttrKey) _Keys.peek();
	}

	public int keyStackSize() {
		return _Keys.size();
	}

	public void pushValue(AttributeValue value) {
		_Values.push(value);
	}

	public AttributeValue popValue() {
		return (AttributeValue) _Values.pop();
	}

	public AttributeValue getCurrentValue() {
		return (AttributeValue) _Values.peek();
	}

	public int valueStackSize() {
		return _Values.size();
	}

	/**
	 * Null until setCurrentDocument is called.
	 */
	public CATDocument getCurrentDocument() {
		return _CurrentDocument;
	}

	public void setCurrentDocument(CATDocument document) {
		_CurrentDocument = document;
	}

	public CATSpecContainer getCurrentContainer() {
		return _CurrentContainer;
	}

	/**
	 * Null until set; processSpecObjectFirstPass needs it.
	 */
	public void setCurrentContainer(CATSpecContainer container) {
		_CurrentContainer = container;
	}

	/** The version read from the Header tag, such as "1.0". */
	public void setVersion(String version) {
		_Version = version;
	}

	public boolean versionIsEqual(int major, int minor) {
		// Exact text comparison: (1, 1) matches "1.1" but not "1.10" or "01.1", and nothing
		// matches when no version was set.
		return (major + "." + minor).equals(_Version);
	}

	/** True when the current feature sits inside another. */
	public boolean isComponent() {
		// A root feature alone gives size 1, false; with one nested feature pushed, size 2, true.
		return _Feats.size() > 1;
	}
}
