package com.lanvebex.pprnblcabase.testppr.command.inspect;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionCtrl;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommand;
import com.lanvebex.pprnblcabase.pprcommand.PPRO2ACommandIF;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The tests' dialogless "inspect" command for every type: keeps what it ran on (the objects'
 * IDs or the query's criteria) and asks the portal to open testDialog.
 */
public class Generic implements PPRO2ACommandIF
{
    public static final Vector<String> ran = new Vector<String>();

    public ActionCtrlIF execute(CATSession session, Hashtable parms)
    {
        PortalUID[] uids = PPRCommand.getParmPortalUIDs(session, parms);
        if (uids != null) for (PortalUID uid : uids) ran.addElement(uid.getID());
        if (parms.get("Criteria") != null) ran.addElement(parms.get("Criteria").toString());
        return new ActionCtrl("testDialog", 2, 1, "JDialog", new String[] { "inspected=" + parms.get("Type") });
    }
}
