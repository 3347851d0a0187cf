package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjsystem.CATSession;

import java.util.Hashtable;

/**
 * A command implementation that runs on a session and gives the portal the action to carry out.
 */
public interface PPRO2ACommandIF
{
    public ActionCtrlIF execute(CATSession session, Hashtable parms);
}
