/*
 * These tests check three helpers: CATUUID strings, CATStringList, and DebugStream. A CATUUID
 * shares its 24-character prefix with the next one and differs only in the last 8 characters.
 * CATStringList counts positions from 1, and its full duplicate copies each string while its light
 * duplicate shares them. DebugStream indents lines inside a method scope and can dump an object's
 * fields.
 */
package com.lanvebex.FeatureModeler.CATSystemModule;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class CATSystemUtilitiesTest {

    @Test
    void uuidsShareTheirPrefixAndDifferInTheirCounter() {
        String first = new CATUUID().toString();
        String second = new CATUUID().toString();
        assertEquals(32, first.length());
        assertEquals(first.substring(0, 24), second.substring(0, 24));
        assertNotEquals(first.substring(24), second.substring(24));
    }

    @Test
    void stringListsLocateAndDuplicate() {
        CATStringList list = new CATStringList(new Object[] { "a", "b" });
        // Index 0 grows the list to three entries; "c" is then found at position 3, and locate
        // gives 0 for a missing string.
        list.set(0, "c");
        assertEquals(3, list.size());
        assertEquals(3, list.locate("c"));
        assertEquals(0, list.locate("z"));

        CATStringList full = (CATStringList)list.fullDuplicate();
        CATStringList light = (CATStringList)list.lightDuplicate();
        assertEquals(3, full.size());
        assertEquals(3, light.size());
        for (int i = 1; i <= 3; i++) {
            assertEquals(list.get(i), full.get(i));
            assertNotSame(list.get(i), full.get(i));
            assertSame(list.get(i), light.get(i));
        }
    }

    @Test
    void debugStreamIndentsScopesAndCloses() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DebugStream stream = new DebugStream(buffer);
        stream.printlnMethod(null, "f()");
        stream.println("x");
        stream.println((Object)null);
        stream.endOfScope();
        stream.dump(new CATStringList());
        stream.close();
        String text = buffer.toString();
        assertTrue(text.startsWith("\nnull::f()\n{\n   x\n   null\n}\n"), text);
        assertTrue(text.contains("Displaying " + CATStringList.class.getName() + " fields"), text);
        // An empty list shows its count field as _Nb = 0 in the dump.
        assertTrue(text.contains("_Nb = 0"), text);
    }
}
