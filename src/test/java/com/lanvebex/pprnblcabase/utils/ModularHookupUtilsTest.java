/*
 * Checks that hookup notifications are addressed by a modular ID registered for a dialog's window.
 * Only callbacks registered under that ID plus the hookup name receive them. The test class is
 * itself the callback target: hear records each notification it gets, so the assertions can
 * inspect what was delivered and in what order.
 */
package com.lanvebex.pprnblcabase.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.command.LCACommand;
import com.lanvebex.pprnblcabase.notifications.LCACommandHookupNotification;
import com.lanvebex.pprnblcabase.notifications.LCADialogHookupNotification;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ModularHookupUtilsTest
{
    CATSession session = TestPortal.session();
    /**
     * Notifications are stored in the order of delivery, and the assertions index them by that
     * order.
     */
    Vector<CATNotification> heard = new Vector<CATNotification>();

    /**
     * addCallback registers this method by the name "hear", so its name and parameter list must
     * stay as they are.
     */
    public void hear(CATDialog dialog, CATNotification notif, Object data)
    {
        heard.addElement(notif);
    }

    @Test
    void hookupsGoToTheModuleOfTheDialogWhereOneListens()
    {
        CATDialog dialog = TestPortal.window(session).activate("testDialog", "");
        LCACommand stamp = LCACommand.getCommand("Generic", "stamp", session);
        Hashtable data = new Hashtable();
        // no modular ID yet
        assertFalse(ModularHookupUtils.issueCommandHookup(this, "Save", dialog));

        assertEquals("ModA", ModularHookupUtils.registerModularIDForDialog(dialog, "ModA"));
        // The first registration wins: registering ModB returns the ModA already bound.
        assertEquals("ModA", ModularHookupUtils.registerModularIDForDialog(dialog, "ModB"));
        // The command modular ID is kept apart from the dialog's modular ID.
        assertEquals("CmdA", ModularHookupUtils.registerCommandModularIDForDialog(dialog, "CmdA"));
        // another window has a module of its own
        assertNull(ModularHookupUtils.getModularID(TestPortal.window(session)));
        // no listener yet
        assertFalse(ModularHookupUtils.issueCommandHookup(this, stamp, data, dialog));

        CATCallbackSource hookup = CATHookup.getHookup(session);
        // Each callback listens on "<ID>.<name>". An LCACommand is heard under the command ID with
        // "command", a string hookup under the modular ID with its own name, and a dialog hookup
        // under "launchDialog".
        hookup.addCallback(new LCACommandHookupNotification(null, "CmdA.command"), this, "hear", null);
        hookup.addCallback(new LCACommandHookupNotification(null, "ModA.Save"), this, "hear", null);
        hookup.addCallback(new LCADialogHookupNotification(null, "ModA.launchDialog", null, null), this, "hear", null);
        assertTrue(ModularHookupUtils.issueCommandHookup(this, stamp, data, dialog));
        assertTrue(ModularHookupUtils.issueCommandHookup(this, "Save", dialog));
        // "Print" has no listener, so nothing is heard and the result is false.
        assertFalse(ModularHookupUtils.issueCommandHookup(this, "Print", dialog));
        assertTrue(ModularHookupUtils.issueDialogHookup(this, "onOpen", "main", dialog));

        // Three hookups were delivered; the Print hookup was not.
        assertEquals(3, heard.size());
        LCACommandHookupNotification cmd = (LCACommandHookupNotification)heard.elementAt(0);
        assertSame(stamp, cmd.getCommand());
        // The notification carries the command and the very Hashtable passed in.
        assertSame(data, cmd.getParameters());
        // The string form carries the issuing object, which here is the test itself.
        assertSame(this, ((LCACommandHookupNotification)heard.elementAt(1)).getObject());
        assertTrue(heard.elementAt(2) instanceof LCADialogHookupNotification);
    }
}
