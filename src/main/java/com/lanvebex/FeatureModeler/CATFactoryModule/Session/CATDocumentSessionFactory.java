package com.lanvebex.FeatureModeler.CATFactoryModule.Session;

import com.lanvebex.CATDocumentModule.CATDocument;
import com.lanvebex.FeatureModeler.CATSystemModule.CATSession;
import com.lanvebex.FeatureModeler.CATSystemModule.CATUUID;

/**
 * Creates the documents of one session and registers them in it.
 */
public class CATDocumentSessionFactory
{
    private CATSession _Session;

    public CATDocumentSessionFactory(CATSession session)
    {
        _Session = session;
    }

    /**
     * A new document registered in the session; a null docUUID gets a fresh CATUUID.
     */
    public CATDocument createDocument(String storageName, String docUUID)
    {
        // Only null gets a generated UUID; any other value is kept as given.
        if (docUUID == null)
            docUUID = new CATUUID().toString();
        CATDocument document = new CATDocument(storageName, docUUID, _Session);
        // Registered before being returned, so a later findDocumentInSession with the same pair
        // finds it and processDocument does not create it twice.
        _Session.addDocument(document);
        return document;
    }
}
