/*
 * Value holder for an Attribute tag's Name, Type and ListType, set once with no setters. ListType
 * matters only when Type is "list", where it picks how each value is converted.
 */
package com.lanvebex.FeatureModeler.CATSpecObjectModule;

/**
 * Attribute key read from an Attribute tag.
 */
public class CATSpecAttrKey implements CATISpecAttrKey
{
    private String _Name;
    private String _Type;
    private String _ListType;

    public CATSpecAttrKey(String name, String type, String listType)
    {
        _Name = name;
        _Type = type;
        _ListType = listType;
    }

    public String getName()
    {
        return _Name;
    }

    public String getType()
    {
        return _Type;
    }

    public String getListType()
    {
        return _ListType;
    }
}
