package com.lanvebex.FeatureModeler.CATEventModule.CATEventLog;

/**
 * Event log of an unstream.
 */
public interface CATIEventLog
{
}
