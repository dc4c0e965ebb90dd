/*
 * Runs the SAX input driver end to end against a session. Each test wires a fresh driver the way
 * the example does, then parses a file or an inline string. It checks the returned features, the
 * documents and containers left in the session, or the text printed while reading. With JUnit
 * Jupiter's default of one instance per test method, each test gets its own session.
 */
package com.lanvebex.FeatureModeler.CATStreamModule.Driver.Input;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.CATContainerModule.CATIContainer;
import com.lanvebex.CATContainerModule.CATSpecContainer;
import com.lanvebex.CATDocumentModule.CATDocument;
import com.lanvebex.CATDocumentModule.DocPersistencySelector;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecObject;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATSpecObject;
import com.lanvebex.FeatureModeler.CATStreamModule.CATSpecModelUnStreamToolBox;
import com.lanvebex.FeatureModeler.CATStreamModule.Format.Input.CATSpecSAXInputStreamHandler;
import com.lanvebex.FeatureModeler.CATSystemModule.CATObjectList;
import com.lanvebex.FeatureModeler.CATSystemModule.CATSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class CATSpecSAXInputStreamDriverTest {

    private final CATSession session = CATSession.createSession();

    /**
     * Same order as the example: stream manager, reader, then a toolbox holding this very driver.
     */
    private CATSpecSAXInputStreamDriver wire(CATSpecSAXInputStreamDriver driver) {
        driver.setVersionManager(session.createSpecStreamManager());
        driver.setReader(new CATSpecSAXInputStreamHandler());
        driver.setModelToolBox(new CATSpecModelUnStreamToolBox(session, driver));
        return driver;
    }

    private static CATSpecObject[] parse(CATSpecSAXInputStreamDriver driver, InputStream input) {
        // The CATISpecObject array is copied into a CATSpecObject[] so tests can call getUUID and
        // getValue directly.
        CATISpecObject[] read = ((DocPersistencySelector)driver.parse(input)).getFeatures();
        return Arrays.copyOf(read, read.length, CATSpecObject[].class);
    }

    private static CATSpecObject[] parse(CATSpecSAXInputStreamDriver driver, String xml) {
        return parse(driver, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static String uuids(CATSpecObject[] features) {
        StringBuilder text = new StringBuilder();
        for (CATSpecObject feature : features)
            text.append(feature.getUUID()).append(' ');
        // Joins UUIDs in returned order with spaces, so f1, f3, f2 gives "f1 f3 f2"; trim drops
        // the last space, and an empty array gives "".
        return text.toString().trim();
    }

    /** What the driver printed on System.out while reading. */
    private static String printed(Supplier<CATSpecObject[]> read) {
        // System.out is restored in finally, so a failing read still leaves output going to the
        // console.
        PrintStream saved = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            read.get();
        } finally {
            System.setOut(saved);
        }
        return buffer.toString();
    }

    private static String container(String body) {
        // Wraps a body in document d1 with the single container c1, which inline features then
        // land in.
        return "<Document StorageName='P.feat' UUID='d1'><Package Name='F' UUID='c1'>" + body + "</Package></Document>";
    }

    @Test
    void sampleStreamIsLoaded() throws Exception {
        CATSpecObject[] features;
        CATSpecSAXInputStreamDriver driver = wire(new CATSpecSAXInputStreamDriver());
        try (InputStream input = new FileInputStream("examples/part.xml")) {
            features = parse(driver, input);
        }
        // The indexes below rely on this order: features[0] is f1 and features[1] is f3, f1's only
        // child.
        assertEquals("f1 f3 f2", uuids(features));
        CATSpecObject pad = features[0];
        assertEquals(Double.valueOf(20.5), pad.getValue("Length"));
        assertEquals("f2", pad.getValue("Sketch"));
        assertArrayEquals(new Object[] { "f3" }, (Object[])pad.getValue("Limits"));
        assertArrayEquals(new Object[] { features[1] }, pad.getChildren());

        CATDocument doc = session.findDocumentInSession("Part1.feat", "d1");
        CATIContainer[] containers = doc.listContainers();
        assertEquals(1, containers.length);
        assertEquals("c1", ((CATSpecContainer)containers[0]).getUUID());
        assertSame(pad, ((CATSpecContainer)containers[0]).findFeature("f1"));

        // The third pass takes every root off the list, the walked children included.
        driver._RootSpec = new CATObjectList(features, features.length, true);
        driver.processSpecObjectThirdPass();
        assertEquals(0, driver._RootSpec.size());
    }

    @Test
    void version11StreamsShareTheRequestDocument() {
        // Neither stream has a Document tag; with version 1.1 both containers end up in the one
        // document asserted below, so c2 sits beside c1.
        parse(wire(new CATSpecSAXInputStreamDriver()),
                "<S><Header Version='1.1'/><Package Name='A' UUID='c1'/></S>");
        parse(wire(new CATSpecSAXInputStreamDriver()),
                "<S><Header Version='1.1'/><Package Name='B' UUID='c2'/></S>");
        CATDocument doc = session.findDocumentInSession("CATSpecRequest.feat", "b5d44ab80000014f3b98cdde00000001");
        assertEquals(1, session.getDocumentInSession().length);
        assertEquals(2, doc.listContainers().length);
        assertNotNull(session.findContainer("c2"));
    }

    @Test
    void attributeWithoutNameIsSkippedAndTheNextKeepItsValue() {
        // The first Attribute has no Name, so no key is built for it; Count must still read 7 and
        // Flags must keep both booleans in order.
        CATSpecObject[] features = parse(wire(new CATSpecSAXInputStreamDriver()), container(
                "<Instance Name='I' UUID='f1' Type='T'>"
                + "<Attribute Type='integer'><Value Value='1'/></Attribute>"
                + "<Attribute Name='Count' Type='integer'><Value Value='7'/></Attribute>"
                + "<Attribute Name='Flags' Type='list' ListType='boolean'><Value Value='true'/><Value Value='false'/></Attribute>"
                + "</Instance>"));
        assertEquals(Integer.valueOf(7), features[0].getValue("Count"));
        assertArrayEquals(new Object[] { true, false }, (Object[])features[0].getValue("Flags"));
    }

    @Test
    void nestedPackageIsReportedAndNotAContainer() {
        String report = printed(() -> parse(wire(new CATSpecSAXInputStreamDriver()),
                container("<Package Name='Inner' UUID='c2'/>")));
        // The inner Package yields only a printed report; the outer c1 is registered and c2 is
        // not.
        assertTrue(report.contains("Imbricated container are not yet managed"), report);
        assertNotNull(session.findContainer("c1"));
        assertNull(session.findContainer("c2"));
    }

    @Test
    void rootPackageAtContainerLevelOneIsReported() {
        // Built with 1 rather than the default constructor; a Package directly inside Document is
        // then reported on System.out.
        String report = printed(() -> parse(wire(new CATSpecSAXInputStreamDriver(1)),
                "<Document StorageName='P.feat' UUID='d1'><Package Name='Root'/></Document>"));
        assertTrue(report.contains("Root Container at wrong level"), report);
    }

    @Test
    void malformedStreamKeepsTheFeaturesReadBeforeTheFault() {
        // The stream breaks off inside the second Instance tag, yet parse returns and keeps f1,
        // which was read before the break.
        CATSpecObject[] features = parse(wire(new CATSpecSAXInputStreamDriver()),
                "<Document StorageName='P.feat' UUID='d1'><Package Name='F' UUID='c1'>"
                + "<Instance Name='I' UUID='f1' Type='T'/><Instance Name='J'");
        assertEquals("f1", uuids(features));
    }

    @Test
    void secondParseReturnsOnlyItsOwnFeatures() {
        CATSpecSAXInputStreamDriver driver = wire(new CATSpecSAXInputStreamDriver());
        parse(driver, container("<Instance Name='I' UUID='f1' Type='T'/>"));
        // One driver parses twice, and the second result holds only f2.
        CATSpecObject[] second = parse(driver, container("<Instance Name='J' UUID='f2' Type='T'/>"));
        assertEquals("f2", uuids(second));
    }
}
