package com.lanvebex.PPRNBregistry.action.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's action adapter: the actions it offers on the selected objects.
 */
public interface ActionAdapterSessionIF
{
    ActionRepSet getActionsOn(CATSession iSession, PortalUID[] iUIDs);
}
