package com.lanvebex.FeatureModeler.CATSystemModule;

/**
 * Class-level helpers for debug output.
 */
public final class CATClassServices
{
    public static String getClassName(Object object)
    {
        // The fully qualified name, such as java.lang.String; a null object throws
        // NullPointerException.
        return object.getClass().getName();
    }
}
