/*
 * Exception for a start-up name missing under an owner feature. One constructor names the searched
 * container by its UUID; the other reports a search across the whole session.
 */
package com.lanvebex.FeatureModeler.CATExceptionModule;

import com.lanvebex.CATContainerModule.CATSpecContainer;

/**
 * No start-up of that name is found under the owner feature.
 */
public class CATSpecStartUpNotFoundException extends Exception
{
    public CATSpecStartUpNotFoundException(String ownerUUID, String startUpName, CATSpecContainer container)
    {
        // container must be non-null, since its UUID goes into the message.
        super("Start-up " + startUpName + " of " + ownerUUID + " not found in container " + container.getUUID());
    }

    public CATSpecStartUpNotFoundException(String ownerUUID, String startUpName)
    {
        super("Start-up " + startUpName + " of " + ownerUUID + " not found in the session");
    }
}
