package com.lanvebex.FeatureModeler.CATSpecObjectModule;

/**
 * Key of a feature attribute: its name, its type and, for a list, the type of its items.
 */
public interface CATISpecAttrKey
{
    String getName();
    String getType();
    /**
     * Read only when getType() is "list"; each item is then converted by it.
     */
    String getListType();
}
