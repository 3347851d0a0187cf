/*
 * Builds object tables the way the portal shows them and checks their columns, cells, links,
 * icons, menus, paging and sorting. Each test instance gets its own session and window, and the
 * logon before each test keeps the token the models need. show() wires a table's column-sort
 * notification to its model, so table.sort reorders what the model returns; keys(), row() and
 * column() read cells through getKeys and getCell, the calls the table makes for a page. The last
 * tests cover the portal UID table, whose menu commands run through the testapp stamp command, and
 * the criteria table.
 */
package com.lanvebex.pprnblcabase.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.model.ActionMenuModel;
import com.lanvebex.catjdialog.CATCellSelection;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVQueryFactory;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.command.LCACommand;
import com.lanvebex.pprnblcabase.testapp.command.stamp.Generic;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The object tables as the portal shows them: columns, cells, pages, sorting and menus.
 */
class TableModelTest
{
    CATSession session = TestPortal.session();
    CATDialog window = TestPortal.window(session);
    ENOVILogonToken token;

    @BeforeEach
    void logon() throws Exception
    {
        // Models below take this token to read the objects.
        token = TestPortal.logon(session);
    }

    ENOVIDataObject[] objects(String... uuids)
    {
        ENOVIDataObject[] objects = new ENOVIDataObject[uuids.length];
        // Each id is read from the logged-on session; the array keeps the order given.
        for (int i = 0; i < uuids.length; i++) objects[i] = LCAJDialogUtils.getDataObject(session, uuids[i]);
        return objects;
    }

    /** The table shows the model, sorted as the user clicks its column headers. */
    static void show(CATTable table, CATKeyTableModel model)
    {
        table.setKeyModel(model);
        // Without this callback table.sort would not reach the model and the order would stay as
        // given.
        table.addCallback(table.getColumnSortNotification(), model, "onColumnSort", null);
    }

    static String[] keys(CATKeyTableModel model, int offset, int rows)
    {
        String[] keys = new String[rows];
        // getKeys fills the array from offset on, so offset 2 with rows 2 is the second page of
        // two.
        model.getKeys(offset, keys);
        return keys;
    }

    static List<String> row(CATKeyTableModel model, String key)
    {
        Vector<String> cells = new Vector<String>();
        // One cell for each column the model reports, in column order.
        for (int c = 0; c < model.getColumnCount(); c++) cells.addElement(model.getCell(key, c));
        return cells;
    }

    /** A column's cells on the page of the offset, as the table asks for them. */
    static List<String> column(CATKeyTableModel model, int offset, int rows, int col)
    {
        Vector<String> cells = new Vector<String>();
        for (String key : keys(model, offset, rows)) cells.addElement(model.getCell(key, col));
        return cells;
    }

    static List<String> reversed(List<String> list)
    {
        // The copy is needed because the lists passed in come from List.of and cannot be reversed
        // in place.
        Vector<String> copy = new Vector<String>(list);
        Collections.reverse(copy);
        return copy;
    }

    @Test
    void objectTableShowsListColumnsLinksMenusAndSortsBothWays()
    {
        CATTable table = new CATTable(window, "list");
        ENOVDataTableModel model = new ENOVDataTableModel(table, "Part",
            objects("PRT-0001", "PRT-0002", "PRT-0003", "BLT-0001", "BLT-0002"), token);
        // Makes the first column a link, which getLink below relies on.
        model.setFirstColLink(true);
        show(table, model);

        Vector<String> titles = new Vector<String>();
        for (int c = 0; c < model.getColumnCount(); c++) titles.addElement(model.getColumnTitle(c));
        assertEquals(List.of("Name", "Owner", "Created", "Material", "Weight", "Quantity", "Released"), titles);
        // Key "0" is the first object given, PRT-0001.
        assertEquals(List.of("Bracket", "designer", "2024-03-01", "Steel", "1.25", "4", "true"), row(model, "0"));
        assertEquals(5, model.getType("0", 0));
        // The link leads to the lcaIDCard page for the object's id.
        assertEquals("http://localhost/html/lcaIDCard/PRT-0001?", model.getLink("0", 0));
        CATDialog card = TestPortal.window(session);
        card.activate("lcaIDCard", "PRT-0001");
        // Activating that page with the id opens the object's properties.
        assertEquals("pprObjectProperties", TestPortal.top(card).getName());
        // Key "3" is BLT-0001, so the icon and tooltip come from type Bolt though the table is for
        // Part.
        assertEquals("I_Bolt", model.getImage("3", 0));
        assertEquals("Bolt", model.getImageTooltip("3", 0));
        assertEquals(List.of("stamp", "purge", "weigh"), Collections.list(model.getContextualMenu("1", 0).getItems(null, null)));
        assertEquals(List.of("stamp", "purge", "thread"), Collections.list(model.getContextualMenu("3", 0).getItems(null, null)));

        // Column 3, Material, cannot be sorted.
        assertFalse(model.isColumnSortable(3));
        List<String> names = List.of("Bolt M10", "Bolt M8", "Bracket", "Cover", "Housing");
        table.sort(0, true);
        // Names sort as strings, so "Bolt M10" comes before "Bolt M8".
        assertEquals(names, column(model, 0, 5, 0));
        table.sort(0, false);
        assertEquals(reversed(names), column(model, 0, 5, 0));
    }

    @Test
    void pprTablesShowArraysRelationsCommandsAndQueriesAPageAtATime()
    {
        CATTable arrayTable = new CATTable(window, "array"), relationTable = new CATTable(window, "relation"),
            queryTable = new CATTable(window, "query");
        // The four models read an array, the Components relationship from PRT-0001, a command's
        // oResults, and a query on Part.
        ENOVDataPPRTableModel array = new ENOVDataPPRTableModel(arrayTable, "Part", objects("PRT-0002", "PRT-0003", "PRT-0001"), token);
        ENOVDataPPRTableModel relation = new ENOVDataPPRTableModel(relationTable, "Bolt", objects("PRT-0001")[0], "Components", false);
        ENOVIClientCommand whereUsed = ENOVCommandFactory.createClientCommand("DocumentGetWhereUsedCmd", token);
        whereUsed.setParameter("iObjects", objects("DRV-0001"));
        whereUsed.setParameter("iFlagString", "parts");
        ENOVDataPPRTableModel command = new ENOVDataPPRTableModel(new CATTable(window, "command"), "Part", whereUsed, "oResults");
        ENOVDataPPRTableModel query = new ENOVDataPPRTableModel(queryTable, "Part", ENOVQueryFactory.getQueryEngine(token, "Part"));
        show(arrayTable, array);
        show(relationTable, relation);
        show(queryTable, query);

        // Row counts: 3 given objects, 2 components, 1 where-used result and 5 query results.
        assertEquals(List.of(3, 2, 1, 5), List.of(array.getKeyCount(), relation.getKeyCount(), command.getKeyCount(), query.getKeyCount()));
        // Before any sort the array keeps the order the objects were given in.
        assertEquals(List.of("Housing", "Cover", "Bracket"), column(array, 0, 3, 0));
        assertEquals(List.of("Bolt M8", "Bolt M10"), column(relation, 0, 2, 0));
        assertEquals(List.of("Bracket"), column(command, 0, 1, 0));
        // The first row's key is read from the model rather than assumed.
        String housing = keys(array, 0, 1)[0];
        assertEquals(List.of("Housing", "manager", "2023-11-15", "Aluminium", "7.5", "1", "false"), row(array, housing));
        assertEquals("I_Part", array.getImage(housing, 0));
        ENOVDataPPRTableModel typed = new ENOVDataPPRTableModel(new CATTable(window, "typed"), "Part", objects("PRT-0002"), token,
            ENOVTypeFactory.getTypeEngine(token).getType("Part", ENOVTypeMask.LIST_MASK));
        // A model given the Part type with LIST_MASK shows the same row as the one that found the
        // type itself.
        assertEquals(row(array, housing), row(typed, keys(typed, 0, 1)[0]));

        arrayTable.sort(2, true);
        // Created dates sort as text, which also puts them in date order here.
        assertEquals(List.of("2023-11-15", "2024-03-01", "2024-06-20"), column(array, 0, 3, 2));
        relationTable.sort(0, true);
        assertEquals(List.of("Bolt M10", "Bolt M8"), column(relation, 0, 2, 0));
        queryTable.sort(4, false);
        // Sorting the query by weight, descending, applies across the whole result: 7.5 and 1.25
        // on the first page, 0.3 and 0.04 on the second, 0.02 alone on the last.
        assertEquals(List.of("7.5", "1.25"), column(query, 0, 2, 4));
        assertEquals(List.of("0.3", "0.04"), column(query, 2, 2, 4));
        assertEquals(Collections.singletonList("0.02"), column(query, 4, 1, 4));

        String[] two = keys(query, 0, 2);
        queryTable.select(two);
        // The menu of one row gives the UIDs of all selected rows, in their order.
        ActionMenuModel menu = (ActionMenuModel)query.getContextualMenu(two[1], 0);
        assertEquals(List.of("PRT-0002", "PRT-0001"), List.of(menu.retrievePortalUIDList()[0].getID(), menu.retrievePortalUIDList()[1].getID()));
        queryTable.select();
        // With nothing selected the menu gives an empty array.
        assertEquals(0, ((ActionMenuModel)query.getContextualMenu(two[1], 0)).retrievePortalUIDList().length);
    }

    @Test
    void portalUIDTableNamesItsRowsAndRunsTheirCommands()
    {
        // Commands are looked up under the testapp package, so stamp runs Generic, which records
        // each object it runs on.
        session.setProperty(LCACommand.COMMAND_PACKAGE_PREFIX_STRING, "com.lanvebex.pprnblcabase.testapp");
        // Generic.ran is static and would keep objects from earlier runs.
        Generic.ran.clear();
        CATDialog page = window.activate("testDialog", "");
        CATTable table = new CATTable(page, "uids");
        LCAPortalUIDTableModel model = new LCAPortalUIDTableModel(page, new PortalUID[] {
            PortalUID.getPortalUID("ENOVIA", "default", "PRT-0001", "Part"), PortalUID.getPortalUID("ENOVIA", "default", "ECO-0001", "ECO") }, true);
        table.setKeyModel(model);
        // the last UID first
        assertEquals(List.of("Thicker bracket", "Bracket"), column(model, 0, 2, 0));
        // Key "1" holds the ECO row and key "0" the Part row.
        assertEquals(List.of("I_ECO", "I_Part"), List.of(model.getImage("1", 0), model.getImage("0", 0)));
        // This table adds lcaopen to the type's commands.
        assertEquals(List.of("stamp", "purge", "lcaopen"), Collections.list(model.getContextualMenu("1", 0).getItems(null, null)));

        // a row's menu command runs on the row of the menu before any selection, then on the
        // selected row; a cell selection opens its object
        model.onMenuCommand(table, new CATMenuNotification("Menu", "stamp", new CATCellSelection("1")), null);
        table.select("0");
        // With no row in the notification, stamp runs on the selected row "0".
        model.onMenuCommand(table, new CATMenuNotification("Menu", "stamp", null), null);
        table.select("1");
        // Selecting a cell opens its object, which records ECO-0001 again and leaves lcaopen as
        // the top document.
        model.onCellSelection(table, null, null);
        assertEquals(List.of("ECO-0001", "PRT-0001", "ECO-0001"), Generic.ran);
        assertEquals("stamped=lcaopen", CATDocumentManager.getDocument(TestPortal.top(window)));
        // The selection is cleared once the object has been opened.
        assertNull(table.getSelection());
    }

    @Test
    void criteriaTableShowsRowsUnderTitledColumns()
    {
        SearchTableModel model = new SearchTableModel(window);
        Vector<String[]> rows = new Vector<String[]>();
        rows.addElement(new String[] { "V_weight", "Weight", ">", "1" });
        rows.addElement(new String[] { "V_name", "Name", "=", "B*" });
        model.setData(rows);
        // The first column has no title.
        assertEquals(List.of("", "Attribute Alias", "Operator", "Operand"),
            List.of(model.getColumnTitle(0), model.getColumnTitle(1), model.getColumnTitle(2), model.getColumnTitle(3)));
        // Row 1 shows an empty first cell and the last three values; the attribute name V_name
        // given first is not shown.
        assertArrayEquals(new String[] { "", "Name", "=", "B*" },
            new String[] { model.getCell(1, 0), model.getCell(1, 1), model.getCell(1, 2), model.getCell(1, 3) });
    }
}
