package com.lanvebex.CATContainerModule;

import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATSpecObject;

import java.util.Hashtable;

/**
 * A container of features, keyed by their UUID.
 */
public class CATSpecContainer implements CATIContainer
{
    private String _Name;
    private String _UUID;
    /**
     * Keyed by UUID, so adding a second feature with the same UUID replaces the first.
     */
    private Hashtable _Features;

    public CATSpecContainer(String name, String uuid)
    {
        _Name = name;
        _UUID = uuid;
        _Features = new Hashtable();
    }

    public String getUUID()
    {
        return _UUID;
    }

    public void addFeature(CATSpecObject feature)
    {
        // Hashtable rejects a null key, so a feature without a UUID throws NullPointerException
        // here.
        _Features.put(feature.getUUID(), feature);
    }

    /**
     * The feature of that UUID, or null.
     */
    public CATSpecObject findFeature(String uuid)
    {
        return (CATSpecObject)_Features.get(uuid);
    }

    /**
     * The child named startUpName of the feature ownerUUID in this container, or null.
     */
    public CATSpecObject findStartUp(String ownerUUID, String startUpName)
    {
        CATSpecObject owner = findFeature(ownerUUID);
        if (owner == null)
            return null;
        // Children are searched in the order they were added; the first with that name wins.
        Object[] children = owner.getChildren();
        for (int counter = 0; counter < children.length; counter++) {
            CATSpecObject child = (CATSpecObject)children[counter];
            if (child.getName().equals(startUpName))
                return child;
        }
        return null;
    }
}
