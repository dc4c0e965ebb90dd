/*
 * These tests exercise the session's registries: sessions by decimal id, documents by name and
 * UUID, containers and feature objects by UUID, start-up lookup with and without a container, the
 * start-up debug trace, named user objects, and the catalog and stream managers. buildModel wires
 * one document, container and two features into the test's session so the lookups have something
 * to find. Tests that switch DebugConfig's static flags or output put them back in a finally
 * block, so later tests run with the old settings.
 */
package com.lanvebex.FeatureModeler.CATSystemModule;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.CATContainerModule.CATSpecContainer;
import com.lanvebex.CATDocumentModule.CATDocument;
import com.lanvebex.FeatureModeler.CATExceptionModule.CATSpecStartUpNotFoundException;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATSpecObject;
import com.lanvebex.FeatureModeler.DebugConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CATSessionTest {

    /**
     * JUnit creates a new instance for each test method by default, so each test gets its own
     * session, and more than one session exists while these tests run.
     */
    private final CATSession session = CATSession.createSession();

    /** Document d1 holding container c1, whose feature f1 has the child Limit.1 (f3). */
    private CATSpecContainer buildModel() {
        CATDocument doc = session.getDocumentFactory().createDocument("Part1.feat", "d1");
        CATSpecContainer container = new CATSpecContainer("Features", "c1");
        doc.addContainer(container);
        CATSpecObject pad = new CATSpecObject("Pad.1", "f1", "Pad");
        CATSpecObject limit = new CATSpecObject("Limit.1", "f3", "Limit");
        pad.addChild(limit);
        container.addFeature(pad);
        // Limit.1 is registered in the container as well as under Pad.1; the start-up tests reach
        // it through its parent's UUID f1 and its name.
        container.addFeature(limit);
        return container;
    }

    @Test
    void sessionsAreRegisteredByDecimalId() {
        // The test relies on the next session taking incrID() plus one as its id, looked up in
        // decimal, so 7 is found as "7".
        int next = CATSession.incrID() + 1;
        CATSession created = CATSession.createSession();
        assertSame(created, CATSession.findSession(Integer.toString(next)));
        // No session is ever given id -1.
        assertNull(CATSession.findSession("-1"));
        assertNull(CATSession.getCurrentSession(), "several sessions exist");
    }

    @Test
    void documentsAreAddedFoundListedAndRemoved() {
        CATDocument a = session.getDocumentFactory().createDocument("A.feat", "u1");
        CATDocument b = session.getDocumentFactory().createDocument("B.feat", null);
        // A null UUID makes the factory generate one, of the same 32-character length checked for
        // CATUUID.
        assertEquals(32, b.getUUID().length());
        List<CATDocument> listed = Arrays.asList(session.getDocumentInSession());
        assertEquals(2, listed.size());
        assertTrue(listed.containsAll(List.of(a, b)));
        assertSame(a, session.findDocumentInSession("A.feat", "u1"));

        // A document already in the session cannot be added a second time.
        assertThrows(RuntimeException.class, () -> session.addDocument(a));

        // The lookup follows the document's current UUID: after the change only the pair A.feat/u2
        // finds it.
        a.setUUID("u2");
        assertNull(session.findDocumentInSession("A.feat", "u1"));
        assertSame(a, session.findDocumentInSession("A.feat", "u2"));

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The print stream flushes automatically, so the buffer already holds the dump when it is
        // read.
        session.dump(new PrintStream(buffer, true));
        assertTrue(buffer.toString().contains("A.feat"), buffer.toString());

        session.removeDocument(a);
        assertNull(session.findDocumentInSession("A.feat", "u2"));
        assertEquals(List.of(b), Arrays.asList(session.getDocumentInSession()));
    }

    @Test
    void containersAndObjectsAreFoundByUUID() {
        CATSpecContainer container = buildModel();
        assertSame(container, session.findContainer("c1"));
        // For a known UUID, getContainer returns the same container as findContainer.
        assertSame(container, session.getContainer("c1"));
        assertNull(session.findContainer("c9"));
        assertEquals("f1", ((CATSpecObject)session.findObject(container, "f1")).getUUID());
        assertNull(session.findObject(container, "f9"));
    }

    @Test
    void startUpsAreFoundWithAndWithoutContainer() throws Exception {
        CATSpecContainer container = buildModel();
        assertEquals("f3", ((CATSpecObject)session.findStartUp("f1", "Limit.1", container)).getUUID());
        // With a null container the lookup still reaches f3, so the container is not needed to
        // find it.
        assertEquals("f3", ((CATSpecObject)session.findStartUp("f1", "Limit.1", null)).getUUID());
        // A right parent with a wrong name fails just as a wrong parent does.
        assertThrows(CATSpecStartUpNotFoundException.class, () -> session.findStartUp("f1", "Limit.9", container));
        CATSpecStartUpNotFoundException missing = assertThrows(CATSpecStartUpNotFoundException.class,
                () -> session.findStartUp("f9", "Limit.1", null));
        // The exception message names both the parent UUID and the start-up name that were looked
        // for.
        assertTrue(missing.getMessage().contains("f9") && missing.getMessage().contains("Limit.1"));
    }

    @Test
    void startUpLookUpIsTraced() throws Exception {
        CATSpecContainer container = buildModel();
        // The debug output is a shared static, so it is saved here and restored in finally,
        // keeping other tests' traces out of this buffer.
        DebugStream saved = DebugConfig._DEBUG_OUTPUT_;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DebugConfig._DEBUG_OUTPUT_ = new DebugStream(buffer);
        DebugConfig._DEBUG_SU_ = true;
        try {
            session.findStartUp("f1", "Limit.1", container);
            // Flushed before the buffer is read so that no traced text is still held in the
            // stream.
            DebugConfig._DEBUG_OUTPUT_.flush();
        } finally {
            DebugConfig._DEBUG_SU_ = false;
            DebugConfig._DEBUG_OUTPUT_ = saved;
        }
        String trace = buffer.toString();
        // The trace opens with a blank line and a method line in which the null owner prints as
        // "null" and the arguments f1 and Limit.1 run together; it ends by closing the scope it
        // opened.
        assertTrue(trace.startsWith("\nnull::findStartUp( f1Limit.1"), trace);
        assertTrue(trace.endsWith("{\n}\n"), trace);
    }

    @Test
    void userObjectsAreRegisteredOnceByName() {
        Object value = new Object();
        assertNull(session.getUserObject("tool"));
        session.registerUserObject("tool", value);
        assertSame(value, session.getUserObject("tool"));
        // A second registration under a name already in use throws and keeps the first value,
        // which the next line gets back.
        assertThrows(RuntimeException.class, () -> session.registerUserObject("tool", new Object()));
        assertSame(value, session.unRegisterUserObject("tool"));
        assertNull(session.getUserObject("tool"));
    }

    @Test
    void catalogAndStreamManagersAreServed() {
        CatalogManager catalog = session.getCatalogManager();
        assertNotNull(catalog);
        // The catalog manager is kept and served again, while each call to createSpecStreamManager
        // gives a new manager.
        assertSame(catalog, session.getCatalogManager());
        var first = session.createSpecStreamManager();
        var second = session.createSpecStreamManager();
        assertNotNull(first);
        assertNotSame(first, second);
        session.removeSpecStreamManager(second);
    }
}
