/*
 * Runs the test application's commands from a list's toolbar and context menu and from an object's
 * command area. It checks both the refusal messages shown as status details and the rows a command
 * actually ran on. Each test logs on, points user settings at a temporary directory and sets the
 * command package prefix before any command is resolved. Generic.ran is static and collects the
 * UUIDs the stamp command ran on, so it is cleared before each test.
 */
package com.lanvebex.pprnblcabase.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCellSelection;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATIDispMessage;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATToolbar;
import com.lanvebex.catjdialog.CATToolbarCommandNotification;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.command.LCACommand;
import com.lanvebex.pprnblcabase.model.ENOVDataTableModel;
import com.lanvebex.pprnblcabase.testapp.command.stamp.Generic;
import com.lanvebex.pprnblcabase.view.StdListViewWidget;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The LCA commands of the tests' application (resources/command and testapp) run from a list's
 * toolbar and context menu, and an object's command bar.
 */
class TableToolbarHandlerTest
{
    CATSession session = TestPortal.session();
    CATDialog window = TestPortal.window(session);
    ENOVILogonToken token;

    @BeforeEach
    void logon(@TempDir Path settings) throws Exception
    {
        token = TestPortal.logon(session);
        // Each test starts from an empty settings directory, so the toolbar preference written in
        // the second test begins unset.
        session.getEnv().setValue("CATUserSettingPath", settings.toString());
        // Commands are resolved under the test application's package.
        session.setProperty(LCACommand.COMMAND_PACKAGE_PREFIX_STRING, "com.lanvebex.pprnblcabase.testapp");
        Generic.ran.clear();
    }

    /** The status shown and the first message of its details. */
    String status()
    {
        // Opening the details stacks a box on the window; its title and first message form the
        // returned text.
        CATIDispMessage status = CATDocumentManager.getDocumentManager(window).getStatusMessage();
        status.showDetails(window);
        CATDialog box = TestPortal.top(window);
        return box.getTitle() + ": " + box.getChild("_frame").getChild("msg0").getTitle();
    }

    @Test
    void listCommandsRunOnTheSelectedRowsOrAreRefused()
    {
        StdListViewWidget list = new StdListViewWidget(window, "list");
        ENOVIDataObject[] parts = new ENOVIDataObject[3];
        // Row key i holds part PRT-000(i+1), so key "1" is PRT-0002.
        for (int i = 0; i < 3; i++) parts[i] = LCAJDialogUtils.getDataObject(session, "PRT-000" + (i + 1));
        CATTable table = list.getTable();
        table.setKeyModel(new ENOVDataTableModel(list, "Part", parts, token));

        // With no row selected, the toolbar command is refused.
        table.sendNotification(new CATMenuNotification("Toolbar", "stamp", null));
        assertEquals("No selection: Select a row before running the command.", status());
        table.select("1", "2");
        table.sendNotification(new CATMenuNotification("Toolbar", "stamp", null));
        assertEquals("Several rows selected: This command runs on one row only.", status());
        table.select("0");
        table.sendNotification(new CATMenuNotification("Toolbar", "purge", null));
        // purge is refused for row 0 (PRT-0001) as not available.
        assertEquals("Command not available: This command is not available for the selected row.", status());
        // None of the refused attempts ran the command.
        assertEquals(List.of(), Generic.ran);

        table.select("1");
        table.sendNotification(new CATMenuNotification("Toolbar", "stamp", null));
        table.select("2");
        // The context menu runs on the cell selection it carries, so PRT-0003 is stamped.
        table.sendNotification(new CATMenuNotification("Menu", "stamp", new CATCellSelection("2")));
        assertEquals(List.of("PRT-0002", "PRT-0003"), Generic.ran);
    }

    @Test
    void anObjectsCommandsAreButtonsOrAToolbarByPreference()
    {
        ENOVIDataObject part = LCAJDialogUtils.getDataObject(session, "PRT-0002");
        CATFrame card = new CATFrame(window, "card");
        // By default the commands become text buttons in an ObjectTextButtons frame, in the order
        // listed below, and no toolbar is made.
        new TableToolbarHandler().createObjectCommands(card, part, false, 0, 0);
        Vector<String> buttons = new Vector<String>();
        for (Object b : Collections.list(card.getChild("ObjectTextButtons").getChildren())) buttons.addElement(((CATButton)b).getTitle());
        assertEquals(List.of("Stamp", "Purge", "weigh"), buttons);
        assertNull(card.getChild("ObjectToolbar"));
        CATButton stamp = (CATButton)card.getChild("ObjectTextButtons").getChild("stamp");
        // Pressing the Stamp button runs the command on the card's part.
        stamp.sendNotification(stamp.getButtonActivatedNotification());

        // Setting IdCardCommandView to "Toolbar" makes later calls build a ButtonToolbar inside
        // ObjectToolbar instead of buttons.
        CATSettingsUtils.setObjectToRepo("LCAUserPreferences", "designer.IdCardCommandView", "Toolbar");
        CATFrame other = new CATFrame(window, "other");
        new TableToolbarHandler().createObjectCommands(other, part, false, 0, 0);
        CATToolbar toolbar = (CATToolbar)other.getChild("ObjectToolbar").getChild("ButtonToolbar");
        toolbar.sendNotification(new CATToolbarCommandNotification("stamp"));
        // One run came from the button and one from the toolbar, both on PRT-0002.
        assertEquals(List.of("PRT-0002", "PRT-0002"), Generic.ran);
    }
}
