package com.lanvebex.FeatureModeler.CATSystemModule;

/**
 * Debug object handed along with link encoding errors.
 */
public interface CATIDebug
{
}
