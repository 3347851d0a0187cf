/*
 * Exercises the standard list view of three parts through its customize panels, as a user clicks
 * through them, and checks the column titles the table model ends up with. Each call to list()
 * starts a new logged-on session whose user settings path is the same temporary folder. Views
 * saved and the default set in one session are therefore what the next list() reads. The helpers
 * find a widget by name anywhere under the list and fire its notification. The last tests cover
 * the buttons hidden for an empty model, a toolbar command run on the selected row, and the
 * printable layout.
 */
package com.lanvebex.pprnblcabase.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.command.LCACommand;
import com.lanvebex.pprnblcabase.model.ENOVDataTableModel;
import com.lanvebex.pprnblcabase.testapp.command.stamp.Generic;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The standard list view as a page holds it: a list of parts, customized, saved, made default
 * and found again by the next session, and its printable layout.
 */
class StdListViewTest
{
    /**
     * JUnit makes a new instance and folder for each test, and all of that test's sessions share
     * the folder, so saved views never leak between tests.
     */
    @TempDir
    Path settings;

    /**
     * Token of the latest logon, reused where a test builds its own table model.
     */
    ENOVILogonToken token;

    StdListViewWidget list() throws Exception
    {
        return list(false);
    }

    /** A page (or a homlet) of a new session of the user, with the list view of the parts. */
    StdListViewWidget list(boolean inHomlet) throws Exception
    {
        CATSession session = TestPortal.session();
        // Points the session's user settings at the test folder before logon, which is how a later
        // session finds the views saved by an earlier one.
        session.getEnv().setValue("CATUserSettingPath", settings.toString());
        token = TestPortal.logon(session);
        StdListViewWidget list = new StdListViewWidget(TestPortal.window(session), "list");
        // The homlet flag is set before the model is given; a homlet list then starts with the
        // Name column alone.
        list.setInHomletFlag(inHomlet);
        ENOVIDataObject[] parts = new ENOVIDataObject[3];
        // Parts PRT-0001 to PRT-0003 in this order, so table key "1" is PRT-0002.
        for (int i = 0; i < 3; i++) parts[i] = LCAJDialogUtils.getDataObject(session, "PRT-000" + (i + 1));
        // The initial columns appear once this model is set: the seven standard ones with no saved
        // default, or the default view's columns once one is saved.
        list.getTable().setKeyModel(new ENOVDataTableModel(list, "Part", parts, token));
        return list;
    }

    /**
     * Depth-first search from the dialog itself down, where the first match wins. null means no
     * match, so a misspelt name makes the calling helper fail with a NullPointerException.
     */
    static CATDialog find(CATDialog dialog, String name)
    {
        if (dialog.getName().equals(name)) return dialog;
        for (Enumeration e = dialog.getChildren(); e.hasMoreElements(); )
        {
            CATDialog found = find((CATDialog)e.nextElement(), name);
            if (found != null) return found;
        }
        return null;
    }

    static void click(CATDialog dialog, String button)
    {
        CATButton b = (CATButton)find(dialog, button);
        b.sendNotification(b.getButtonActivatedNotification());
    }

    static void choose(CATDialog dialog, String combo, String item)
    {
        CATComboBox c = (CATComboBox)find(dialog, combo);
        c.setSelection(item);
        c.sendNotification(c.getComboActivatedNotification());
    }

    static void tick(CATDialog dialog, String box, boolean state)
    {
        ((CATCheckBox)find(dialog, box)).setState(state);
    }

    /**
     * Titles in model order, so the assertions check both which columns show and where.
     */
    static List<String> columns(StdListViewWidget list)
    {
        CATKeyTableModel model = list.getTable().getKeyModel();
        Vector<String> titles = new Vector<String>();
        for (int c = 0; c < model.getColumnCount(); c++) titles.addElement(model.getColumnTitle(c));
        return titles;
    }

    @Test
    void viewsAreCustomizedSavedAndTheDefaultIsFoundAgain() throws Exception
    {
        StdListViewWidget list = list();
        assertEquals(List.of("Name", "Owner", "Created", "Material", "Weight", "Quantity", "Released"), columns(list));

        // Full shows every attribute of the type
        click(list, "Customize");
        // Choosing a view and then CustomOK applies it; the Customize button stays visible
        // afterwards.
        choose(list, "View", "Full");
        click(list, "CustomOK");
        // Full adds Description, which the standard seven leave out.
        List<String> full = List.of("Name", "Description", "Owner", "Created", "Material", "Weight", "Quantity", "Released");
        assertEquals(full, columns(list));
        assertTrue(list.getCustomizeButton().getVisibility());

        // the basic panel drops a column
        click(list, "Customize");
        choose(list, "View", "Standard");
        // Unticking ccb2 and applying drops Owner, the second standard column, while the panel
        // stays open for the expert steps.
        tick(list, "ccb2", false);
        click(list, "Apply");
        assertEquals(List.of("Name", "Created", "Material", "Weight", "Quantity", "Released"), columns(list));

        // the expert panel: three columns, Weight moved first and sorted descending
        click(list, "ToExpert");
        // After these choices the first row's box is titled Weight, so the expert rows follow the
        // positions chosen.
        for (int i = 2; i < 8; i++) tick(list, "ckbShow" + i, i == 4);
        choose(list, "cbPosition5", "1");
        choose(list, "cbSortOrder0", "desc");
        choose(list, "cbSortOrder1", "none");
        assertEquals("Weight", find(list, "ckbShow0").getTitle());
        ((CATTextField)find(list, "ViewName")).setText("Full");
        click(list, "Save");
        assertEquals(List.of("Standard", "Full"), Collections.list(((CATComboBox)find(list, "View")).getItems()));
        ((CATTextField)find(list, "ViewName")).setText("Heavy");
        click(list, "Save");
        click(list, "SetDefault");
        click(list, "CustomOK");
        assertEquals(List.of("Weight", "Name", "Material"), columns(list));

        // the next session of the user opens its list on the default view
        StdListViewWidget next = list();
        assertEquals(List.of("Weight", "Name", "Material"), columns(next));
        click(next, "Customize");
        assertEquals(List.of("Standard", "Full", "Heavy"), Collections.list(((CATComboBox)find(next, "View")).getItems()));
        assertEquals("Heavy", ((CATComboBox)find(next, "View")).getSelection());
        click(next, "ToExpert");
        assertEquals("desc", ((CATComboBox)find(next, "cbSortOrder0")).getSelection());
        assertEquals("none", ((CATComboBox)find(next, "cbSortOrder1")).getSelection());

        // a default of Full shows every attribute on the next list
        choose(next, "View", "Full");
        click(next, "SetDefault");
        assertEquals(full, columns(list()));
    }

    @Test
    void aHomletListIsCustomizedToTheFullView() throws Exception
    {
        // A homlet list starts with Name alone, yet Full still gives it every attribute.
        StdListViewWidget list = list(true);
        assertEquals(List.of("Name"), columns(list));
        click(list, "Customize");
        choose(list, "View", "Full");
        click(list, "CustomOK");
        assertEquals(List.of("Name", "Description", "Owner", "Created", "Material", "Weight", "Quantity", "Released"), columns(list));
    }

    @Test
    void aRefreshedListShowsItsButtonsAgainAndRunsACommandOnce() throws Exception
    {
        StdListViewWidget list = list();
        CATTable table = list.getTable();
        CATKeyTableModel parts = table.getKeyModel();
        // An empty model hides the Customize button; putting the parts model back shows Customize
        // and Printable again.
        table.setKeyModel(new ENOVDataTableModel(list, "Part", new ENOVIDataObject[0], token));
        assertFalse(list.getCustomizeButton().getVisibility());
        table.setKeyModel(parts);
        assertTrue(list.getCustomizeButton().getVisibility());
        assertTrue(list.getPrintableButton().getVisibility());

        // With the command package prefix set, the toolbar action stamp runs the test
        // application's Generic command. Generic.ran is cleared first, and its single entry
        // PRT-0002 shows the command ran once, on selected row 1.
        list.getSession().setProperty(LCACommand.COMMAND_PACKAGE_PREFIX_STRING, "com.lanvebex.pprnblcabase.testapp");
        Generic.ran.clear();
        table.select("1");
        table.sendNotification(new CATMenuNotification("Toolbar", "stamp", null));
        assertEquals(List.of("PRT-0002"), Generic.ran);
    }

    @Test
    void printableTogglesTheLayout() throws Exception
    {
        StdListViewWidget list = list();
        CATTable table = list.getTable();
        // Printable renames the button Normal, removes the toolbar and hides Customize while the
        // table stays visible. A second click restores the title and the toolbar and sets the
        // table height to 10.
        click(list, "Printable");
        assertEquals("Normal", list.getPrintableButton().getTitle());
        assertNull(table.getToolbar());
        assertFalse(list.getCustomizeButton().getVisibility());
        assertTrue(((CATDialog)table).getVisibility());
        click(list, "Printable");
        assertEquals("Printable", list.getPrintableButton().getTitle());
        assertEquals(10, table.getHeight());
        assertNotNull(table.getToolbar());
    }
}
