package com.lanvebex.FeatureModeler.CATStreamModule.Format.Input;

import com.lanvebex.FeatureModeler.CATStreamModule.Storage.AttributeValue;

import java.util.Vector;

import org.xml.sax.AttributeList;

/**
 * Reads the tags of a spec XML stream: their attributes as String arrays, and the values of
 * Value, Target and nested Instance tags into AttributeValues.
 */
public class CATSpecSAXInputStreamHandler implements CATIInputFormat {

	/** The values created and not yet applied. */
	private Vector _Storage = new Vector();

	/**
	 * Results follow the order of names; an attribute the tag lacks gives null in its slot.
	 */
	private static String[] read(AttributeList aList, String[] names) {
		String[] values = new String[names.length];
		for (int i = 0; i < names.length; i++)
			values[i] = aList.getValue(names[i]);
		return values;
	}

	public String readHeader(AttributeList aList) {
		// Null when the Header tag has no Version.
		return aList.getValue("Version");
	}

	/** {StorageName, UUID} */
	public String[] readDocument(AttributeList aList) {
		return read(aList, new String[] { "StorageName", "UUID" });
	}

	/** {Name, UUID} */
	public String[] readContainer(AttributeList aList) {
		return read(aList, new String[] { "Name", "UUID" });
	}

	/** {Name, UUID, Type} */
	public String[] readSpecObjectFirstPass(AttributeList aList) {
		return read(aList, new String[] { "Name", "UUID", "Type" });
	}

	/** {Name, Type, ListType} */
	public String[] readSpecObjectAttributeDefinition(AttributeList aList) {
		return read(aList, new String[] { "Name", "Type", "ListType" });
	}

	public AttributeValue createAttributeValue(String type, String listType) {
		AttributeValue value = new AttributeValue();
		// Stays in _Storage until removeAttributeValueStorage is called with it.
		_Storage.addElement(value);
		return value;
	}

	/**
	 * Adds the Value attribute converted by the type (by the list type for a list).
	 */
	public void readAttributeValueTag(String type, String listType,
			AttributeList aList, AttributeValue value) {
		String text = aList.getValue("Value");
		// List items are converted by ListType, anything else by Type. Example: Type='list'
		// ListType='boolean' Value='true' adds Boolean.TRUE.
		String itemType = "list".equals(type) ? listType : type;
		if ("integer".equals(itemType))
			value.addValue(Integer.valueOf(text));
		else if ("double".equals(itemType))
			value.addValue(Double.valueOf(text));
		else if ("boolean".equals(itemType))
			value.addValue(Boolean.valueOf(text));
		else
			value.addValue(text);
	}

	/** Adds the UUID of the target. */
	public void readAttributeTargetTag(String type, String listType,
			AttributeList aList, AttributeValue value) {
		// The target is kept as its UUID string; nothing is resolved here.
		value.addValue(aList.getValue("UUID"));
	}

	/** Adds the UUID of the nested Instance. */
	public void readSpecObjectAttributeInstanceTag(String type, String listType,
			AttributeList aList, AttributeValue value) {
		value.addValue(aList.getValue("UUID"));
	}

	public void removeAttributeValueStorage(AttributeValue value) {
		// Removes the first element equal to value; AttributeValue does not override equals here,
		// so that is the same object.
		_Storage.removeElement(value);
	}
}
