package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsylm.CATLM;
import com.lanvebex.catjsystem.catjsylm.CATLMContext;

/**
 * Stand-in for the host's licence server: the licence manager and licence context of a session.
 * The stand-in's manager refuses every product (see CATLM).
 */
public class CATLicenseServer
{
    public static CATLM getLM(CATSession iSession)
    {
        return new CATLM();
    }

    public static CATLMContext getContext(CATSession iSession)
    {
        return new CATLMContext();
    }
}
