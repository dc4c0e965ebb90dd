/*
 * Reads the spec XML file named by the first argument and prints what the parse produced. A
 * session is made, then a SAX input driver is wired to that session's stream manager, a tag reader
 * and a model toolbox that points back at the driver; all of this must happen before parse. Each
 * returned feature is printed with its children and attribute values. Then every session document
 * is dumped, and feature f1's start-up Limit.1 is looked up in container c1.
 */
import com.lanvebex.CATContainerModule.CATIContainer;
import com.lanvebex.CATDocumentModule.CATDocument;
import com.lanvebex.CATDocumentModule.DocPersistencySelector;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecObject;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATSpecObject;
import com.lanvebex.FeatureModeler.CATStreamModule.CATSpecModelUnStreamToolBox;
import com.lanvebex.FeatureModeler.CATStreamModule.Driver.Input.CATSpecSAXInputStreamDriver;
import com.lanvebex.FeatureModeler.CATStreamModule.Format.Input.CATSpecSAXInputStreamHandler;
import com.lanvebex.FeatureModeler.CATSystemModule.CATSession;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * Loads a spec XML stream into a new session and prints what was read.
 * Run: java -cp target/classes examples/LoadSpec.java FILE
 */
public class LoadSpec
{
    public static void main(String[] args) throws Exception
    {
        CATSession session = CATSession.createSession();
        CATSpecSAXInputStreamDriver driver = new CATSpecSAXInputStreamDriver();
        // The toolbox set below takes this driver as well as the session, so the driver must exist
        // first, and every setter must run before parse.
        driver.setVersionManager(session.createSpecStreamManager());
        driver.setReader(new CATSpecSAXInputStreamHandler());
        driver.setModelToolBox(new CATSpecModelUnStreamToolBox(session, driver));

        DocPersistencySelector selector;
        // try-with-resources closes the file whether or not parse throws, and the selector is only
        // read after the block.
        try (InputStream input = new FileInputStream(args[0])) {
            selector = (DocPersistencySelector)driver.parse(input);
        }

        for (CATISpecObject spec : selector.getFeatures()) {
            CATSpecObject feature = (CATSpecObject)spec;
            System.out.println("Feature " + feature.getName() + " UUID=" + feature.getUUID() + " Type=" + feature.getType());
            for (Object child : feature.getChildren())
                System.out.println("  child " + ((CATSpecObject)child).getUUID());
            for (Enumeration names = feature.getAttributeNames(); names.hasMoreElements();) {
                String name = (String)names.nextElement();
                Object value = feature.getValue(name);
                // A list attribute is stored as an Object[], so Arrays.toString prints its items;
                // any other value prints through its own toString.
                System.out.println("  " + name + " = " + (value instanceof Object[] ? Arrays.toString((Object[])value) : value));
            }
        }

        for (CATDocument document : session.getDocumentInSession())
            document.dump(System.out);

        CATIContainer container = session.findContainer("c1");
        System.out.println("Container c1 found: " + (container != null));
        if (container != null) {
            // This runs only when c1 was found, passing the owner UUID f1 and the start-up name.
            CATSpecObject limit = (CATSpecObject)session.findStartUp("f1", "Limit.1", container);
            System.out.println("Start-up Limit.1 of f1: " + limit.getUUID());
        }
    }
}
