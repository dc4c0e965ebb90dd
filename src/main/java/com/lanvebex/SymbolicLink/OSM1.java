package com.lanvebex.SymbolicLink;

import com.lanvebex.FeatureModeler.CATSystemModule.CATIDebug;

public class OSM1
{

    /**
     * Resolve.
     * @param symbolicLink  a symbolicLink
     * @return Object
     * @throws CATUnResolvedLinkException a CATUnResolvedLinkException
     */
    public Object resolve (String symbolicLink) throws CATUnResolvedLinkException
    {
        return null;
    }

    /**
     * Encode.
     * @param encoding  the encoding
     * @param debugObject  a debugObject
     * @return String
     * @throws CATUnSupportedEncodingException a CATUnSupportedEncodingException
     */
    public String encodeLink (String encoding, Object debugObject) throws CATUnSupportedEncodingException
    {
        // A null encoding throws NullPointerException here; the match is case-sensitive, so "xml"
        // is rejected.
        if (encoding.equals("XML"))
        {
            // XML is accepted but no encoded form is produced
            return null;
        }
        else
        {
            // The cast fails with ClassCastException when debugObject is not a CATIDebug, and that
            // replaces the intended exception.
            throw new CATUnSupportedEncodingException(encoding, (CATIDebug)debugObject);
        }
    }
}
