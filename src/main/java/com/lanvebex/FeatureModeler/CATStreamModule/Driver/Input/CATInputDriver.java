package com.lanvebex.FeatureModeler.CATStreamModule.Driver.Input;

import java.util.Hashtable;

/**
 * Base of the input drivers, holding the per-pass buffering tables.
 */
public abstract class CATInputDriver {

	/**
	 * Neither the array nor its tables are created here.
	 */
	protected Hashtable[] _BufferingStructure;
}
