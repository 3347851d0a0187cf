/*
 * Tests SearchWizardController through PartSearch, a subclass that supplies three search types and
 * records the objects its command runs on. Before each test the session is signed on, the wizard
 * is opened and the controller is taken from the static field that onCreate sets. On the criteria
 * page OK searches and APPLY counts. On the results page OK runs the command on the selected rows
 * and APPLY returns to the criteria. A failure keeps the current page and puts a message in the
 * status line, which the status helper reads together with its detail box.
 */
package com.lanvebex.pprnblcabase.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATIDispMessage;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.TestPortal;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A caller's search wizard (testSearchWizard): criteria page, results page, the command.
 */
class SearchWizardControllerTest
{
    CATSession session = TestPortal.session();
    CATDialog window = TestPortal.window(session);
    CATDialogBox wizard;
    PartSearch c;

    /** A caller's search wizard over parts, bolts and ECOs: the command keeps the objects selected. */
    public static class PartSearch extends SearchWizardController
    {
        /**
         * Static so the test can reach the controller the portal created; open reads it into c
         * right after activation.
         */
        static PartSearch last;
        /**
         * Null until runCommand is called, which lets a test tell whether the command ran.
         */
        ENOVIDataObject[] ran;

        public void onCreate(CATDialog pSource, CATNotification pEvt, Object pClientData)
        {
            last = this;
            super.onCreate(pSource, pEvt, pClientData);
        }

        protected String[] getSearchTypes()
        {
            // The first entry becomes the combo's initial selection, which the tests expect to be
            // Part.
            return new String[] { "Part", "Bolt", "ECO" };
        }

        protected void runCommand(ENOVIDataObject[] pSelectedObjects)
        {
            ran = pSelectedObjects;
        }
    }

    @BeforeEach
    void open() throws Exception
    {
        TestPortal.logon(session);
        wizard = (CATDialogBox)window.activate("testSearchWizard", "");
        c = PartSearch.last;
    }

    void name(String pattern)
    {
        ((CATTextField)c._searchUI._sCriteriaFrame.getChild("V_name")).setText(pattern);
    }

    boolean shown(String page)
    {
        // A page counts as shown when its child of _mainFrame is visible.
        return c._mainFrame.getChild(page).getVisibility();
    }

    /** The status line and the first message of its details (the message box they open). */
    String status()
    {
        CATIDispMessage status = CATDocumentManager.getDocumentManager(wizard).getStatusMessage();
        // Opening the details adds a message window, and the top dialog of the last session window
        // is that box.
        status.showDetails(wizard);
        CATDialog box = TestPortal.top(CATSessionManager.getSessionManager(session).getWindows().lastElement());
        return status.getMessage(session) + ": " + ((CATLabel)box.getChild("_frame").getChild("msg0")).getTitle();
    }

    @Test
    void searchSelectAndRunTheCommand()
    {
        assertEquals("Part", c._comboTypes.getSelection());
        assertEquals("Search", wizard.getOKTitle());
        assertEquals("Count", wizard.getAPPLYTitle());
        name("b*");
        wizard.sendNotification(wizard.getAPPLYNotification());
        // APPLY only counts, so the wizard stays on the criteria page.
        assertEquals("3 objects found", c._searchUI._sCountNumber.getTitle());
        assertTrue(shown("_criteriaPage"));

        wizard.sendNotification(wizard.getOKNotification());
        assertTrue(shown("_resultsPage"));
        assertFalse(shown("_criteriaPage"));
        assertEquals("Part Search Results", c._borderResults.getTitle());
        assertEquals("Criteria", wizard.getAPPLYTitle());
        // The table holds the same three objects that APPLY counted.
        assertEquals(3, c._table.getKeyModel().getKeyCount());

        // no selection: the page stays, with its message
        wizard.sendNotification(wizard.getOKNotification());
        assertNull(c.ran);
        assertEquals("No objects: Please select at least one object", status());

        String[] keys = new String[3];
        c._table.getKeyModel().getKeys(0, keys);
        // Selecting rows 0 and 2 gives the command those two objects, in row order.
        c._table.select(keys[0], keys[2]);
        wizard.sendNotification(wizard.getOKNotification());
        assertEquals(List.of("PRT-0001", "BLT-0002"), Arrays.stream(c.ran).map(o -> o.getObjectUUID()).toList());

        // back to the criteria, the type kept
        wizard.sendNotification(wizard.getAPPLYNotification());
        assertTrue(shown("_criteriaPage"));
        assertEquals("Part", c._comboTypes.getSelection());
    }

    @Test
    void typeComboShowsLabelsAndNoMatchStays()
    {
        c._comboTypes.setSelection("Bolt");
        // The activated notification is sent by hand, as the combo would on a user's choice, so
        // the criteria border follows the new type.
        c._comboTypes.sendNotification(c._comboTypes.getComboActivatedNotification());
        assertEquals("Bolt: Search Condition", c._searchUI._sCriteriaBorder.getTitle());
        // Items are type names, while their labels can differ, as the ECO label shows.
        assertEquals("Engineering change order", c._comboTypes.getItemLabel("ECO"));
        name("Bracket");
        wizard.sendNotification(wizard.getOKNotification());
        assertTrue(shown("_criteriaPage"));
        assertEquals("No objects: No object matching criteria", status());
    }
}
