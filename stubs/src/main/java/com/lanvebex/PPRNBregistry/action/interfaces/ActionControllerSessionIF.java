package com.lanvebex.PPRNBregistry.action.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's action controller factory: runs the action chosen on the selected
 * objects and gives what the portal is to do next, or null.
 */
public interface ActionControllerSessionIF
{
    ActionCtrlIF getActionController(CATSession iSession, String iParent, String iChild, PortalUID[] iUIDs);
}
