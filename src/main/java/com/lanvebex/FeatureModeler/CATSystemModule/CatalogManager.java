package com.lanvebex.FeatureModeler.CATSystemModule;

/**
 * Catalog manager of one session, built on first request by CATSession.getCatalogManager().
 */
public class CatalogManager
{
    /**
     * Only the session is kept.
     */
    private CATSession _Session;

    public CatalogManager(CATSession session)
    {
        _Session = session;
    }
}
