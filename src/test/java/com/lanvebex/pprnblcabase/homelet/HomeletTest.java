/*
 * Drives homelet containers as the portal builds them: container() makes a container for a named
 * homelet and hands it the settings built from that homelet's info, and the tests then minimize,
 * restore, edit and switch selections and read back the content shown. The callbacks onRefresh and
 * onEdit record into _refreshed and _edits, so assertions can tell which notifications fired and
 * what was on show at each. commandHomelet runs once without and once with a logon to reach both
 * the error box and the table. customizableHomelets writes settings into a temporary folder and
 * follows the collapse state a StandardHomelet keeps.
 */
package com.lanvebex.pprnblcabase.homelet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATNotificationList;
import com.lanvebex.catjdialog.CATPrivate;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATWebLink;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.controller.LCABaseHomeletController;
import com.lanvebex.pprnblcabase.notifications.LCAHomeletNotification;
import com.lanvebex.pprnblcabase.utils.CATSettingsUtils;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A homelet page as the portal builds it: containers made from the homelets of
 * resources/pprregistry/homepage, a command homelet over the store, an image homelet, and the
 * customizable homelets with their listener.
 */
class HomeletTest
{
    /**
     * JUnit gives each test a new empty folder; customizableHomelets points CATUserSettingPath at
     * it so the settings it writes stay inside that test.
     */
    @TempDir
    Path settings;

    /**
     * Count of edit notifications heard by onEdit; imageLinkViewer expects one after its single
     * change of selection.
     */
    int _edits;

    /**
     * The name of the content shown at each refresh, in the order the refreshes came.
     */
    Vector<String> _refreshed = new Vector<String>();

    /** A container of the page for the homelet of that name, as the portal adds one. */
    static LCAHomeletContainer container(CATDialog page, String name)
    {
        LCAHomeletContainer container = new LCAHomeletContainer(page, name);
        // The container is given the settings built from its own homelet's info, as the portal
        // does when it adds one.
        container.setHomeletSettings(LCAHomeletContainer.buildHomeletInfoSettings(LCAHomeletInfo.getHomeletInfo(page.getSession(), name)));
        return container;
    }

    /**
     * Reads column 0 for each key, in the order the model's getKeys fills them from offset 0.
     */
    static List<String> rows(CATTable table)
    {
        CATKeyTableModel model = table.getKeyModel();
        String[] keys = new String[model.getKeyCount()];
        model.getKeys(0, keys);
        Vector<String> rows = new Vector<String>();
        for (String key : keys) rows.addElement(model.getCell(key, 0));
        return rows;
    }

    @Test
    void homeletPage()
    {
        CATSession session = TestPortal.session();
        Vector<String> titles = new Vector<String>();
        // Only homelets for "Engineering" are listed, in the order the list gives them.
        for (Object info : LCAHomeletInfo.getHomeletInfoList(session, "Engineering")) titles.addElement(((LCAHomeletInfo)info).getTitle());
        assertEquals(List.of("My parts", "Pictures"), titles);

        LCAHomeletContainer images = container(TestPortal.window(session), "TestImages");
        assertEquals("Pictures", images.getTitle());
        assertNotNull(images.getContent());
        // "*" is offered after the named elements; imageLinkViewer shows that it displays them
        // all.
        assertEquals(List.of("Day", "Night", "*"), images.getSelectionList());
        assertEquals("Day", images.getActiveSelection());
        // Minimizing drops the content to null and restoring builds it again.
        assertTrue(images._internalMinimize());
        assertNull(images.getContent());
        assertTrue(images._internalRestore());
        assertNotNull(images.getContent());
        // Registered before the edit so the refreshes the edit causes are recorded.
        images.addCallback(CATPrivate._refreshState, this, "onRefresh", null);
        assertTrue(images._internalActivateEdit(null));
        assertEquals("Editor", images.getContent().getName());
        // Activating the edit refreshes twice, and the editor is already the content at both
        // refreshes.
        assertEquals(List.of("Editor", "Editor"), _refreshed);
        // A named selection takes the homelet's own title.
        assertEquals("Pictures", images.getSelectionTitle("Night"));

        // settings kept by the portal and restored in a container that holds its homelet already
        CATXMLNode kept = LCAHomeletContainer.buildHomeletInfoSettings(LCAHomeletInfo.getHomeletInfo(session, "TestImages"));
        // A Settings child with an Active attribute is the shape the container reads its selection
        // from.
        kept.addNode(new CATXMLNode("Settings"));
        kept.getFirstChild().setAttr("Active", "Night");
        LCAHomeletContainer restored = container(TestPortal.window(session), "TestImages");
        // The container already holds its homelet, yet it takes the kept settings and switches to
        // Night.
        assertTrue(restored.setHomeletSettings(kept));
        assertEquals("Night", restored.getActiveSelection());
        // The settings read back match those given, compared as XML text.
        assertEquals(kept.toString(false, ""), restored.getHomeletSettings().toString(false, ""));

        // a page's container whose inline homelet the licence server refuses
        CATDialog page = TestPortal.window(session).activate("testHomePage", "");
        // Activating testHomePage builds the page, whose child Licensed is a homelet container.
        LCAHomeletContainer refused = (LCAHomeletContainer)page.getChild("Licensed");
        assertTrue(refused.isMinimized());
        assertNull(refused.getContent());
        // A refused homelet shows no content; its title names the inline homelet and ERROR, and
        // its settings come back as an empty root.
        assertEquals("InLine: ERROR", refused.getSelectionTitle(null));
        assertEquals("<HomeletContainer/>", refused.getHomeletSettings().toString(false, ""));
    }

    @Test
    void commandHomelet() throws Exception
    {
        CATSession session = TestPortal.session();
        CATDialog window = TestPortal.window(session);
        // Without a logon the command homelet shows nothing and leaves an error box on the window.
        assertNull(container(window, "TestParts").getContent());
        assertNotNull(CATDocumentManager.getDocumentManager(window).getErrorBox());

        // A new session with a logon, so the failed state above is not carried over.
        session = TestPortal.session();
        TestPortal.logon(session);
        window = TestPortal.window(session);
        LCAHomeletContainer parts = container(window, "TestParts");
        CATTable table = (CATTable)parts.getContent().getChild("_table");
        assertEquals(List.of("Bracket", "Cover", "Bolt M8"), rows(table));
        // The title carries the row count and ends with a space.
        assertEquals("My parts (3) ", parts.getTitle());
        assertEquals(List.of("Refresh", "Details"), Collections.list(table.getToolbar().getItems(null, null)));

        ENOVIDataObject housing = LCAJDialogUtils.getDataObject(session, "PRT-0002");
        // The Refresh must pick Housing up once its V_user is "designer", so the list follows
        // V_user and is read again on Refresh.
        housing.setAttrValue("V_user", "designer");
        try
        {
            table.sendNotification(new CATMenuNotification("Toolbar", "Refresh", null));
            assertEquals(List.of("Bracket", "Housing", "Cover", "Bolt M8"), rows(table));
        }
        finally
        {
            // The store is shared with the other tests, so V_user goes back to "manager" even when
            // an assertion fails.
            housing.setAttrValue("V_user", "manager");
        }

        // Details opens the search results, whose document is "CommandUUID=" followed by an id.
        table.sendNotification(new CATMenuNotification("Toolbar", "Details", null));
        CATDialog results = TestPortal.top(window);
        assertEquals("PPRAccessSearchResults", results.getName());
        String uuid = CATDocumentManager.getDocument(results).substring("CommandUUID=".length());
        // The session keeps the client command under "Command" plus that id.
        assertTrue(session.getProperty("Command" + uuid) instanceof ENOVIClientCommand);
    }

    public void onEdit(CATDialog dialog, CATNotification notification, Object data)
    {
        _edits++;
    }

    /** What a container shows when it tells that its state changed. */
    public void onRefresh(CATDialog dialog, CATNotification notification, Object data)
    {
        // The callback is added on a container, so the dialog it gets is that container.
        _refreshed.addElement(((LCAHomeletContainer)dialog).getContent().getName());
    }

    @Test
    void imageLinkViewer()
    {
        CATSession session = TestPortal.session();
        LCAHomeletContainer images = container(TestPortal.window(session), "TestImages");
        images.addCallback(LCAHomeletContainer.theHomeletEditNotification(), this, "onEdit", null);
        // The image URLs are built from today's date and the night image from the day before, so
        // the expected strings are computed at run time.
        LocalDate day = LocalDate.now();
        LocalDate night = day.minusDays(1);

        CATWebLink link = (CATWebLink)images.getContent().getChild("Image");
        // The image path holds year, month and day, then a file name of two-digit year, month and
        // day.
        assertEquals(String.format("http://img.example/%d/%d/%d-%02d%02d%02d.png", day.getYear(), day.getMonthValue(),
            day.getDayOfMonth(), day.getYear() % 100, day.getMonthValue(), day.getDayOfMonth()), link.getImage());
        assertEquals(String.format("http://day.example/%02d", day.getDayOfMonth()), link.getURL());

        // Choosing "*" changes the selection and reports true.
        assertTrue(images._internalSetActiveSelection(new CATNotificationList(), "*"));
        CATDialog content = images.getContent();
        // Each element becomes an EntryN frame; Day is Entry0 with its label, Night is Entry1.
        assertEquals("Day", content.getChild("Entry0").getChild("Label").getTitle());
        CATDialog nightFrame = content.getChild("Entry1").getChild("ImageFrame");
        assertEquals(String.format("http://img.example/%d%02d%02d.png", night.getYear(), night.getMonthValue(), night.getDayOfMonth()),
            ((CATLabel)nightFrame.getChild("Image")).getImage());
        assertEquals("Last night", nightFrame.getChild("Desc").getTitle());
        // There are two elements, so no Entry2.
        assertNull(content.getChild("Entry2"));
        // The new selection is written into the settings as the Active attribute.
        assertEquals("*", images.getHomeletSettings().getFirstChild().getAttr("Active", null));
        // One selection change gives exactly one edit notification.
        assertEquals(1, _edits);
        assertTrue(images.getRecordSupport().toString().contains("SetActiveSelection[*]"));
        // Choosing the selection already shown reports false.
        assertFalse(images._internalSetActiveSelection(null, "*"));

        // kept settings restored on the container that shows all: the restored selection is shown
        CATXMLNode kept = LCAHomeletContainer.buildHomeletInfoSettings(LCAHomeletInfo.getHomeletInfo(session, "TestImages"));
        kept.addNode(new CATXMLNode("Settings"));
        kept.getFirstChild().setAttr("Active", "Day");
        assertTrue(images.setHomeletSettings(kept));
        // Restoring Day on the container that showed all brings back Day's single link, the same
        // URL as at the start.
        assertEquals(link.getURL(), ((CATWebLink)images.getContent().getChild("Image")).getURL());

        // a name that is no element, chosen or restored, shows the homelet's frame empty
        assertTrue(images._internalSetActiveSelection(null, "Dusk"));
        // An unknown name still reports true but shows the homelet's _frame with nothing in it.
        assertEquals("_frame", images.getContent().getName());
        assertNull(images.getContent().getChild("Image"));
        kept.getFirstChild().setAttr("Active", "Noon");
        LCAHomeletContainer restored = container(TestPortal.window(session), "TestImages");
        assertTrue(restored.setHomeletSettings(kept));
        // The same holds when the unknown name comes from restored settings on a new container.
        assertEquals("_frame", restored.getContent().getName());
    }

    /** The application's listener of a customizable homelet: keeps its state as it is told. */
    public static class Listener extends LCABaseHomeletController
    {
        public void onHomeletChange(CATDialog dialog, CATNotification notif, Object userData)
        {
            // COLLAPSE marks the homelet collapsed and any other value expanded.
            LCAHomeletNotification change = (LCAHomeletNotification)notif;
            ((StandardHomelet)change.getObject()).setCollapsed(change.getValue() == LCAHomeletNotification.COLLAPSE);
        }
    }

    @Test
    void customizableHomelets() throws Exception
    {
        CATSession session = TestPortal.session();
        // The setting path is given before the logon and before any settings are written.
        session.getEnv().setValue("CATUserSettingPath", settings.toString());
        TestPortal.logon(session);
        Vector<String> names = new Vector<String>();
        // Only TestStandard is customizable for Engineering.
        for (Object info : HomeletInfo.getHomeletList(new String[] { "Engineering" })) names.addElement(((HomeletInfo)info).getName());
        assertEquals(List.of("TestStandard"), names);

        CATXMLNode custom = new CATXMLNode("Settings");
        custom.setAttr("Rows", "5");
        // Written under role/homelet in the repository, and read back through the homelet's XML
        // info.
        CATSettingsUtils.setObjectToRepo(HomeletInfo.REPO_NAME, "Engineering/TestStandard", custom);
        HomeletInfo info = HomeletInfo.getHomeletInfo("Engineering/TestStandard");
        assertEquals("5", info.getXmlInfo().getFirstChild().getAttr("Rows", null));
        CATSettingsUtils.setObjectToRepo(HomeletInfo.REPO_NAME, "Engineering/Removed", custom);
        // A repository entry whose homelet is not registered gives no info.
        assertNull(HomeletInfo.getHomeletInfo("Engineering/Removed"));

        CATFrame frame = new CATFrame(TestPortal.window(session), "frame");
        StandardHomelet homelet = (StandardHomelet)info.instantiate(frame);
        // A homelet starts collapsed unless told to expand.
        assertTrue(homelet.isCollapsed());
        homelet.toggleCollapseExpand();
        // The first expansion builds the homelet's dialog inside the frame.
        assertNotNull(frame.getChild("TestStandardDialog"));
        assertFalse(homelet.isCollapsed());
        homelet.toggleCollapseExpand();
        assertTrue(homelet.isCollapsed());

        // a homelet without a dialog, shown expanded, is heard too
        CATXMLNode plain = new CATXMLNode("Homelet");
        // AutoExpand makes the homelet start expanded, the other way round from the one above.
        plain.setAttr("AutoExpand", "true");
        StandardHomelet notes = new StandardHomelet();
        notes.initFromXml(frame, "Notes", plain);
        assertFalse(notes.isCollapsed());
        notes.toggleCollapseExpand();
        assertTrue(notes.isCollapsed());
        notes.toggleCollapseExpand();
        assertFalse(notes.isCollapsed());
    }
}
