package com.lanvebex.FeatureModeler.CATSystemModule;

/**
 * String specialization of CATObjectList; positions in locate, get and set are 1-based.
 */
public class CATStringList extends CATObjectList {
	public CATStringList() { super(); }
	public CATStringList(int nbElts) { super(nbElts); }
	public CATStringList(Object[] array) {
		super(array,array.length,true);
	}
	
	/**
	 * Returns the 1-based position of the first equal element, or 0 when absent; obj must not be
	 * null.
	 */
	public int locate(String obj) {
		int index = 0;
		
		for (index = 0; index < _Nb; ++index)
			if (obj.equals(_Array[index]))
				return (index + 1);
		
		return 0;
	}
	
	/**
	 * Fully duplicates this list. Returns a new list holding copies
	 * of the strings.
	 */
	public final CATGrowableArray fullDuplicate() {
		// The new list gets the same capacity as the backing array, not merely the element count.
		CATStringList duplicate = new CATStringList(_Array.length);
		for (int i = 1; i <= _Nb; i++) {
			duplicate.set(i, new String((String)get(i)));
		}
		// The count is restored explicitly so it equals the source's, whatever set did to it.
		duplicate._Nb = this._Nb;
		return duplicate;
	}
	/**
	 * Duplicates this list, sharing the same string instances.
	 */
	public final CATGrowableArray lightDuplicate() {
		CATStringList duplicate = new CATStringList(_Array.length);
		// Copies the whole backing array, unused slots included; the strings themselves are
		// shared.
		System.arraycopy(this._Array, 0, duplicate._Array, 0, this._Array.length);
		duplicate._Nb = this._Nb;
		return duplicate;
	}
}
