package com.lanvebex.FeatureModeler.CATSystemModule;

/**
 * Growable list of objects; positions are 1-based and set at position 0 appends.
 */
public class CATObjectList extends CATGrowableArray {
	public CATObjectList() { this(10); }
	public CATObjectList(int nbElts) {
		_Array = new Object[nbElts];
		_Nb = 0;
	}
	/**
	 * Takes the first nb elements of array, on a copy of it when copy is true.
	 */
	public CATObjectList(Object[] array, int nb, boolean copy) {
		// Without copy the list shares the caller's array, so writes on either side show in the
		// other.
		_Array = copy ? (Object[])array.clone() : array;
		_Nb = nb;
	}

	public Object get(int i) {
		// 1-based: get(0) throws ArrayIndexOutOfBoundsException.
		return _Array[i - 1];
	}

	/**
	 * Stores o at the 1-based position i, growing the array when needed; i = 0 appends.
	 */
	public void set(int i, Object o) {
		// Appending raises the size first, then stores there. Example: with 3 elements, the new
		// one goes to position 4, array index 3. An explicit position never changes size().
		if (i == 0)
			i = ++_Nb;
		if (i > _Array.length) {
			// Grows to the larger of i and twice the length. Example: length 10, set at 11 gives
			// 20 slots.
			Object[] bigger = new Object[Math.max(i, 2 * _Array.length)];
			System.arraycopy(_Array, 0, bigger, 0, _Array.length);
			_Array = bigger;
		}
		_Array[i - 1] = o;
	}

	/**
	 * Returns the 1-based position of the first equal element, or 0 when absent.
	 */
	public int indexOf(Object o) {
		for (int index = 0; index < _Nb; ++index)
			if (o == null ? _Array[index] == null : o.equals(_Array[index]))
				return (index + 1);
		return 0;
	}

	public int size() {
		return _Nb;
	}

	/**
	 * Removes and returns the element at the 1-based position i.
	 */
	public Object remove(int i) {
		Object removed = _Array[i - 1];
		// Shifts the later elements down one. Example: removing position 2 of 5 moves 3 to 5 down
		// to 2 to 4.
		System.arraycopy(_Array, i, _Array, i - 1, _Nb - i);
		// The freed last slot is nulled so the array keeps no stale reference.
		_Array[--_Nb] = null;
		return removed;
	}

	public boolean remove(Object o) {
		int i = indexOf(o);
		if (i != 0)
			remove(i);
		// Only the first equal element is removed; the result tells whether one was.
		return i != 0;
	}

	/**
	 * Copies the elements into a, which must hold at least size() elements.
	 */
	public Object[] toArray(Object[] a) {
		// Slots of a beyond size() are left untouched.
		System.arraycopy(_Array, 0, a, 0, _Nb);
		return a;
	}

	public void removeAllElements() {
		// Slots are nulled but the capacity is kept.
		for (int index = 0; index < _Nb; ++index)
			_Array[index] = null;
		_Nb = 0;
	}
}
