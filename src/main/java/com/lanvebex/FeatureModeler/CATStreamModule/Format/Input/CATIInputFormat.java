package com.lanvebex.FeatureModeler.CATStreamModule.Format.Input;

/**
 * A stream reader: turns the tags of a format into plain data.
 */
public interface CATIInputFormat {
}
