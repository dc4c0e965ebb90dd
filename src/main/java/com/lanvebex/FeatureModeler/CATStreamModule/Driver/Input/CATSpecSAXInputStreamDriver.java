/*
 * Reads an XML feature stream through SAXReader, with this object as the SAX1 callback handler.
 * Each start tag is read by _Reader and turned into model objects by _ModelHandler. _Context holds
 * the stacks of current features, attribute keys and values, plus the current document and
 * container. Package tags open containers, Instance tags push features, and each Attribute tag
 * pushes a key and value pair that is consumed when the tag ends. Exceptions in either handler are
 * printed with the last feature and key and do not stop the parse. parse then returns the contents
 * of _UnstreamedFeat wrapped in a DocPersistencySelector.
 */
package com.lanvebex.FeatureModeler.CATStreamModule.Driver.Input;

import com.lanvebex.CATDocumentModule.CATDocument;
import com.lanvebex.CATDocumentModule.DocPersistencySelector;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecAttrKey;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecObject;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATSpecObject;
import com.lanvebex.FeatureModeler.CATStreamModule.CATSpecModelUnStreamToolBox;
import com.lanvebex.FeatureModeler.CATStreamModule.Format.Input.CATIInputFormat;
import com.lanvebex.FeatureModeler.CATStreamModule.Format.Input.CATSpecSAXInputStreamHandler;
import com.lanvebex.FeatureModeler.CATStreamModule.Storage.AttributeValue;
import com.lanvebex.FeatureModeler.CATStreamModule.StreamConfig.CATSpecStreamManager;
import com.lanvebex.xmlparser.xmlutils.SAXReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.EmptyStackException;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * The control logic of the Input process Manage the data structure for the data
 * cache Manage interface call to the Reader
 */

public class CATSpecSAXInputStreamDriver extends CATSpecInputStreamDriver
		implements DocumentHandler

{

	private CATSpecStreamManager _Context;

	/**
	 * Counts Instance start tags. It is only ever incremented.
	 */
	private int _NumInstance 				= 0;

	/**
	 * Counts Attribute tags inside the current instance and is reset to 0 when an Instance ends.
	 */
	private int _NumAttributeCurrentIndex   = 0;

	/**
	 * Depth of open Package tags. Attribute, Value and Target tags are read only when nested
	 * deeper than this.
	 */
	private int _PackageLevel				= 0;

	/**
	 * Nesting depth of Instance tags. A value above 1 means the instance is also read as the value
	 * of the enclosing attribute.
	 */
	private int _InstanceLevel				= 0;

	/**
	 * Element depth. startElement raises it before any other work and endElement lowers it first.
	 */
	private int _CurrentLevel;

	/**
	 * Only ever 1, so every Package tag is counted and processed.
	 */
	private int _CurrentPass				= 1;

	private CATSpecModelUnStreamToolBox _ModelHandler;

	/**
	 * Hides the inherited _Reader. setReader fills this typed field, and this class reads only
	 * this one.
	 */
	protected CATSpecSAXInputStreamHandler _Reader;

	private int _InputFormatVersion;

	protected int _NbFeatureToBeProcessed;

	protected CATSpecObject _LastProcessedFeat;

	protected CATISpecAttrKey _LastProcessedKey;

	/**
	 * -1 until known. It becomes 1 on the first Package tag not named Root, and 2 on a Root
	 * package.
	 */
	protected int _ContainerLevel;

	public CATSpecSAXInputStreamDriver() {

		super();
		// -1 means the container level is not known yet
		_ContainerLevel = -1;
		_CurrentLevel = 0;
	}

	public CATSpecSAXInputStreamDriver(int ContainerLevel) {

		super();
		_ContainerLevel = ContainerLevel;
		_CurrentLevel = 0;
	}

	public void setReader(CATIInputFormat aReader) {

		// Throws ClassCastException unless the format is a CATSpecSAXInputStreamHandler.
		_Reader = (CATSpecSAXInputStreamHandler) aReader;
	}

	public void setModelToolBox(Object aModelHandler) {

		// Fills _ModelHandler, which this class uses for all model work. The inherited
		// _ModelToolBox is not set here.
		_ModelHandler = (CATSpecModelUnStreamToolBox) aModelHandler;
	}

	public void setVersionManager(CATSpecStreamManager aContext) {

		_Context = aContext;
	}

	/**
	 * Provide a handle over the class in charge of the management of model
	 * implementation level
	 * 
	 * @return a handle over the class in charge of the management of model
	 *         implementation level
	 */
	public Object getModelToolBox() {

		return _ModelHandler;
	}

	/**
	 * Parse the input stream. Parse errors are reported and do not stop the
	 * processing.
	 * 
	 * @param anInput
	 *            the stream to parse.
	 * @return a DocPersistencySelector holding the unstreamed features.
	 */
	public Object parse(InputStream anInput) {

		SAXReader parser = new SAXReader();

		parser.setDocumentHandler(this);

		try {

			// IO and SAX errors are printed and swallowed, so the result below is still built from
			// whatever was gathered.
			parser.parse(anInput);

		} catch (IOException exception) {

			System.out.println("Exception in parse "
					+ exception.getMessage());

		} catch (SAXException exception) {

			System.out.println("Exception in parse "
					+ exception.getMessage());
			exception.printStackTrace();

			if (exception.getException() != null)
				exception.getException().printStackTrace();
		}

		DocPersistencySelector aDocPersistency = new DocPersistencySelector(this._Doc);

		// Copies the gathered features out and empties the list, so a later parse starts with no
		// leftovers.
		CATISpecObject[] speces = new CATISpecObject[_UnstreamedFeat.size()];

		_UnstreamedFeat.toArray(speces);
		_UnstreamedFeat.removeAllElements();
		aDocPersistency.setFeatures(speces);

		return aDocPersistency;
	}

	/**
	 * returns the current feature from the Context
	 */
	public CATSpecObject getCurrentFeature() {

		return _Context.getCurrentFeature();

	}

	public boolean isComponent() {
		return _Context.isComponent();
	}

	/*
	 * ((non-Javadoc)
	 * 
	 * @see DocumentHandler#startElement(java.lang.String,
	 *      org.xml.sax.AttributeList)
	 */
	public void startElement(String aName, AttributeList aList)
			throws SAXException {

		_CurrentLevel++;

		try {

			if (aName.equals("Target")) {

				// _CurrentLevel has already been raised, so this tests the parent's depth. For
				// example, with one open Package, a Target at depth 3 gives 2 > 1 and is read,
				// while one at depth 2 is skipped.
				if (_CurrentLevel - 1 > _PackageLevel) {

					// A null key means the attribute definition was not resolved, so its Target is
					// skipped.
					if (_Context.getCurrentKey() == null)
						return;

					_Reader.readAttributeTargetTag(
										_Context.getCurrentKey().getType(),
										_Context.getCurrentKey().getListType(),
										aList, _Context.getCurrentValue());
				}
			} else if (aName.equals("Value")) {
				if (_CurrentLevel - 1 > _PackageLevel) {
					if (_Context.getCurrentKey() == null) {
						return;
					}

					_Reader.readAttributeValueTag(
									_Context.getCurrentKey().getType(),
									_Context.getCurrentKey().getListType(), aList,
									_Context.getCurrentValue());

				}
			} else if (aName.equals("Attribute")) {

				if (_CurrentLevel - 1 > _PackageLevel) {
				
					// Uses the same depth test as Target. endElement pops the key when the test
					// (_CurrentLevel > _PackageLevel) matches after lowering the level.
					_NumAttributeCurrentIndex++;

					_Context.pushKey(_ModelHandler.processAttributeDefinition(
												_Context,
								_Reader.readSpecObjectAttributeDefinition(aList)));

					if (_Context.getCurrentKey() == null) {
						// A null value is pushed with a null key so the key and value stacks stay
						// the same height. endElement checks that pairing.
						_Context.pushValue(null);
					} else {
						_Context.pushValue(_Reader.createAttributeValue(
											_Context.getCurrentKey().getType(),
											_Context.getCurrentKey().getListType()));
					}
				}
			} else if (aName.equals("Instance"))

			{
				_NumInstance++;

				_InstanceLevel++;

				_Context.pushFeat(_ModelHandler.processSpecObjectFirstPass(_Context,
													_Reader.readSpecObjectFirstPass(aList)));
			}

			// A nested Instance is both pushed as a feature above and read as a value of the
			// current attribute.
			if (aName.equals("Instance") && _InstanceLevel > 1) {

				if (_Context.getCurrentKey() == null) {
					return;
				}

				_Reader.readSpecObjectAttributeInstanceTag(
									_Context.getCurrentKey().getType(),
									_Context.getCurrentKey().getListType(),
									aList,
									_Context.getCurrentValue());

			}

			else if (aName.equals("Package")) {
				if (_CurrentPass == 1) {
					_PackageLevel++;

					// A Package without a Name attribute makes getValue return null. The resulting
					// NullPointerException is caught below and only printed.
					if (aList.getValue("Name").equals("Root")) {

						if (_ContainerLevel == 1) {
							// This exception is caught by the handler's own catch block and
							// printed, so parsing goes on.
							throw new RuntimeException(
									"Root Container at wrong level");

						} else
							_ContainerLevel = 2;

					} else {

						if (_ContainerLevel == -1)
							_ContainerLevel = 1;

						// Example: with _ContainerLevel 1, a Package nested in another gives
						// _PackageLevel 2 > 1 and is only reported, not processed.
						if (_PackageLevel > _ContainerLevel) {

							System
									.out
									.println("Imbricated container are not yet managed");

						} else

						{

							/*
							 * We have to set temporarily the document without
							 * taking care about the related session
							 */

							if (false == this._Context.versionIsEqual(1, 1)) {

							} else {

								// The document is looked up by fixed name and identifier only when
								// versionIsEqual(1, 1) holds. If it is not found, it is created
								// and given that identifier.
								_Context.setCurrentDocument(_ModelHandler
										.findDocument("CATSpecRequest.feat",
												"b5d44ab80000014f3b98cdde00000001"));

								if (_Context.getCurrentDocument() == null) {

									CATDocument lDoc = _ModelHandler
											.getSession()
											.getDocumentFactory()
											.createDocument("CATSpecRequest.feat",
													null);

									_Context.setCurrentDocument(lDoc);

									lDoc.setUUID("b5d44ab80000014f3b98cdde00000001");
								}
							}

							_Context.setCurrentContainer(_ModelHandler
									.processContainer(_Context, _Reader
											.readContainer(aList)));
							// Records the container only when indexOf returns _RELATIONSHIP_PASS
							// (0). The container is stored in that slot.
							if (_UnStreamedContainer
									.indexOf(_Context.getCurrentContainer()) == _RELATIONSHIP_PASS) {
								_UnStreamedContainer.set(_RELATIONSHIP_PASS,
										_Context.getCurrentContainer());
							}
						}

					}
				}
			} else if (aName.equals("Document")) {

				_Context.setCurrentDocument(_ModelHandler.processDocument(
								_Context, _Reader.readDocument(aList)));
			} else if (aName.equals("Session")) {

				System.out.println("Session tag not yet processed");

			} else if (aName.equals("Header")) {

				_ModelHandler.processHeader(_Context,
											_Reader.readHeader(aList));

			}

		} catch (Exception exception) {
			CATSpecObject lCurrentFeat;
			CATISpecAttrKey lCurrentAttribute;

			// An EmptyStackException comes from a context stack being read while empty, so the
			// printed hint points at the XML just before the failure.
			if (exception instanceof EmptyStackException) {
				System.err
						.println("You should begin to study the xml starting from what follows and going backward");
			} else {
				System.out.println(exception.getMessage());
			}

			try {
				// getCurrentFeature may throw on an empty stack, in which case the feature last
				// popped by endElement is shown instead.
				lCurrentFeat = _Context.getCurrentFeature();
			} catch (Exception e) {
				lCurrentFeat = _LastProcessedFeat;
			}

			// With neither a current nor a last processed feature, null is printed.
			System.err.println("Last instance in the stack:"
					+ ((null != lCurrentFeat) ? lCurrentFeat.getName() + " ("
					+ lCurrentFeat.getUUID() + " )" : null));

			try {
				lCurrentAttribute = _Context.getCurrentKey();
			} catch (Exception e) {
				lCurrentAttribute = _LastProcessedKey;
			}

			String lAttributeType = (null != lCurrentAttribute) ? 
										lCurrentAttribute.getName() : null;
			System.err.println("Last Key in the stack:" + lAttributeType);

			exception.printStackTrace();
			System.out
					.println("Exception in startElement: " + exception);
		}

	}

	/*
	 * ((non-Javadoc)
	 * 
	 * @see DocumentHandler#endElement(java.lang.String)
	 */
	public void endElement(String aName) throws SAXException {
		// Lowered first, so for Attribute the depth compared below is the same parent depth that
		// startElement tested.
		_CurrentLevel--;

		try {
			if (aName.equals("Document")) {

				// Clears the document so later tags are not tied to one that has closed.
				_Context.setCurrentDocument(null);
			} else if (aName.equals("TargetRef")) {
			} else if (aName.equals("Value")) {
			} else if (aName.equals("Attribute") && _CurrentLevel > _PackageLevel ) {
				{
					if (_Context.getCurrentKey() == null) {

						// A null key must be paired with a null value. Anything else breaks the
						// pairing, and the exception raised is caught and printed below.
						if (_Context.popValue() != null) {
							throw new RuntimeException(
									"Disynchronization between key and value");
						}
					} else {
						// The value is popped and processed only when the stack is not empty and
						// its top is not null. Its storage is then released in the reader.
						if ((_Context.valueStackSize() != 0)
								&& (_Context.getCurrentValue() != null)) {

							AttributeValue val = _Context.popValue();

							_ModelHandler.processAttributeValue(_Context, val);
							_Reader.removeAttributeValueStorage(val);
						}
					}				
					// The key is popped in every branch and kept for error reports after the
					// stacks empty.
					_LastProcessedKey = _Context.popKey();
				}
			}

			else if (aName.equals("Instance")) {

				_NumAttributeCurrentIndex = 0;
				// The popped feature is kept so that error reports can name it after the stack
				// empties.
				_LastProcessedFeat 		   = _Context.popFeat();
				_InstanceLevel--;
			} else if (aName.equals("Package")) {
				// Lowered unconditionally. startElement raises it for every Package because
				// _CurrentPass stays 1.
				_PackageLevel--;
			}

		} catch (Exception exception) {
			CATSpecObject lCurrentFeat;
			CATISpecAttrKey lCurrentAttribute;

			System.err
					.println("You should begin to study the xml starting from what follows and going backward");

			// Unlike startElement, this block checks stack sizes rather than catching exceptions
			// from the getters.
			if (_Context.featStackSize() != 0)
				lCurrentFeat = _Context.getCurrentFeature();
			else
				lCurrentFeat = this._LastProcessedFeat;
			
			System.err.println("Last instance in the stack:"
					+ ((null != lCurrentFeat) ? lCurrentFeat.getName() + " ("
					+ lCurrentFeat.getUUID() + " )" : null));

			if (_Context.keyStackSize() != 0)
				lCurrentAttribute = _Context.getCurrentKey();
			else
				lCurrentAttribute = this._LastProcessedKey;

			System.err.println("Last Key in the stack:"
					+ ((null != lCurrentAttribute) ? lCurrentAttribute.getName() : null));

			exception.printStackTrace();
			System.out.println("Exception in endElement: " + exception);
		}

	}

	/*
	 * ((non-Javadoc)
	 * 
	 * @see DocumentHandler#endDocument()
	 */
	public void endDocument() throws SAXException {

	}

	/*
	 * ((non-Javadoc)
	 * 
	 * @see DocumentHandler#startDocument()
	 */
	public void startDocument() throws SAXException {

	}

	/*
	 * ((non-Javadoc)
	 * 
	 * @see DocumentHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {

	}

	/*
	 * ((non-Javadoc)
	 * 
	 * @see DocumentHandler#setDocumentLocator(org.xml.sax.Locator)
	 */
	public void setDocumentLocator(Locator locator) {

	}

	/*
	 * ((non-Javadoc)
	 * 
	 * @see DocumentHandler#ignorableWhitespace(char[], int, int)
	 */
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {

	}

	/*
	 * ((non-Javadoc)
	 * 
	 * @see DocumentHandler#processingInstruction(java.lang.String,
	 *      java.lang.String)
	 */
	public void processingInstruction(String target, String data)
			throws SAXException {

	}

}
