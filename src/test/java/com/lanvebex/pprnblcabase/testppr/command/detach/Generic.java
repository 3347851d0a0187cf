package com.lanvebex.pprnblcabase.testppr.command.detach;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.pprcommand.PPRDialogCommandIF;

import java.util.Hashtable;

/**
 * The tests' "detach" relation command: stacks testDialog with the relation and the UUIDs of the
 * related objects selected.
 */
public class Generic implements PPRDialogCommandIF
{
    public void execute(CATDialog dialog, Hashtable parms)
    {
        StringBuilder doc = new StringBuilder("detached=" + parms.get("Relation"));
        for (ENOVIDataObject obj : (ENOVIDataObject[])parms.get("SelectedObjects")) doc.append(' ').append(obj.getObjectUUID());
        CATDocumentManager.getDocumentManager(dialog).stack("testDialog", doc.toString());
    }
}
