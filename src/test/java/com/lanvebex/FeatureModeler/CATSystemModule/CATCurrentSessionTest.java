package com.lanvebex.FeatureModeler.CATSystemModule;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own (surefire reuseForks false), where it makes the only session. */
class CATCurrentSessionTest {

    @Test
    void theOnlySessionIsCurrent() {
        // getCurrentSession returns this session only because no other session exists in this JVM.
        CATSession session = CATSession.createSession();
        assertSame(session, CATSession.getCurrentSession());
    }
}
