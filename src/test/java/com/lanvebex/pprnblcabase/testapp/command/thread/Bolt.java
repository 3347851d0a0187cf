package com.lanvebex.pprnblcabase.testapp.command.thread;

import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATIDispMessage;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.command.LCABaseCommand;

/**
 * The tests' "thread" command of bolts: stacks lcaMessageBox on its first object and fails
 * without one; its status is shown by both status methods, the first kept.
 */
public class Bolt extends LCABaseCommand
{
    public static CATIDispMessage status;

    protected void execute(CATSession session)
    {
        boolean failed = getPortalUIDs(session).length == 0;
        stackPPRObjectDialog(session, "lcaMessageBox", null, false);
        showStatusMessage(session, failed);
        status = CATDocumentManager.getDocumentManager(getActiveDialog(session)).getStatusMessage();
        showStatusMessage(session, "LCACommandStatus", "Message.NotEnabled.Title", failed);
    }
}
