/*
 * Tests the two command dialog bases through the test portal: a review controller built on
 * LCASingleObjectDialogController and opened from a PPR command's action on a part, and a wizard
 * controller whose frames are stepped through with OK. Each test instance gets its own session and
 * top window, and logon runs before every test. Review stores its latest instance in a static
 * field, which is how the tests reach the controller behind a dialog the portal created.
 * Notifications the controller raises reach the hear callback, which collects them in the heard
 * vector.
 */
package com.lanvebex.pprnblcabase.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.notifications.LCAObjectUpdatedNotification;
import com.lanvebex.pprnblcabase.notifications.RNVAddRelNavRootsNotification;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommand;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The command dialog bases: a PPR command's dialog (pprReview) on LCASingleObjectDialogController
 * and a wizard (pprWizard).
 */
class CommandDialogControllerTest
{
    CATSession session = TestPortal.session();
    CATDialog window = TestPortal.window(session);
    /**
     * Notifications delivered to hear, in arrival order; the notification test counts them and
     * reads the last one.
     */
    Vector<CATNotification> heard = new Vector<CATNotification>();

    /** The controller of pprReview. */
    public static class Review extends LCASingleObjectDialogController
    {
        /**
         * Set by onCreate to the most recently created review controller. The field is static and
         * so shared across tests, which is why each test reads it right after opening its own
         * dialog.
         */
        static Review last;

        public void onCreate(CATDialog dialog, CATNotification notif, Object data)
        {
            // Recorded before the base onCreate runs, so the field is already set while the base
            // class builds the dialog.
            last = this;
            super.onCreate(dialog, notif, data);
        }
    }

    /** The controller of pprWizard: every page is accepted. */
    public static class Wizard extends WizardController
    {
        protected boolean processFrame()
        {
            // Returning true accepts the current frame, so each OK moves the wizard on; the
            // stepping test relies on no page being refused.
            return true;
        }
    }

    @BeforeEach
    void logon() throws Exception
    {
        // Every test opens dialogs that resolve portal objects, so the session is signed on first.
        TestPortal.logon(session);
    }

    /**
     * Registered by its name in addCallback, so the name and the (dialog, notification, data)
     * parameters must match what the test passes there.
     */
    public void hear(CATDialog dialog, CATNotification notif, Object data)
    {
        heard.addElement(notif);
    }

    /** The review command's dialog on the part, opened as the portal does from its action. */
    CATDialog review()
    {
        PortalUID part = PortalUID.getPortalUID("ENOVIA", "default", "PRT-0001", "Part");
        // Resolves the review command for the Part type and executes it on the part; the action's
        // target and first parameter are what window.activate takes to open the dialog the way the
        // portal would.
        ActionCtrlIF ctrl = PPRCommand.getCommand("ENOVIA", "default", "Part", "review", session).execute(session, null, part, null);
        return window.activate(ctrl.getTarget(), ctrl.getParameters()[0]);
    }

    String status(CATDialog dialog)
    {
        return CATDocumentManager.getDocumentManager(dialog).getStatusMessage().getMessage(session);
    }

    @Test
    void statusMessageFromTheCommandTheDialogOrTheGenericText()
    {
        CATDialog dialog = review();
        assertEquals("Review: Bracket", dialog.getTitle());
        assertEquals("I_Part", ((CATLabel)dialog.getChild("_labelObject")).getImage());
        Review c = Review.last;
        c.showStatusMessage(true);
        // On success with no object name, the command name prefixes the generic success text.
        assertEquals("review: Command completed successfully.", status(dialog));
        c.showStatusMessage(false);
        assertEquals("Review failed.", status(dialog));

        // After switching to the inspect command, the status uses that command's own texts; when
        // an object name is passed, that name becomes the prefix instead.
        c.setCurrentCommand("Part", "inspect");
        c.showStatusMessage(true);
        assertEquals("Inspection done.", status(dialog));
        c.showStatusMessage(true, "PRT-0001");
        assertEquals("PRT-0001: Inspection done.", status(dialog));

        // A command with no entry counts as no current command, and the status falls back to the
        // generic text without a prefix.
        c.setCurrentCommand("Part", "nothing");
        assertTrue(c.noCurrentCommand());
        c.showStatusMessage(true);
        assertEquals("Command completed successfully.", status(dialog));
    }

    @Test
    void notificationsNoSelectionAndURLs()
    {
        review();
        Review c = Review.last;
        PortalUID part = PortalUID.getPortalUID("ENOVIA", "default", "PRT-0001", "Part");
        CATHookup.getHookup(session).addCallback(new LCAObjectUpdatedNotification(part), this, "hear", null);
        CATHookup.getHookup(session).addCallback(new RNVAddRelNavRootsNotification(null), this, "hear", null);
        c.raiseObjectUpdatedNotification(c._dataObj);
        c.addToRelationshipNavigator();
        assertEquals(2, heard.size());
        // The navigator notification carries a PortalUID array that holds just the dialog's part.
        assertEquals(List.of(part), List.of((PortalUID[])((RNVAddRelNavRootsNotification)heard.lastElement()).getObject()));

        c.showNoSelectionMessage(false);
        // The no-selection message opens as a new session window, and its text sits in the msg0
        // label of _frame.
        CATDialog box = TestPortal.top(CATSessionManager.getSessionManager(session).getWindows().lastElement());
        assertEquals("Select rows before running the command.", ((CATLabel)box.getChild("_frame").getChild("msg0")).getTitle());
        c.showURL(session, "http://localhost/help");
        assertEquals(List.of("http://localhost/help"), CATSessionManager.getSessionManager(session).getURLs());
    }

    @Test
    void wizardStepsThroughItsFrames()
    {
        CATDialog wizard = window.activate("pprWizard", "");
        // _third is listed twice because an OK on the last page keeps the wizard on that page, so
        // the title stays at 3/3.
        for (String page : List.of("_first", "_second", "_third", "_third"))
        {
            Vector<String> shown = new Vector<String>();
            for (Object kid : Collections.list(wizard.getChild("_mainFrame").getChildren()))
                if (((CATDialog)kid).getVisibility()) shown.addElement(((CATDialog)kid).getName());
            assertEquals(List.of(page), shown);
            // The expected page number is derived from the page name: _first gives 1, _second
            // gives 2 and anything else 3. For example, _second expects "Order 2/3".
            assertEquals("Order " + (page.equals("_first") ? 1 : page.equals("_second") ? 2 : 3) + "/3", wizard.getTitle());
            wizard.sendNotification(((CATDialogBox)wizard).getOKNotification());
        }
    }
}
