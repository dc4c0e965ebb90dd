package com.lanvebex.FeatureModeler.CATSystemModule;

/**
 * Base of the growable lists: the backing array and the number of elements in use.
 */
public abstract class CATGrowableArray {
	protected Object[] _Array;
	/**
	 * Only the first _Nb slots of _Array are elements; later slots are spare room.
	 */
	protected int _Nb;
}
