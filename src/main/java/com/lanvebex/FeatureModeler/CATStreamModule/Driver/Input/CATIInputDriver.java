package com.lanvebex.FeatureModeler.CATStreamModule.Driver.Input;

/**
 * An input driver: rebuilds a model from a stream.
 */
public interface CATIInputDriver {
}
