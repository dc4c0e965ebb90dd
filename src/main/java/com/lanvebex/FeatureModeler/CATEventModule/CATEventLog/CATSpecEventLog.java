package com.lanvebex.FeatureModeler.CATEventModule.CATEventLog;

/**
 * Event log kept by the spec input drivers.
 */
public class CATSpecEventLog implements CATIEventLog
{
}
