/*
 * Keeps a process-wide table of sessions and, for each session, a table of loaded documents keyed
 * by storage name joined to UUID. Container, feature and start-up lookups all walk through the
 * document table. createSession draws an ID from a synchronized static counter and files the
 * session under that ID as a string, and findSession and getCurrentSession read the same table.
 * Each session builds its feature and document factories at construction, passing itself to them,
 * and creates its catalog manager and user-object table only when first needed. Documents must be
 * added with addDocument before findDocumentInSession, findContainer or a container-less
 * findStartUp can see them.
 */
package com.lanvebex.FeatureModeler.CATSystemModule;

import com.lanvebex.CATContainerModule.CATIContainer;
import com.lanvebex.CATContainerModule.CATSpecContainer;
import com.lanvebex.CATDocumentModule.CATDocument;
import com.lanvebex.FeatureModeler.CATExceptionModule.CATSpecStartUpNotFoundException;
import com.lanvebex.FeatureModeler.CATFactoryModule.Session.CATDocumentSessionFactory;
import com.lanvebex.FeatureModeler.CATFactoryModule.Session.CATFeatSessionFactory;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecObject;
import com.lanvebex.FeatureModeler.CATStreamModule.StreamConfig.CATSpecStreamManager;
import com.lanvebex.FeatureModeler.DebugConfig;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class CATSession
{
    /**
     * Next session ID; starts at 0 and is only advanced through incrID.
     */
    private static int _ID;
    /**
     * Every session created, keyed by its ID as a decimal string, e.g. "0" for the first; no
     * method of this class removes entries.
     */
    private static Hashtable _Sessions;
    /**
     * Documents keyed by storage name followed by UUID, so storage "Part" and UUID "12" give key
     * "Part12"; addDocument, removeDocument and findDocumentInSession all build the key this way.
     */
    protected Hashtable _InstanciatedDocument;
    /**
     * Named user objects; stays null until the first registerUserObject call.
     */
    private Hashtable _RegisteredObject;
    /**
     * Last manager made by createSpecStreamManager, or null after removeSpecStreamManager.
     */
    private CATSpecStreamManager _StreamManager;
    private int _SessionID;
    private CATFeatSessionFactory _FeatFactory;
    private CATDocumentSessionFactory _DocumentFactory;
    /**
     * Starts true and only changes through setListAttrDupStatus.
     */
    private boolean _ListAttrDupStatus;
    protected CatalogManager _CatalogManager;
    
    
    static 
    {
        _ID = 0;
        _Sessions = new Hashtable();
    }
    
    /**
     * Private so sessions are only built by createSession, which also records them in the static
     * table.
     */
    private CATSession(int ID)
    {
        _ListAttrDupStatus = true;
        _StreamManager     = null;
        _SessionID         = ID;
        _CatalogManager    = null; // created lazily by getCatalogManager()
        _FeatFactory       = new CATFeatSessionFactory(this);
        _DocumentFactory   = new CATDocumentSessionFactory(this);
        _InstanciatedDocument = new Hashtable();
    }

    public final void setListAttrDupStatus(boolean status)
    {
        _ListAttrDupStatus = status;
    }

    public final boolean getListAttrDupStatus()
    {
        return _ListAttrDupStatus;
    }

    public CATSpecStreamManager createSpecStreamManager()
    {
        // Overwrites any earlier reference, so after two calls only the second manager is held
        // here.
        _StreamManager =  CATSpecStreamManager.createSpecStreamManager(this);
        return _StreamManager;
    }

    public void removeSpecStreamManager(CATSpecStreamManager StreamManager)
    {
        // The stored field is cleared whichever manager is passed, even one other than the held
        // reference.
        CATSpecStreamManager.removeSpecStreamManager(StreamManager);
        _StreamManager = null;
    }

    public void addDocument(CATDocument document)
    {
        String DocumentKey = document.getStorageName() + document.getUUID();
        // On a duplicate key the offending document is dumped to standard error and the call
        // throws, leaving the existing entry in place.
        if (_InstanciatedDocument.get(DocumentKey) != null) {
            System.err.println("Document already registered:\n");
            document.dump(System.err);
            throw new RuntimeException();
        }
        _InstanciatedDocument.put(DocumentKey,document);
    }

    public void removeDocument(CATDocument document)
    {
        String DocumentKey = document.getStorageName() + document.getUUID();
        // Removing a document that was never added does nothing.
        _InstanciatedDocument.remove(DocumentKey);
    }
    public CATDocument[] getDocumentInSession()
    {
        // Gathers the table's values into a CATObjectList, then copies them into an array sized by
        // that list.
        Enumeration enumKey=_InstanciatedDocument.elements();
        CATObjectList ListOfDoc = new CATObjectList();
        while (enumKey.hasMoreElements()) {
            ListOfDoc.set(0,enumKey.nextElement());
        }
        CATDocument[] array = new CATDocument[ListOfDoc.size()];
        ListOfDoc.toArray(array);
        return array;
    }

    public CATDocument findDocumentInSession(String StorageName,String DocUUID)
    {
        String DocumentKey = StorageName + DocUUID;
        return (CATDocument)_InstanciatedDocument.get(DocumentKey);
    }
    /**
     * Scans each document's containers and returns the first whose UUID equals the argument; the
     * order follows Hashtable enumeration, which is unspecified. Every container must be a
     * CATSpecContainer or the cast fails.
     */
    public CATIContainer findContainer(String ContainerUUID)
    {
        int nbInstanciatedDoc = _InstanciatedDocument.size();
        Enumeration enumeration=_InstanciatedDocument.elements();
        for (int counter=0;counter< nbInstanciatedDoc;counter++) {
            CATDocument document=(CATDocument)enumeration.nextElement();
            CATIContainer[] attachedContainer = document.listContainers();
            for (int counter2=0;counter2<attachedContainer.length;counter2++) {
                CATSpecContainer container = (CATSpecContainer)attachedContainer[counter2];
                if (container.getUUID().equals(ContainerUUID))
                    return container;
            }
        }
        // Container not found
        return null;
    }

    public Object findObject(CATIContainer container,String ObjectUUID) 
    {
        // Casts to CATSpecContainer and hands the UUID lookup to it.
        return ((CATSpecContainer)container).findFeature(ObjectUUID);
    }

    /**
     * Synchronized so concurrent createSession calls each get a distinct ID; returns the value
     * before incrementing, so the first call yields 0.
     */
    public final static synchronized int incrID() { return _ID++;}


    public CATIContainer getContainer(Object uuid) 
    { 
        // The key must be a String; any other type fails the cast.
        return this.findContainer((String)uuid);  
    }
    
    public void dump(PrintStream OutputStream)
    {
        Enumeration enumKey=_InstanciatedDocument.elements();
        OutputStream.println("Session");
        OutputStream.println("Session ID = " + Integer.toString(_SessionID));
        OutputStream.println("Document dump");
        int nbDocument = _InstanciatedDocument.size();
        for (int counter = 0;counter<nbDocument;counter++) {
            CATDocument value =(CATDocument)enumKey.nextElement();
            value.dump(OutputStream);
        }
    }

    public static CATSession  createSession()
    {
        // E.g. the first call builds session 0 and stores it under "0", so findSession("0")
        // returns it.
        int ID = incrID();
        CATSession session = new CATSession(ID);
        _Sessions.put(Integer.toString(ID),session);
        return session;
    }

    public static CATSession findSession(String SessionID)
    {
        return (CATSession) _Sessions.get(SessionID);
    }

    public static CATSession getCurrentSession()
    { 
        CATSession session=null;
        // Prints the session count to standard output, then returns the sole session only when
        // exactly one exists; with none or several the result is null.
        System.out.println(_Sessions.size());
        if (_Sessions.size()==1) 
            session = (CATSession)_Sessions.elements().nextElement();

        return session;
    }

    public CATFeatSessionFactory getFeatFactory() 
    {
        return _FeatFactory;
    }
    public CATDocumentSessionFactory getDocumentFactory() 
    {
        return _DocumentFactory;
    }
    public CatalogManager getCatalogManager()
    {
        // Built on the first call; later calls return the same manager.
        if (_CatalogManager==null) 
            _CatalogManager = new CatalogManager(this);
            
        return _CatalogManager;
    }
    
    /**
     * With a container, only that container is searched, and a miss throws an exception naming it.
     * With null, every container of every document is tried in table order, the first hit wins,
     * and a miss throws the two-argument exception. When debugging is on, each exit calls
     * endOfScope to close the scope opened by printlnMethod, keeping the trace indentation
     * balanced.
     */
    public CATISpecObject findStartUp(String ObjectOwnerUUID,String StartUpName,CATIContainer container) throws CATSpecStartUpNotFoundException
    {
        if (DebugConfig._DEBUG_SU_) DebugConfig._DEBUG_OUTPUT_.printlnMethod(null,"findStartUp( "+ObjectOwnerUUID+StartUpName+container+" )");
        Object retObject = null;
        if (container != null) {
            CATSpecContainer MyContainer = (CATSpecContainer)container;
            if ((retObject = MyContainer.findStartUp(ObjectOwnerUUID,StartUpName)) !=null) {
                if (DebugConfig._DEBUG_SU_) DebugConfig._DEBUG_OUTPUT_.endOfScope();
                return (CATISpecObject)retObject;
            } else {
                if (DebugConfig._DEBUG_SU_) DebugConfig._DEBUG_OUTPUT_.endOfScope();
                throw new CATSpecStartUpNotFoundException(ObjectOwnerUUID,StartUpName,MyContainer);
            }
        } else {
            System.err.println("Warning trying to find the first container with a feature with the good uuid in the session");
            int nbInstanciatedDoc = _InstanciatedDocument.size();
            Enumeration enumeration=_InstanciatedDocument.elements();
            for (int counter=0;counter< nbInstanciatedDoc;counter++) {
                CATDocument document = (CATDocument)enumeration.nextElement();
                CATIContainer[] attachedContainer = document.listContainers();
                for (int counter2=0;counter2<attachedContainer.length;counter2++) {
                    CATSpecContainer MyContainer = (CATSpecContainer)attachedContainer[counter2];
                    if ((retObject = MyContainer.findStartUp(ObjectOwnerUUID,StartUpName)) !=null) {
                        if (DebugConfig._DEBUG_SU_) DebugConfig._DEBUG_OUTPUT_.endOfScope();
                        return (CATISpecObject)retObject;
                    }
                }
            }
        }
        if (DebugConfig._DEBUG_SU_) DebugConfig._DEBUG_OUTPUT_.endOfScope();
        throw new CATSpecStartUpNotFoundException(ObjectOwnerUUID,StartUpName);
    }
    public void registerUserObject(String NameOfObject,Object object)
    {
        if (_RegisteredObject == null)
            _RegisteredObject = new Hashtable();
            
        // Names are unique: a second registration under the same name throws and keeps the first
        // object.
        if (_RegisteredObject.get(NameOfObject)!=null)
            throw new RuntimeException("Error this entry already exist !\n"+
                                       "Find another entry name");
                                       
        _RegisteredObject.put(NameOfObject,object);
    }
    public Object unRegisterUserObject(String NameOfObject)
    {
        // Gives null while nothing was ever registered, as the table does not exist yet.
        return (_RegisteredObject == null) ? null : _RegisteredObject.remove(NameOfObject);
    }
    public Object getUserObject(String NameOfObject)
    {
        // Returns null when the table was never created or the name is absent.
        return (_RegisteredObject == null) ? null : _RegisteredObject.get(NameOfObject);
    }


}
