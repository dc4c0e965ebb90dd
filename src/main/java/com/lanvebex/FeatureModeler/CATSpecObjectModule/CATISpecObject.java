package com.lanvebex.FeatureModeler.CATSpecObjectModule;

/**
 * A feature (spec object) of a container.
 */
public interface CATISpecObject
{
}
