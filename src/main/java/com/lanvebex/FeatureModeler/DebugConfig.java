package com.lanvebex.FeatureModeler;

import com.lanvebex.FeatureModeler.CATSystemModule.DebugStream;

/**
 * Process-wide debug switches and the stream that traces go to.
 */
public class DebugConfig
{
    /** Traces CATSession.findStartUp when true. */
    public static boolean _DEBUG_SU_ = false;
    /**
     * Built from System.out as it is when this class is first loaded.
     */
    public static DebugStream _DEBUG_OUTPUT_ = new DebugStream(System.out);
}
