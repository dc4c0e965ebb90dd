package com.lanvebex.SymbolicLink;

import com.lanvebex.FeatureModeler.CATSystemModule.CATIDebug;

/**
 * A symbolic link was asked for in an encoding that is not supported.
 */
public class CATUnSupportedEncodingException extends Exception
{
    private CATIDebug _DebugObject;

    public CATUnSupportedEncodingException(String encoding, CATIDebug debugObject)
    {
        super("Unsupported link encoding: " + encoding);
        // Kept on the exception only; it is not part of the message.
        _DebugObject = debugObject;
    }
}
