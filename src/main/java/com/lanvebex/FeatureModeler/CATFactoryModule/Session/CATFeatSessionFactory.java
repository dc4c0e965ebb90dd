/*
 * Holds the session it was built for; the class has nothing beyond that constructor.
 */
package com.lanvebex.FeatureModeler.CATFactoryModule.Session;

import com.lanvebex.FeatureModeler.CATSystemModule.CATSession;

/**
 * Feature factory of one session.
 */
public class CATFeatSessionFactory
{
    private CATSession _Session;

    public CATFeatSessionFactory(CATSession session)
    {
        _Session = session;
    }
}
