/*
 * Base for stream input drivers that rebuild spec objects from an input stream. Subclasses must be
 * given a session, document, event log, format reader and model toolbox before they parse.
 * Features and containers that have been unstreamed are kept in lists that subclasses share. The
 * third pass walks _RootSpec depth first and removes each descendant it reaches, so a root that is
 * also a child is not taken again by the outer loop.
 */
package com.lanvebex.FeatureModeler.CATStreamModule.Driver.Input;

import com.lanvebex.CATDocumentModule.CATDocument;
import com.lanvebex.FeatureModeler.CATEventModule.CATEventLog.CATIEventLog;
import com.lanvebex.FeatureModeler.CATEventModule.CATEventLog.CATSpecEventLog;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATSpecObject;
import com.lanvebex.FeatureModeler.CATStreamModule.CATSpecModelUnStreamToolBox;
import com.lanvebex.FeatureModeler.CATStreamModule.Format.Input.CATIInputFormat;
import com.lanvebex.FeatureModeler.CATStreamModule.StreamConfig.CATSpecStreamManager;
import com.lanvebex.FeatureModeler.CATSystemModule.CATObjectList;
import com.lanvebex.FeatureModeler.CATSystemModule.CATSession;

import java.io.InputStream;
import java.util.Enumeration;

public abstract class CATSpecInputStreamDriver extends CATInputDriver implements
		CATIInputDriver {

	protected CATObjectList _UnStreamedContainer = new CATObjectList();

	protected CATObjectList _UnstreamedFeat		 = new CATObjectList();

	/**
	 * Value 0. It is both the slot that logFeat writes and the indexOf result that featInLog and
	 * the SAX driver compare against.
	 */
	protected static final int _RELATIONSHIP_PASS	= 0;

	protected CATSession       _Session;

	protected CATDocument      _Doc;

	protected CATSpecEventLog  _Log;

	protected CATIInputFormat  _Reader;

	protected CATSpecModelUnStreamToolBox _ModelToolBox;

	protected CATObjectList _RootSpec;

	public void logFeat(CATSpecObject feat) {

		// Writes the feature into slot _RELATIONSHIP_PASS of _UnstreamedFeat. The SAX driver's
		// parse later copies this list out and empties it.
		_UnstreamedFeat.set(_RELATIONSHIP_PASS, feat);
	};

	public boolean featInLog(CATSpecObject feat) {

		// Returns false only when indexOf reports _RELATIONSHIP_PASS (0) for the feature, and true
		// for any other result.
		return _UnstreamedFeat.indexOf(feat) == _RELATIONSHIP_PASS ? false
				: true;
	};

	public CATSession getSession() {

		return this._Session;
	}

	public void setEventLog(CATIEventLog eventLog) {

		// Throws ClassCastException when the log is not a CATSpecEventLog. The overload below
		// takes that type directly.
		_Log = (CATSpecEventLog) eventLog;
	};

	public void setDocument(CATDocument document) {

		_Doc = document;
	}

	public void setEventLog(CATSpecEventLog anEventLog) {

		_Log = anEventLog;
	};

	public void processSpecObjectSecondPass() {

		// The scan runs only when the buffer at _RELATIONSHIP_PASS exists and holds at least one
		// entry.
		if (null != _BufferingStructure
				&& null != _BufferingStructure[_RELATIONSHIP_PASS]
				&& 0 != _BufferingStructure[_RELATIONSHIP_PASS].size()) {

			int numComp = _BufferingStructure[_RELATIONSHIP_PASS].size();

			Enumeration en = _BufferingStructure[_RELATIONSHIP_PASS].keys();

			CATSpecObject spec = null;

			for (int i = 0; i < numComp; i++) {
				spec = (CATSpecObject) en.nextElement();
			}
		}
	}

	public void processSpecObjectThirdPass() {

		if (null != _RootSpec) {

			// size caps the number of turns at the starting count. For example, with roots [A, B]
			// where B is a child of A, A is removed and walked, that walk removes B, and the loop
			// stops after one turn.
			int size = _RootSpec.size();

			CATSpecObject spec;

			// The list is 1-based and each walk may remove more roots, so the first root is taken
			// until the list is empty.
			for (int i = 0; i < size && 0 != _RootSpec.size(); i++) {
				spec = (CATSpecObject) _RootSpec.remove(1);
				processRootThirdPass(spec);
			}
		}
	}

	public void processRootThirdPass(CATSpecObject spec) {

		if(null == spec)
			return;
		// Recurses depth first through getChildren and removes each child from _RootSpec before
		// walking it. A null spec, or one with no children, ends the branch.
		Object[] inst=spec.getChildren();
		if(null != inst && 0 != inst.length ){
			CATSpecObject feat;
			int numChild =inst.length;
			for(int j=0;j<numChild;j++ ){
				feat = (CATSpecObject)inst[j];
				_RootSpec.remove(feat);
				processRootThirdPass(feat);
			}

		}
	}



	public int getNbMaxPass() {

		return 3;
	}

	public abstract void setVersionManager(CATSpecStreamManager aContext);

	public abstract void setModelToolBox(Object aModelHandler);

	public abstract void setReader(CATIInputFormat aReader);

	public abstract Object parse(InputStream anInputStream);

}
