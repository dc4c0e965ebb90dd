package com.lanvebex.FeatureModeler.CATStreamModule.Storage;

import java.util.Vector;

/**
 * The values read for one Attribute tag, in order.
 */
public class AttributeValue {

	private Vector _Values = new Vector();

	public void addValue(Object value) {
		_Values.addElement(value);
	}

	public Object[] getValues() {
		// A new array each call; empty when nothing was added.
		return _Values.toArray();
	}
}
