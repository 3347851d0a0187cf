/*
 * Exercises LCACommand and its helpers against the test application's command definitions and
 * implementation classes. Each test gets a fresh session and window, logs the user on, sets the
 * package prefix where implementations are sought, and clears the static record kept by Generic.
 * The assertions cover inherited command lists, rule predicates, execution with and without a
 * caller dialog, confirmation, the command launcher and the action controller. Results are read
 * from Generic.ran, the dialog on top of a window's stack, and notifications caught by hear.
 */
package com.lanvebex.pprnblcabase.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.command.o2a.LCAActionAdapter;
import com.lanvebex.pprnblcabase.command.o2a.LCAActionController;
import com.lanvebex.pprnblcabase.model.LCACommandMenuModel;
import com.lanvebex.pprnblcabase.notifications.LCACommandStatusNotification;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommandRulePredicate;
import com.lanvebex.pprnblcabase.pprcommand.PPRRuleContext;
import com.lanvebex.pprnblcabase.testapp.command.stamp.Generic;
import com.lanvebex.pprnblcabase.testapp.command.thread.Bolt;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.io.StringReader;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The LCA commands of the tests' application (resources/command and testapp): lists, rules,
 * execution, confirmation, launcher and action controller.
 */
class LCACommandTest
{
    /**
     * JUnit Jupiter makes a new instance for each test method by default, so each test gets its
     * own session and window from these initializers.
     */
    CATSession session = TestPortal.session();
    CATDialog window = TestPortal.window(session);
    /**
     * Filled by hear once a test registers it as a hookup callback; only the implementation-less
     * command test does so.
     */
    Vector<CATNotification> heard = new Vector<CATNotification>();

    /**
     * Runs before each test, after the field initializers, so the session it logs on is the one
     * the test then uses.
     */
    @BeforeEach
    void logon() throws Exception
    {
        TestPortal.logon(session);
        // Two prefixes separated by ';'; the tests expect the implementations to be found in the
        // testapp package even though another prefix comes first.
        session.setProperty(LCACommand.COMMAND_PACKAGE_PREFIX_STRING, "no.such.app;com.lanvebex.pprnblcabase.testapp");
        // Generic.ran is static and would keep objects run by earlier tests; several tests compare
        // it to an exact list.
        Generic.ran.clear();
    }

    ENOVIDataObject object(String uuid)
    {
        return LCAJDialogUtils.getDataObject(session, uuid);
    }

    /**
     * Predicates and the action controller take PortalUIDs; only the UUID and type vary here.
     */
    static PortalUID uid(String uuid, String type)
    {
        return PortalUID.getPortalUID("ENOVIA", "default", uuid, type);
    }

    /**
     * A Vector equals a List.of with the same elements in the same order, so the assertions also
     * check the order of the command lists.
     */
    static List<String> names(LCACommand[] cmds)
    {
        Vector<String> names = new Vector<String>();
        for (LCACommand cmd : cmds) names.addElement(cmd.getName());
        return names;
    }

    /**
     * addCallback below names this method by the string "hear", so its name and its three
     * parameters must stay in step with that call.
     */
    public void hear(CATDialog dialog, CATNotification notif, Object data)
    {
        heard.addElement(notif);
    }

    /** The title and first message of the message box opened last. */
    String messageBox()
    {
        // The box is expected as the top dialog of the session's last window; the cast fails if
        // its msg0 child is not a label.
        Vector<CATDialog> windows = CATSessionManager.getSessionManager(session).getWindows();
        CATDialog box = TestPortal.top(windows.lastElement());
        return box.getTitle() + ": " + ((CATLabel)box.getChild("_frame").getChild("msg0")).getTitle();
    }

    @Test
    void commandListsInheritUpToGenericAndRulesDecide()
    {
        // Bolt's list is expected to gather commands from its ancestors up to Generic in this
        // order, with weigh coming from Part.
        assertEquals(List.of("stamp", "purge", "weigh", "thread"), names(LCACommand.getCommandList("Bolt", session)));
        assertEquals(List.of("create"), names(LCACommand.getEntityCommandList("Bolt", session)));
        // a relation's list: Generic's plain list, Generic's for the relation, then the type's
        assertEquals(List.of("openRelated", "swapSeal", "detach"), names(LCACommand.getCommandList("Bolt", "Seals", "RelCmds", session)));
        // print is in both of Document's lists: a format overrides it in one, and names stamp in the other
        String format = "ENOVIA_VPMDocumentIterationFormat";
        assertEquals(List.of("stamp", "purge", "print"), names(LCACommand.getCommandList(format, session)));
        assertEquals(List.of("create", "print", "stamp"), names(LCACommand.getEntityCommandList(format, session)));
        // Index 2 is print, per the list asserted above.
        assertFalse(LCACommand.getCommandList(format, session)[2].isEnabledForList(session, format));

        LCACommand stamp = LCACommand.getCommand("Bolt", "stamp", session);
        assertEquals("Stamp", stamp.getTitle(session));
        assertEquals("Stamp the object", stamp.getTooltip(session));
        assertEquals("I_Stamp", stamp.getIcon());
        // Part overrides the list enablement, Generic keeps its own
        assertFalse(stamp.isEnabledForList(session, "Bolt"));
        // The same command looked up from Generic keeps Generic's list enablement, while Bolt's
        // lookup gets Part's override.
        assertTrue(LCACommand.getCommand("Generic", "stamp", session).isEnabledForList(session, "Generic"));

        LCACommand weigh = LCACommand.getCommand("Part", "weigh", session);
        // weigh is expected to use its name as its title, and to be visible in a Part list but not
        // in a Bolt list.
        assertEquals("weigh", weigh.getTitle(session));
        assertTrue(weigh.isVisibleForList(session, "Part"));
        assertFalse(weigh.isVisibleForList(session, "Bolt"));

        LCACommand purge = LCACommand.getCommand("Part", "purge", session);
        assertTrue(purge.confirm());
        // purge's enablement is decided per object: PRT-0001 fails its rule, PRT-0002 passes it.
        assertFalse(purge.isEnabledForObject(session, object("PRT-0001")));
        assertTrue(purge.isEnabledForObject(session, object("PRT-0002")));

        // weigh is missing from the menu because it is not visible for Bolt; purge stays listed
        // but is disabled for this object.
        LCACommandMenuModel menu = new LCACommandMenuModel(object("BLT-0001"), true, window);
        assertEquals(List.of("stamp", "purge", "thread"), Collections.list(menu.getItems(null, null)));
        assertTrue(menu.isDisabled("purge", null));
        assertFalse(menu.isDisabled("stamp", null));
        assertEquals("Stamp", menu.getItemLabel("stamp", null));
    }

    @Test
    void predicatesCompareByTypeAndCombine() throws Exception
    {
        // Context values that a predicate reads as #name#, e.g. #Since# stands for the Date stored
        // under Since.
        Hashtable values = new Hashtable();
        values.put("Since", new GregorianCalendar(2024, 0, 1).getTime());
        values.put("Noon", new GregorianCalendar(2024, 2, 1, 12, 0).getTime());
        values.put("User", "designer");
        PortalUID bracket = uid("PRT-0001", "Part");
        PortalUID housing = uid("PRT-0002", "Part");

        // strings, integers, floats and dates
        assertTrue(evaluate("<P attr='V_material' value='Steel'/>", bracket, values));
        // Strings compare by order: housing's material is expected to sort below Steel.
        assertTrue(evaluate("<P attr='V_material' operator='&lt;' value='Steel'/>", housing, values));
        assertTrue(evaluate("<P attr='V_quantity' operator='&lt;' value='10'/>", bracket, values));
        assertTrue(evaluate("<P attr='V_quantity' operator='&gt;=' value='4'/>", bracket, values));
        // Together with the check above this pins bracket's quantity at 4: >=4 holds, >4 does not.
        assertFalse(evaluate("<P attr='V_quantity' operator='&gt;' value='4'/>", bracket, values));
        // With the next check and the last one of this group, housing's weight is at most 7.5 and
        // is not 7.0.
        assertTrue(evaluate("<P attr='V_weight' operator='&lt;=' value='10.0'/>", housing, values));
        assertTrue(evaluate("<P attr='V_weight' operator='&lt;&gt;' value='7.0'/>", housing, values));
        // #Since# is replaced by the Date from the table; bracket was created after it, housing
        // was not.
        assertTrue(evaluate("<P attr='V_created' operator='&gt;' value='#Since#'/>", bracket, values));
        assertFalse(evaluate("<P attr='V_created' operator='&gt;' value='#Since#'/>", housing, values));
        // a date written as in a query; dates order by day, numbers by value
        assertTrue(evaluate("<P attr='V_created' operator='&lt;' value='2024-01-01'/>", housing, values));
        // A date given as query text; bracket's creation falls on Noon's day, so as dates compare
        // by day, >#Noon# is false and <=#Noon# true whatever the hour.
        assertTrue(evaluate("<P attr='V_created' value='2024-03-01'/>", bracket, values));
        assertFalse(evaluate("<P attr='V_created' operator='&gt;' value='#Noon#'/>", bracket, values));
        assertTrue(evaluate("<P attr='V_created' operator='&lt;=' value='#Noon#'/>", bracket, values));
        assertFalse(evaluate("<P attr='V_weight' operator='&gt;' value='7.50'/>", housing, values));

        // context values, #NULL#, AND, OR, NOT
        assertTrue(evaluate("<P attr='#TYPE#' value='Part'/>", bracket, values));
        assertTrue(evaluate("<P attr='V_user' value='#User#'/>", bracket, values));
        // Nobody is not in the table, and a value that does not resolve is expected not to match.
        assertFalse(evaluate("<P attr='V_user' value='#Nobody#'/>", bracket, values));
        // #NULL# matches an unset attribute; an unset attribute is also expected to fail a <>
        // comparison.
        assertTrue(evaluate("<P attr='V_thread' value='#NULL#'/>", bracket, values));
        assertFalse(evaluate("<P attr='V_thread' operator='&lt;&gt;' value='M8'/>", bracket, values));
        // AND, OR and NOT take their operands from nested P elements; NOT inverts housing's
        // failing material check.
        assertTrue(evaluate("<P operator='AND'><P attr='V_material' value='Steel'/><P attr='V_quantity' value='4'/></P>", bracket, values));
        assertFalse(evaluate("<P operator='AND'><P attr='V_material' value='Steel'/><P attr='V_quantity' value='5'/></P>", bracket, values));
        assertTrue(evaluate("<P operator='OR'><P attr='V_material' value='Wood'/><P attr='V_quantity' value='4'/></P>", bracket, values));
        assertTrue(evaluate("<P operator='NOT'><P attr='V_material' value='Steel'/></P>", housing, values));

        // a class attribute names the predicate to use
        String owned = "<P class='" + Owned.class.getName() + "'/>";
        assertTrue(evaluate(owned, bracket, values));
        assertFalse(evaluate(owned, housing, values));
    }

    boolean evaluate(String xml, PortalUID uid, Hashtable values)
    {
        // A new context per call; put copies the table's entries, so the caller's table stays
        // unchanged.
        PPRRuleContext context = new PPRRuleContext(session);
        context.put(values);
        return PPRCommandRulePredicate.create(CATXMLNode.createNode(new StringReader(xml))).evaluate(uid, context);
    }

    /** A predicate of an application: the object's owner is the context's User. */
    public static class Owned extends Predicate
    {
        public boolean evaluate(ENOVIDataObject object, LCARuleContext context, LCAObjectContext objectContext)
        {
            // Throws if the context has no User; the tests always put one.
            return context.get("User").equals(object.getAttrString("V_user"));
        }
    }

    @Test
    void executeFindsTheImplementationOfTheTypeOrAParent()
    {
        // The caller dialog whose window the implementation's result dialog goes to.
        CATDialog caller = window.activate("testDialog", "");
        LCACommand stamp = LCACommand.getCommand("Bolt", "stamp", session);
        // With a caller, execute returns null and the result dialog ends on top of the window,
        // holding the document stamped=stamp.
        assertNull(stamp.execute(session, caller, object("BLT-0001"), null));
        assertEquals("stamped=stamp", CATDocumentManager.getDocument(TestPortal.top(window)));
        assertEquals(List.of("BLT-0001"), Generic.ran);
        assertEquals("Stamp Command Completed Successfully", Generic.title);

        // Without a caller, execute returns an action controller instead, targeting testDialog.
        ActionCtrlIF ctrl = stamp.execute(session, null, new String[] { "BLT-0002" }, "Bolt", null);
        assertEquals("testDialog", ctrl.getTarget());
        assertEquals(2, ctrl.getActionType());
        assertEquals(List.of("BLT-0001", "BLT-0002"), Generic.ran);

        // a command without implementation only sends its status
        CATHookup.getHookup(session).addCallback(new LCACommandStatusNotification(), this, "hear", null);
        LCACommand.getCommand("Part", "weigh", session).execute(session, caller, object("PRT-0001"), null);
        assertEquals(1, heard.size());
        assertEquals("Command has no implementation.", ((LCACommandStatusNotification)heard.firstElement()).getMessage());
        assertEquals("weigh", ((LCACommandStatusNotification)heard.firstElement()).getLabel());
        assertEquals(List.of("BLT-0001", "BLT-0002"), Generic.ran);
    }

    @Test
    void commandWithoutObjectsFailsAndSaysSo()
    {
        CATDialog caller = window.activate("testDialog", "");
        // An empty object list: the caller stays on top and the status carries severity 4, failed
        // on Message's scale.
        LCACommand.getCommand("Bolt", "thread", session).execute(session, caller, new String[0], "Bolt", null);
        assertEquals(caller, TestPortal.top(window));
        assertEquals("thread: Command failed.", Bolt.status.getMessage(session));
        assertEquals(4, Bolt.status.getSeverity());
        assertEquals(4, CATDocumentManager.getDocumentManager(caller).getStatusMessage().getSeverity());
    }

    @Test
    void confirmedCommandRunsOnTheListedObjectsAfterOK()
    {
        CATDialog caller = window.activate("testDialog", "");
        LCACommand purge = LCACommand.getCommand("Part", "purge", session);
        // A confirmed command first opens the confirmation dialog; nothing runs until OK, as the
        // empty Generic.ran shows.
        purge.execute(session, caller, new ENOVIDataObject[] { object("PRT-0002"), object("PRT-0003") }, "Part", null);

        CATDialog confirm = TestPortal.top(window);
        assertEquals("lcaCmdConfirm", CATDocumentManager.getCommandName(confirm));
        assertEquals("Purge these objects?", confirm.getTitle());
        assertEquals("They will be purged for good.", confirm.getChild("_lblQuestion").getTitle());
        CATKeyTableModel rows = ((CATTable)confirm.getChild("_table")).getKeyModel();
        assertEquals(2, rows.getKeyCount());
        // Row key "0" is the first object, PRT-0002, whose first column shows Housing.
        assertEquals("Housing", rows.getCell("0", 0));
        assertTrue(Generic.ran.isEmpty());

        // Sending the box's OK notification runs the command on both listed objects.
        confirm.sendNotification(((CATDialogBox)confirm).getOKNotification());
        assertEquals(List.of("PRT-0002", "PRT-0003"), Generic.ran);
        assertEquals("stamped=purge", CATDocumentManager.getDocument(TestPortal.top(window)));
    }

    @Test
    void launcherRunsAStoredOrANamedCommand()
    {
        CATDialog caller = window.activate("testDialog", "");
        LCACommand stamp = LCACommand.getCommand("Part", "stamp", session);
        // The returned id names the stored call, which the launcher looks up when activated with
        // it.
        String cid = stamp.cacheExecutionParms(null, object("PRT-0003"), caller, null);
        window.activate("lcaCommandLauncher", cid);
        assertEquals(List.of("PRT-0003"), Generic.ran);
        assertEquals("stamped=stamp", CATDocumentManager.getDocument(TestPortal.top(window)));

        CATDialog other = TestPortal.window(session);
        // The other launcher form names the command, type and UUID in ';'-separated pairs, and
        // runs in a new window.
        other.activate("lcaCommandLauncher", "Command=stamp;Type=Part;UUID=PRT-0002");
        assertEquals(List.of("PRT-0003", "PRT-0002"), Generic.ran);
        assertEquals("testDialog", CATDocumentManager.getCommandName(TestPortal.top(other)));
    }

    @Test
    void actionControllerChecksTheSelectionBeforeRunning()
    {
        LCAActionController controller = new LCAActionController();
        // Empty, multiple and disabled selections each return null and open a message box, so
        // nothing runs.
        assertNull(controller.getActionController(session, "LCA", "stamp", new PortalUID[0]));
        assertEquals("No selection: Select a row before running the command.", messageBox());
        PortalUID[] two = { uid("PRT-0002", "Part"), uid("PRT-0003", "Part") };
        assertNull(controller.getActionController(session, "LCA", "stamp", two));
        assertEquals("Several rows selected: This command runs on one row only.", messageBox());
        assertNull(controller.getActionController(session, "LCA", "purge", new PortalUID[] { uid("PRT-0001", "Part") }));
        assertEquals("Command not available: This command is not available for the selected row.", messageBox());
        assertTrue(Generic.ran.isEmpty());

        ActionCtrlIF ctrl = controller.getActionController(session, "LCA", "stamp", new PortalUID[] { two[0] });
        assertEquals("testDialog", ctrl.getTarget());
        assertEquals(List.of("PRT-0002"), Generic.ran);
        // purge needs confirmation, so the controller targets the confirmation dialog and
        // Generic.ran does not change.
        ctrl = controller.getActionController(session, "LCA", "purge", two);
        assertEquals("lcaCmdConfirm", ctrl.getTarget());
        assertEquals(List.of("PRT-0002"), Generic.ran);

        // No actions are expected for a selection of two Parts.
        assertFalse(new LCAActionAdapter().getActionsOn(session, two).elements().hasMoreElements());
    }
}
