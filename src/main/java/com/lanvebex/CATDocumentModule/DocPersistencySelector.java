package com.lanvebex.CATDocumentModule;

import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecObject;

/**
 * The features that one parse read, with the document that the driver was given.
 */
public class DocPersistencySelector
{
    private CATDocument _Document;
    /**
     * Null until setFeatures is called.
     */
    private CATISpecObject[] _Features;

    public DocPersistencySelector(CATDocument document)
    {
        _Document = document;
    }

    public void setFeatures(CATISpecObject[] features)
    {
        _Features = features;
    }

    public CATISpecObject[] getFeatures()
    {
        // The stored array itself is returned, so writes to it show in later calls.
        return _Features;
    }
}
