package com.lanvebex.pprnblcabase.testppr.command.weigh;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommand;
import com.lanvebex.pprnblcabase.pprcommand.PPRDialogCommandIF;

import java.util.Hashtable;

/**
 * The tests' "weigh" command of parts, run from a dialog: stacks testDialog with the objects'
 * IDs.
 */
public class Part implements PPRDialogCommandIF
{
    public void execute(CATDialog dialog, Hashtable parms)
    {
        StringBuilder ids = new StringBuilder("weighed=");
        for (PortalUID uid : PPRCommand.getParmPortalUIDs(dialog.getSession(), parms)) ids.append(uid.getID()).append(' ');
        CATDocumentManager.getDocumentManager(dialog).stack("testDialog", ids.toString().trim());
    }
}
