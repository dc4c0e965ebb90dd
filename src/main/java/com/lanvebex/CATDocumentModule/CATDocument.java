/*
 * Holds one session document: its storage name, UUID and the containers added to it. The session
 * finds documents by storage name and UUID, so setUUID re-registers this document through the
 * session when it is the one found there. This keeps lookups in step with the new key. Containers
 * are appended to a 1-based list, and dump prints one line for the document, then one per
 * container UUID.
 */
package com.lanvebex.CATDocumentModule;

import com.lanvebex.CATContainerModule.CATIContainer;
import com.lanvebex.CATContainerModule.CATSpecContainer;
import com.lanvebex.FeatureModeler.CATSystemModule.CATObjectList;
import com.lanvebex.FeatureModeler.CATSystemModule.CATSession;

import java.io.PrintStream;

/**
 * A document of a session: its storage name, UUID and containers.
 */
public class CATDocument
{
    private String _StorageName;
    private String _UUID;
    private CATObjectList _Containers;
    private CATSession _Session;

    public CATDocument(String storageName, String uuid, CATSession session)
    {
        _StorageName = storageName;
        _UUID = uuid;
        _Session = session;
        _Containers = new CATObjectList();
    }

    public String getStorageName()
    {
        return _StorageName;
    }

    public String getUUID()
    {
        return _UUID;
    }

    /**
     * Changes the UUID; a document registered in its session is registered again under the new key.
     */
    public void setUUID(String uuid)
    {
        // The lookup uses the old UUID, so it must run before _UUID changes; a different document
        // under the same key is left registered.
        boolean registered = _Session.findDocumentInSession(_StorageName, _UUID) == this;
        if (registered)
            _Session.removeDocument(this);
        _UUID = uuid;
        if (registered)
            _Session.addDocument(this);
    }

    public void addContainer(CATIContainer container)
    {
        // Position 0 of CATObjectList appends after the last element.
        _Containers.set(0, container);
    }

    public CATIContainer[] listContainers()
    {
        CATIContainer[] containers = new CATIContainer[_Containers.size()];
        _Containers.toArray(containers);
        return containers;
    }

    public void dump(PrintStream OutputStream)
    {
        OutputStream.println("Document " + _StorageName + " UUID = " + _UUID);
        CATIContainer[] containers = listContainers();
        // Each container must be a CATSpecContainer for this cast to succeed.
        for (int counter = 0; counter < containers.length; counter++)
            OutputStream.println("Container UUID = " + ((CATSpecContainer)containers[counter]).getUUID());
    }
}
