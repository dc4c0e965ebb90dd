/*
 * Only the exact upper-case name "XML" is accepted; "xml" throws an exception that names the
 * refused encoding.
 */
package com.lanvebex.SymbolicLink;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OSM1Test {

    @Test
    void onlyXmlEncodingIsSupported() throws Exception {
        OSM1 link = new OSM1();
        assertNull(link.encodeLink("XML", null));
        CATUnSupportedEncodingException refused = assertThrows(CATUnSupportedEncodingException.class,
                () -> link.encodeLink("xml", null));
        assertTrue(refused.getMessage().contains("xml"));
    }
}
