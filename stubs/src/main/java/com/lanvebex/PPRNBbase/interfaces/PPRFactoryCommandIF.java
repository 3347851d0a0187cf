package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's PPRFactoryCommandIF: what the host asks a search widget factory, the
 * dialog of a search widget kind for a type and an application.
 */
public interface PPRFactoryCommandIF
{
    boolean isWidgetSupported(CATSession iSession, String iSearchTypeKind, String iType, String iConfig, String iApplication);

    String getCommand(CATSession iSession, String iSearchTypeKind, String iType, String iConfig, String iApplication);
}
