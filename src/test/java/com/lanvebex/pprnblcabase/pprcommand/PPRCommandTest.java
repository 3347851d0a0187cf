/*
 * Exercises PPRCommand lookups and runs against the tests' command registry, from command lists,
 * enablement, visibility and licence rules, through execute, to the action adapter and controller
 * built on it, bookmarks and the menu model. Before each test the session is logged on and the
 * inspect command's static record of runs is emptied, so each test sees only its own runs. Small
 * helpers build ENOVIA and bookmark UIDs and flatten command arrays and action sets into strings,
 * so each expectation is an ordered list. Message boxes that the controllers open are read back
 * from the session's last window.
 */
package com.lanvebex.pprnblcabase.pprcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.query.PPRCriteriaCondition;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRep;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.model.PPRCommandMenuModel;
import com.lanvebex.pprnblcabase.pprcommand.o2a.PPRCommandAdapter;
import com.lanvebex.pprnblcabase.pprcommand.o2a.PPRCommandBookmarkAdapter;
import com.lanvebex.pprnblcabase.pprcommand.o2a.PPRCommandBookmarkController;
import com.lanvebex.pprnblcabase.pprcommand.o2a.PPRCommandController;
import com.lanvebex.pprnblcabase.testppr.command.inspect.Generic;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The PPR commands of the tests' application (resources/pprregistry/command and testppr): lists,
 * rules and licences, execution, the action adapter and controller, bookmarks and the menu model.
 */
class PPRCommandTest
{
    /**
     * JUnit 5 by default makes a new instance of the class for each test method, so each test gets
     * its own session and window.
     */
    CATSession session = TestPortal.session();
    CATDialog window = TestPortal.window(session);

    @BeforeEach
    void logon() throws Exception
    {
        TestPortal.logon(session);
        // ran is a static shared by every run of the inspect command, so without this clear the
        // IDs recorded by an earlier test would stay in it and break the exact-list checks.
        Generic.ran.clear();
    }

    static PortalUID uid(String id, String type)
    {
        // Adapter "ENOVIA" and environment "default" are fixed, so only the object ID and type
        // vary, e.g. uid("PRT-0001", "Part").
        return PortalUID.getPortalUID("ENOVIA", "default", id, type);
    }

    static PortalUID bookmark(PortalUID original)
    {
        // The bookmark's own ID is "BMK-" plus the marked object's ID, e.g. PRT-0001 gives
        // BMK-PRT-0001.
        PortalUID bookmark = PortalUID.getPortalUID("Workspace", "default", "BMK-" + original.getID(), "Bookmark");
        // The OriginalUID parameter holds the marked UID's string form, and it is the only link
        // from the bookmark to what it marks.
        bookmark.addParameter("OriginalUID", original.toString());
        return bookmark;
    }

    static List<String> names(PPRCommand[] cmds)
    {
        Vector<String> names = new Vector<String>();
        // Keeps the array's order, so assertEquals on the list checks order as well as membership.
        for (PPRCommand cmd : cmds) names.addElement(cmd.getName());
        return names;
    }

    /** The menu entries: name, label, icon, and whether disabled. */
    static List<String> menu(ActionRepSet actions)
    {
        Vector<String> entries = new Vector<String>();
        for (ActionRep a : Collections.list(actions.elements()))
            entries.addElement(a.getName() + " " + a.getTitle() + " " + a.getIcon() + (a.isEnabled() ? "" : " (disabled)"));
        return entries;
    }

    /** The title and first message of the message box opened last. */
    String messageBox()
    {
        // The last window the session manager holds is the one opened most recently, so this reads
        // only the newest message box.
        Vector<CATDialog> windows = CATSessionManager.getSessionManager(session).getWindows();
        CATDialog box = TestPortal.top(windows.lastElement());
        // The first message is the label "msg0" inside the box's "_frame" child, e.g. "No
        // selection: Select a row before running the command.".
        return box.getTitle() + ": " + ((CATLabel)box.getChild("_frame").getChild("msg0")).getTitle();
    }

    @Test
    void commandListsInheritAndRulesAndLicencesDecide()
    {
        // All seven names must appear in this order.
        assertEquals(List.of("inspect", "review", "certify", "audit", "archive", "weigh", "tighten"),
            names(PPRCommand.getCommandList("ENOVIA", "default", "Bolt", session)));
        assertEquals(List.of("create"), names(PPRCommand.getEntityCommandList("ENOVIA", "default", "Bolt", session)));
        // print is in both of Document's lists: a format overrides it in one, and names inspect in the other
        String format = "ENOVIA_VPMDocumentIterationFormat";
        assertEquals(List.of("inspect", "review", "certify", "audit", "archive", "print"), names(PPRCommand.getCommandList("ENOVIA", "default", format, session)));
        assertEquals(List.of("create", "print", "inspect"), names(PPRCommand.getEntityCommandList("ENOVIA", "default", format, session)));
        // Index 5 of the format's list is print, and its list enablement is expected to be the
        // string "false".
        assertEquals("false", PPRCommand.getCommandList("ENOVIA", "default", format, session)[5].getListEnablement());
        // bookmark lists come from the parent type's; _ANY comes before the relation's own
        assertEquals(List.of("inspect"), names(PPRCommand.getCommandList("ENOVIA", "default", "Bolt", "", "_BookmarkObjCmds", session)));
        assertEquals(List.of("detach", "replace"), names(PPRCommand.getCommandList("ENOVIA", "default", "Part", "_Components", "_RelCmds", session)));
        // Bolt's _ANY and own relation lists both override replace: it stays in its place, once
        assertEquals(List.of("detach", "replace"), names(PPRCommand.getCommandList("ENOVIA", "default", "Bolt", "_Components", "_RelCmds", session)));

        // Bolt adds Light to Part's Steel: both run, the last decides
        PPRCommand inspect = PPRCommand.getCommand("ENOVIA", "default", "Bolt", "inspect", session);
        assertEquals("Inspect", inspect.getTitle(session));
        assertEquals("I_Inspect", inspect.getIcon());
        // The enablement rules are expected as one comma-joined string, in the order
        // "Steel,Light".
        assertEquals("Steel,Light", inspect.getObjectEnablement());
        // BLT-0001 passes this enablement and BLT-0002 fails it, which also shows up as the
        // disabled inspect entry in the context-menu test.
        assertTrue(inspect.isEnabledForObject(session, uid("BLT-0001", "Bolt")));
        assertFalse(inspect.isEnabledForObject(session, uid("BLT-0002", "Bolt")));
        assertFalse(PPRCommand.getCommand("ENOVIA", "default", "Part", "inspect", session).isEnabledForObject(session, uid("PRT-0002", "Part")));

        PPRCommand weigh = PPRCommand.getCommand("ENOVIA", "default", "Part", "weigh", session);
        // Visible for Part's list but not for Bolt's, and on objects visible only for some parts
        // (PRT-0002 yes, PRT-0001 no).
        assertTrue(weigh.isVisibleForList(session, "ENOVIA", "default", "Part"));
        assertFalse(weigh.isVisibleForList(session, "ENOVIA", "default", "Bolt"));
        assertTrue(weigh.isVisibleForObject(session, uid("PRT-0002", "Part")));
        assertFalse(weigh.isVisibleForObject(session, uid("PRT-0001", "Part")));

        // the licence server refuses every product; inspect's Default product has no rule
        for (String name : List.of("certify", "audit", "archive"))
        {
            PPRCommand cmd = PPRCommand.getCommand("ENOVIA", "default", "Part", name, session);
            // The command name is the failure message, so a failing pass of the loop names its
            // command.
            assertFalse(cmd.isVisibleForList(session, "ENOVIA", "default", "Part"), name);
            assertFalse(cmd.isVisibleForObject(session, uid("PRT-0002", "Part")), name);
        }
        // inspect stays visible for a list even though the licence server refuses every product.
        assertTrue(inspect.isVisibleForList(session, "ENOVIA", "default", "Bolt"));
    }

    @Test
    void executeOpensTheDialogOrRunsTheImplementation()
    {
        CATDialog caller = window.activate("testDialog", "");
        ActionCtrlIF ctrl = PPRCommand.getCommand("ENOVIA", "default", "Part", "review", session)
            .execute(session, caller, uid("PRT-0001", "Part"), null);
        assertEquals("pprReview", ctrl.getTarget());
        // Activating that target with the controller's first parameter is expected to give the
        // title "Review: Bracket".
        assertEquals("Review: Bracket", window.activate(ctrl.getTarget(), ctrl.getParameters()[0]).getTitle());

        // Bolt has Part's dialog implementation
        caller = window.activate("testDialog", "");
        assertNull(PPRCommand.getCommand("ENOVIA", "default", "Bolt", "weigh", session)
            .execute(session, caller, new PortalUID[] { uid("BLT-0001", "Bolt"), uid("BLT-0002", "Bolt") }, "ENOVIA", "Bolt", null));
        assertEquals("weighed=BLT-0001 BLT-0002", CATDocumentManager.getDocument(TestPortal.top(window)));

        // A null caller is passed, and the dialogless command still returns its own controller for
        // testDialog and records PRT-0001 in ran.
        ctrl = PPRCommand.getCommand("ENOVIA", "default", "Part", "inspect", session).execute(session, null, uid("PRT-0001", "Part"), null);
        assertEquals("testDialog", ctrl.getTarget());
        assertEquals(List.of("PRT-0001"), Generic.ran);
        assertNull(PPRCommand.getCommand("ENOVIA", "default", "Bolt", "tighten", session).execute(session, caller, uid("BLT-0001", "Bolt"), null));
    }

    @Test
    void contextMenuAndControllerOnTheSelection()
    {
        PortalUID[] three = { uid("PRT-0001", "Part"), uid("PRT-0002", "Part"), uid("PRT-0003", "Part") };
        PPRCommandAdapter adapter = new PPRCommandAdapter();
        assertEquals(List.of("inspect Inspect I_Inspect (disabled)", "review review null", "tighten tighten null"),
            menu(adapter.getActionsOn(session, null, new PortalUID[] { uid("BLT-0002", "Bolt") })));
        assertEquals(List.of("inspect Inspect I_Inspect (disabled)", "tighten tighten null"),
            menu(adapter.getActionsOn(session, name -> name.equals("command") ? "review" : null, new PortalUID[] { uid("BLT-0002", "Bolt") })));
        // With three parts selected, only review and weigh remain.
        assertEquals(List.of("review review null", "weigh weigh null"), menu(adapter.getActionsOn(session, null, three)));

        PPRCommandController controller = new PPRCommandController();
        // An empty selection, several rows, or a row where the command is not enabled each return
        // null and open a message box, and none of them runs inspect.
        assertNull(controller.getActionController(session, "ENOVIA", "inspect", new PortalUID[0]));
        assertEquals("No selection: Select a row before running the command.", messageBox());
        assertNull(controller.getActionController(session, "ENOVIA", "inspect", three));
        assertEquals("Several rows selected: This command runs on one row only.", messageBox());
        assertNull(controller.getActionController(session, "ENOVIA", "inspect", new PortalUID[] { three[1] }));
        assertEquals("Command not available: This command is not available for the selected row.", messageBox());
        assertTrue(Generic.ran.isEmpty());
        // One enabled row runs inspect, so PRT-0001 is recorded in ran.
        assertEquals("testDialog", controller.getActionController(session, "ENOVIA", "inspect", new PortalUID[] { three[0] }).getTarget());
        assertEquals(List.of("PRT-0001"), Generic.ran);
        // review accepts all three rows and returns its dialog target.
        assertEquals("pprReview", controller.getActionController(session, "ENOVIA", "review", three).getTarget());
    }

    @Test
    void bookmarksOfAnObjectAndOfAQuery()
    {
        PPRCriteria criteria = new PPRCriteria(1);
        criteria.setAdapter("ENOVIA");
        criteria.setEnvironment("default");
        criteria.setTypeName("Part");
        criteria.addCondition(new PPRCriteriaCondition("V_material", "=", "Steel"));
        // The query bookmark's inspect run below records this criteria's text, "ENOVIA/default
        // Part: V_material = Steel".
        session.setProperty("CriteriaQ1", criteria);
        PortalUID[] object = { bookmark(uid("PRT-0001", "Part")) };
        // The query bookmark wraps a QueryAdapter UID with ID Q1.
        PortalUID[] query = { bookmark(PortalUID.getPortalUID("QueryAdapter", "default", "Q1", "Query")) };

        PPRCommandBookmarkAdapter adapter = new PPRCommandBookmarkAdapter();
        assertEquals(List.of("inspect Inspect I_Inspect"), menu(adapter.getActionsOn(session, null, object)));
        // The query bookmark offers weigh as well as inspect.
        assertEquals(List.of("inspect Inspect I_Inspect", "weigh weigh null"), menu(adapter.getActionsOn(session, null, query)));
        // A bookmark of an unknown object, PRT-9999, gives an empty menu.
        assertEquals(List.of(), menu(adapter.getActionsOn(session, null, new PortalUID[] { bookmark(uid("PRT-9999", "Part")) })));

        PPRCommandBookmarkController controller = new PPRCommandBookmarkController();
        assertEquals("testDialog", controller.getActionController(session, "Workspace", "inspect", object).getTarget());
        assertEquals("testDialog", controller.getActionController(session, "Workspace", "inspect", query).getTarget());
        // The object bookmark records its object's ID, and the query bookmark records the
        // criteria's text, in that order.
        assertEquals(List.of("PRT-0001", "ENOVIA/default Part: V_material = Steel"), Generic.ran);
        assertNull(controller.getActionController(session, "Workspace", "weigh", query));
        // weigh on the query bookmark is refused with the several-rows message.
        assertEquals("Several rows selected: This command runs on one row only.", messageBox());
    }

    @Test
    void menuModelListsTheVisibleCommands()
    {
        PPRCommandMenuModel forType = new PPRCommandMenuModel("ENOVIA", "default", "Part", session);
        // Only the visible commands are listed for Part, so certify, audit and archive, refused by
        // the licence server, are absent.
        assertEquals(List.of("inspect", "review", "weigh"), Collections.list(forType.getItems(null, null)));
        assertEquals("Inspect", forType.getItemLabel("inspect", null));
        assertEquals("I_Inspect", forType.getItemIcon("inspect", null));
        // Building the model from a ready command array gives the same three items.
        PPRCommandMenuModel fromArray = new PPRCommandMenuModel(PPRCommand.getCommandList("ENOVIA", "default", "Part", session), "ENOVIA", "default", "Part", session);
        assertEquals(List.of("inspect", "review", "weigh"), Collections.list(fromArray.getItems(null, null)));

        PPRCommandMenuModel forObject = new PPRCommandMenuModel(uid("PRT-0002", "Part"), false, session);
        assertEquals(List.of("inspect", "review", "weigh"), Collections.list(forObject.getItems(null, null)));
        // For PRT-0002, inspect is listed but disabled, while weigh is enabled, matching its
        // object visibility.
        assertTrue(forObject.isDisabled("inspect", null));
        assertFalse(forObject.isDisabled("weigh", null));
    }
}
