/*
 * Builds command menus, a table toolbar and a tree over store objects from a logged-on session,
 * and checks the items, labels, disabled state and selected object UIDs they report. Each test
 * instance has its own session and window, and the logon before each test keeps the token the
 * table model needs. items() turns a menu's item enumeration into a list that keeps its order.
 */
package com.lanvebex.pprnblcabase.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATToolbar;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.command.LCACommand;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Command menus, toolbars and trees, with the tests' commands (resources/command).
 */
class MenuTreeModelTest
{
    CATSession session = TestPortal.session();
    CATDialog window = TestPortal.window(session);
    ENOVILogonToken token;

    @BeforeEach
    void logon() throws Exception
    {
        // The token is kept because ENOVDataTableModel below takes it.
        token = TestPortal.logon(session);
    }

    ENOVIDataObject object(String uuid)
    {
        return LCAJDialogUtils.getDataObject(session, uuid);
    }

    static List<Object> items(CATMenuModel menu)
    {
        return Collections.list(menu.getItems(null, null));
    }

    @Test
    void menusListCommandsByNameLabelFromACatalogAndGiveTheSelectedRows()
    {
        LCACommandMenuModel named = new LCACommandMenuModel("Part", window, new String[] { "PURGE", "stamp" });
        // Names are matched whatever their case, and the items are listed as lower-case names in
        // their own order, not in the order asked.
        assertEquals(List.of("stamp", "purge"), items(named));
        // stamp is listed but disabled, purge enabled.
        assertTrue(named.isDisabled("stamp", null));
        assertFalse(named.isDisabled("purge", null));
        assertEquals("Purge", named.getItemLabel("purge", null));
        // A name with no command gives an empty menu rather than an error.
        assertEquals(List.of(), items(new LCACommandMenuModel("Part", window, new String[] { "none" })));

        LCASimpleMenuModel simple = new LCASimpleMenuModel(session, "testCommands", new String[] { "Command.stamp.title", "Other" });
        // The simple menu keeps its keys exactly as given.
        assertEquals(List.of("Command.stamp.title", "Other"), items(simple));
        // A key found in the testCommands catalog shows its text; "Other" is not found and shows
        // as itself.
        assertEquals(List.of("Stamp", "Other"), List.of(simple.getItemLabel("Command.stamp.title", null), simple.getItemLabel("Other", null)));

        CATTable table = new CATTable(window, "list");
        table.setKeyModel(new ENOVDataTableModel(table, "Part", new ENOVIDataObject[] { object("PRT-0001"), object("BLT-0002") }, token));
        LCATableToolbarActionMenuModel toolbar = new LCATableToolbarActionMenuModel(table, new CATToolbar(window, "tools"), "ENOVIA", "default", "Part");
        // With no row selected the toolbar gives null, not an empty array.
        assertNull(toolbar.retrievePortalUIDList());
        table.select("1", "0");
        // Rows are selected as "1" then "0" and the UIDs come in that order, Bolt before Part.
        PortalUID[] uids = toolbar.retrievePortalUIDList();
        // Each UID names store, type and id, with the object's name as Nickname and its space
        // written as "+".
        assertEquals(List.of("PUID:ENOVIA,default,Bolt,BLT-0002,Nickname=Bolt+M10", "PUID:ENOVIA,default,Part,PRT-0001,Nickname=Bracket"),
            List.of(uids[0].toString(), uids[1].toString()));
    }

    @Test
    void treesAnswerTheirNodesAndGiveObjectsTheirCommandMenus()
    {
        TreeNode root = new TreeNode("Products");
        TreeNode bracket = new TreeNode("Bracket", object("PRT-0001"));
        // One node holds a data object, another a portal UID, and later holds neither.
        DynamicTreeNode bolt = new DynamicTreeNode("Bolt M8", LCAJPortalUtils.getPortalUID(session, object("BLT-0001")));
        DynamicTreeNode later = new DynamicTreeNode("Later");
        root.addChild(bracket);
        root.addChild(later);
        bracket.addChild(bolt);
        DynamicTreeModel tree = new DynamicTreeModel(root, window);

        assertSame(root, tree.getRoot());
        assertEquals(List.of(bracket, later), Collections.list(tree.getChildren(root)));
        assertEquals(List.of(bolt), Collections.list(tree.getChildren(bracket)));
        assertSame(bracket, tree.getFather(bolt));
        assertNull(tree.getFather(root));
        assertEquals(List.of("Products", "Bracket", "Bolt M8"), List.of(tree.getLabel(root), tree.getLabel(bracket), tree.getLabel(bolt)));
        // Icons follow the object's type; the root holds no object and has no icon.
        assertEquals(List.of("I_Part", "I_Bolt"), List.of(tree.getIcon(bracket), tree.getIcon(bolt)));
        assertNull(tree.getIcon(root));
        // A dynamic node claims children until marked as loaded.
        assertTrue(tree.hasChildren(later));
        later.setChildrenLoaded(true);
        assertFalse(tree.hasChildren(later));

        // Each object's menu lists the common commands and then its type's own.
        assertEquals(List.of("stamp", "purge", "weigh"), items(tree.getContextualMenu(bracket)));
        assertEquals(List.of("stamp", "purge", "thread"), items(tree.getContextualMenu(bolt)));
        assertNull(tree.getContextualMenu(later));
        // Setting a menu on one node replaces that node's list and leaves the bolt's as it was.
        tree.setContextualMenu(bracket, new LCACommand[] { LCACommand.getCommand("Part", "weigh", session) });
        assertEquals(List.of("weigh"), items(tree.getContextualMenu(bracket)));
        assertEquals(List.of("stamp", "purge", "thread"), items(tree.getContextualMenu(bolt)));
    }
}
