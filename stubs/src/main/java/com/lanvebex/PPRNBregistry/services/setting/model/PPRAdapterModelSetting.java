package com.lanvebex.PPRNBregistry.services.setting.model;

import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's adapter model settings: which functionalities an adapter supports.
 * The stand-in portal exports no list, so no adapter supports LISTEXPORT.
 */
public class PPRAdapterModelSetting
{
    public static final int LISTEXPORT = 1;

    public static boolean isFonctionalitySupported(CATSession iSession, String iAdapter, int iFunctionality)
    {
        return iFunctionality != LISTEXPORT;
    }
}
