package com.lanvebex.FeatureModeler.CATSpecObjectModule;

import com.lanvebex.FeatureModeler.CATSystemModule.CATObjectList;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A feature: name, UUID, type, attribute values by key name, and the features it aggregates.
 */
public class CATSpecObject implements CATISpecObject
{
    private String _Name;
    private String _UUID;
    private String _Type;
    /**
     * Keyed by name only, so two keys with the same name but different types share one slot.
     */
    private Hashtable _Values;
    private CATObjectList _Children;

    public CATSpecObject(String name, String uuid, String type)
    {
        _Name = name;
        _UUID = uuid;
        _Type = type;
        _Values = new Hashtable();
        _Children = new CATObjectList();
    }

    public String getName()
    {
        return _Name;
    }

    public String getUUID()
    {
        return _UUID;
    }

    public String getType()
    {
        return _Type;
    }

    public void addChild(CATSpecObject child)
    {
        // Appended in call order; no duplicate check.
        _Children.set(0, child);
    }

    public Object[] getChildren()
    {
        // Returns a new array each call, so changing it leaves the children as they are.
        return _Children.toArray(new Object[_Children.size()]);
    }

    public void setValue(CATISpecAttrKey key, Object value)
    {
        _Values.put(key.getName(), value);
    }

    /**
     * The value set under that key name (an Object[] for a list), or null.
     */
    public Object getValue(String keyName)
    {
        return _Values.get(keyName);
    }

    public Enumeration getAttributeNames()
    {
        // Hashtable enumeration order, not the order in which values were set.
        return _Values.keys();
    }
}
