/*
 * Tests the logon dialog lcaLogon, giving each test a temporary user home so that settings kept by
 * one logon can prefill the next without touching the real home. A logon takes two steps. The
 * first OK, with user and password, switches the same dialog to role mode. The second OK applies
 * role and project, creates the session's logon token, fires the logon hookup notification and
 * opens the redirect command. A document carrying every field logs on without the dialog, and
 * logon() on a controller stacks a logon dialog that redirects back to it.
 */
package com.lanvebex.pprnblcabase.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATHookupNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.notifications.LCAHookupNotification;
import com.lanvebex.pprnblcabase.utils.LCAJLogonUtils;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogonControllerTest
{
    @TempDir
    Path home;
    /**
     * Captured when the test instance is built, before setHome changes it, so that resetHome can
     * restore it.
     */
    String realHome = System.getProperty("user.home");
    CATSession session = TestPortal.session();
    CATDialog window = TestPortal.window(session);

    @BeforeEach
    void setHome()
    {
        // Points user.home at the temporary folder, so anything the dialog keeps under the home
        // stays within this test.
        System.setProperty("user.home", home.toString());
    }

    @AfterEach
    void resetHome()
    {
        // System properties are global to the JVM and would otherwise leak into later tests.
        System.setProperty("user.home", realHome);
    }

    static CATTextField text(CATDialog dlg, String name)
    {
        return (CATTextField)dlg.getChild(name);
    }

    static CATComboBox combo(CATDialog dlg, String name)
    {
        return (CATComboBox)dlg.getChild(name);
    }

    static void ok(CATDialog dlg)
    {
        // Sends the box's OK notification as a button press would; what happens next depends on
        // the dialog's current mode.
        dlg.sendNotification(((CATDialogBox)dlg).getOKNotification());
    }

    /** Fills user and password and presses OK. */
    static void logon(CATDialog dlg, String user, String password)
    {
        text(dlg, "_login").setText(user);
        text(dlg, "_password").setText(password);
        ok(dlg);
    }

    @Test
    void logsOnAppliesTheRoleRedirectsAndPrefillsTheNextLogon()
    {
        Vector<CATNotification> received = new Vector<CATNotification>();
        Object listener = new Object()
        {
            // Called by the hookup through the name onLogon, and collects each logon notification.
            public void onLogon(CATDialog d, CATNotification n, Object data) { received.add(n); }
        };
        ((CATHookup)CATHookup.getHookup(session)).addCallback(
            new LCAHookupNotification(null, "EV5.LOGON.HOOKUP"), listener, "onLogon", null);

        // Redirect names the command to open after logon, and the Document part is passed on to
        // it, here as the parameter name=Next.
        CATDialog dlg = window.activate("lcaLogon", "Redirect=testDialog;Document=name=Next");
        assertEquals("Logon", ((CATDialogBox)dlg).getOKTitle());
        assertEquals("localhost:8080", combo(dlg, "_hosts").getSelection());
        logon(dlg, "designer", "design1");

        // role mode: the user's roles and projects, nothing registered yet
        assertSame(dlg, TestPortal.top(window));
        assertEquals("Apply Role", ((CATDialogBox)dlg).getOKTitle());
        assertEquals(List.of("Designer", "Reviewer"), Collections.list(combo(dlg, "_roles").getItems()));
        assertEquals(List.of("Engine", "Chassis"), Collections.list(combo(dlg, "_projects").getItems()));
        assertFalse(text(dlg, "_login").isEnabled());
        // After the first OK the session still has no token; the token appears only once the role
        // is applied.
        assertNull(LCAJLogonUtils.getLogonToken(session));

        combo(dlg, "_roles").setSelection("Reviewer");
        combo(dlg, "_projects").setSelection("Chassis");
        ok(dlg);
        ENOVILogonToken token = LCAJLogonUtils.getLogonToken(session);
        assertEquals("designer", token.getUserId());
        assertEquals("designer", session.getEnv().getValue("CATUserSettingPath", null));
        assertEquals("testDialog", CATDocumentManager.getCommandName(TestPortal.top(window)));
        assertEquals("Next", TestController.last.parameter("name"));
        assertEquals(1, received.size());
        // Exactly one hookup notification arrives, and it carries the same token object that the
        // session holds.
        assertSame(token, ((CATHookupNotification)received.firstElement()).getObject());

        // the next logon dialog comes pre-filled and applies the stored role straight away
        CATSession next = TestPortal.session();
        CATDialog nextWindow = TestPortal.window(next);
        dlg = nextWindow.activate("lcaLogon", "");
        assertEquals("designer", text(dlg, "_login").getText());
        assertEquals("Reviewer", combo(dlg, "_roles").getSelection());
        assertEquals("Chassis", combo(dlg, "_projects").getSelection());
        CATCheckBox choose = (CATCheckBox)dlg.getChild("_chooseRole");
        assertTrue(choose.isEnabled());
        // With _chooseRole unchecked, the stored role is applied without a role step, so this
        // logon leaves no dialog on top.
        assertFalse(choose.getState());
        logon(dlg, "designer", "design1");
        assertEquals("designer", LCAJLogonUtils.getLogonToken(next).getUserId());
        assertNull(TestPortal.top(nextWindow));

        // a logged-on session that opens the dialog again gets the role dialog on its server
        dlg = TestPortal.window(session).activate("lcaLogon", "");
        assertEquals("Apply Role", ((CATDialogBox)dlg).getOKTitle());
        assertEquals("localhost:8080", combo(dlg, "_hosts").getSelection());
    }

    @Test
    void aWrongPasswordLeavesNoTokenAndShowsTheError()
    {
        CATDialog dlg = window.activate("lcaLogon", "");
        logon(dlg, "designer", "wrong");
        assertNull(LCAJLogonUtils.getLogonToken(session));
        // A failed logon clears the password field, keeps the dialog in logon mode and puts
        // details behind the status message.
        assertEquals("", text(dlg, "_password").getText());
        assertEquals("Logon", ((CATDialogBox)dlg).getOKTitle());
        assertEquals("Logon failed", CATDocumentManager.getDocumentManager(dlg).getStatusMessage().getMessage(session));
        assertTrue(CATDocumentManager.getDocumentManager(dlg).getStatusMessage().hasDetails());
    }

    @Test
    void theDocumentLogsOnWithoutTheDialog()
    {
        // With every field in the document, no dialog stays open in between and the redirect
        // command opens directly.
        window.activate("lcaLogon", "User=manager;Password=manage1;Host=localhost:8080;Role=Manager;Project=Engine;"
            + "Redirect=testDialog");
        assertEquals("manager", LCAJLogonUtils.getLogonToken(session).getUserId());
        assertEquals("testDialog", CATDocumentManager.getCommandName(TestPortal.top(window)));

        // a role that is not the user's shows the role dialog and the error
        CATSession other = TestPortal.session();
        CATDialog otherWindow = TestPortal.window(other);
        // The dialog returned by activate stays on top, and the other session gets no token.
        CATDialog dlg = otherWindow.activate("lcaLogon", "User=manager;Password=manage1;Host=localhost:8080;"
            + "Role=Designer;Project=Engine");
        assertSame(dlg, TestPortal.top(otherWindow));
        assertNull(LCAJLogonUtils.getLogonToken(other));
        assertEquals("Logon failed", CATDocumentManager.getDocumentManager(dlg).getStatusMessage().getMessage(other));
    }

    @Test
    void ensureLogonStacksTheLogonThatRedirectsBack()
    {
        window.activate("testDialog", "name=Next");
        TestController caller = TestController.last;
        // While the session is not signed on, logon() returns false and stacks the logon dialog,
        // whose document redirects back to testDialog with its parameters held under
        // LoginRedirectParms.
        assertFalse(caller.logon());
        CATDialog dlg = TestPortal.top(window);
        assertEquals("Redirect=testDialog;RedirectParms=LoginRedirectParms", CATDocumentManager.getDocument(dlg));

        logon(dlg, "manager", "manage1");
        // Two OKs are needed: the first signs on and shows the role step, and the second applies
        // the role and redirects.
        ok(dlg);
        assertEquals("testDialog", CATDocumentManager.getCommandName(TestPortal.top(window)));
        assertEquals("Next", TestController.last.parameter("name"));
        // The new testDialog instance finds the session signed on.
        assertTrue(TestController.last.logon());
    }
}
