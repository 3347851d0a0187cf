/*
 * Drives the search dialog built for type Part inside a dialog box, as a user would. It fills the
 * simple page's fields or adds conditions on the advanced page, then fires the box's Apply or OK
 * notification. It checks the counts shown and the names of the objects the built queries find.
 * build logs on, builds the UI and registers its listeners on the box before each test. The SEARCH
 * notification hands its query to onSearched, which keeps it in searched for the assertions.
 */
package com.lanvebex.pprnblcabase.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.notifications.LCASearchNotification;

import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The search dialog: the simple page, the advanced page's conditions, counts and the search
 * notification.
 */
class LCASearchUITest
{
    /**
     * Field initializers run for each test instance, so every test gets its own session and box,
     * and logon waits for build.
     */
    CATSession session = TestPortal.session();
    CATDialogBox box = new CATDialogBox(TestPortal.window(session), "box");
    LCASearchUI ui;
    /**
     * Set only by onSearched, so it stays null until OK fires SEARCH with the callback registered.
     */
    ENOVIQuery searched;

    @BeforeEach
    void build() throws Exception
    {
        TestPortal.logon(session);
        ui = new LCASearchUI(box, "_searchUI");
        ui.registerListeners(box);
        ui.buildUI("Part");
    }

    /**
     * addCallback names this method as a string, so its name and its (dialog, notification, data)
     * signature must stay in step with that call.
     */
    public void onSearched(CATDialog dialog, CATNotification notif, Object data)
    {
        searched = ((LCASearchNotification)notif).getQuery();
    }

    /** The names of the objects that the query finds. */
    static TreeSet<String> names(ENOVIQuery query)
    {
        // runQuery has to run before getQueryResults is read. The TreeSet sorts the names and
        // drops duplicates, so the assertions do not depend on the order of the results.
        query.runQuery();
        TreeSet<String> names = new TreeSet<String>();
        for (ENOVIDataObject o : query.getQueryResults()) names.add(o.getObjectName());
        return names;
    }

    /** Adds a condition on the advanced page as the user does: attribute, operator, value, Add. */
    void condition(String alias, String operator, String value)
    {
        // Fires the attribute combo's activation before the operator and value are set, in the
        // order a user's pick would, and then looks up the value field by the child name field.
        ui._cbAttribute.setSelection(alias);
        ui._cbAttribute.sendNotification(ui._cbAttribute.getComboActivatedNotification());
        ui._cbDCondition.setSelection(operator);
        ((CATTextField)ui._aCriteriaFrame.getChild("field")).setText(value);
        ui._btnAddCriteria.sendNotification(ui._btnAddCriteria.getButtonActivatedNotification());
    }

    @Test
    void simplePageCountsAndSearchesWithTheDefaultCriteria()
    {
        // Apply shows the count border with the number of matches of the name pattern b*, here 3.
        assertEquals("Part: Search Condition", ui._sCriteriaBorder.getTitle());
        ((CATTextField)ui._sCriteriaFrame.getChild("V_name")).setText("b*");
        box.sendNotification(box.getAPPLYNotification());
        assertTrue(ui._sCountBorder.getVisibility());
        assertEquals("3 objects found", ui._sCountNumber.getTitle());

        // With case sensitivity on, the lowercase b* matches nothing. It is turned off again so
        // the OK search below is not case sensitive.
        ui._sCaseSensitive.setState(true);
        assertEquals(List.of(), List.copyOf(names(ui.createQuery())));
        ui._sCaseSensitive.setState(false);
        // The default criterion V_user = manager narrows the three b* matches to Bolt M10 in the
        // query that OK sends with SEARCH.
        ui.addDefaultCriteria("V_user", "manager");
        ui.addCallback(ui.getSEARCHNotification(), this, "onSearched", null);
        box.sendNotification(box.getOKNotification());
        assertEquals(List.of("Bolt M10"), List.copyOf(names(searched)));
    }

    @Test
    void advancedConditionsJoinedByAndOrOr()
    {
        ui._tabPageSearch.setSelection("frmAdvanced");
        // The operator combo's items are internal names shown with their texts, so the item >=
        // reads as at least.
        assertEquals("at least", ui._cbDCondition.getItemLabel(">="));
        condition("Name", "StartsWith", "Bolt");
        condition("Quantity", ">=", "4");
        // Rows follow the order of Add, so row 1 is the second condition, and column 1 holds its
        // attribute alias.
        assertEquals("Quantity", ui._tblDCondition.getModel().getCell(1, 1));
        // The conditions are joined by AND unless chosen otherwise: only the two bolts both start
        // with Bolt and have at least 4.
        assertEquals(List.of("Bolt M10", "Bolt M8"), List.copyOf(names(ui.createQuery())));

        // OR adds Bracket, which does not start with Bolt and so meets only the quantity
        // condition.
        ui._cbQCondition.setSelection("OR");
        assertEquals(List.of("Bolt M10", "Bolt M8", "Bracket"), List.copyOf(names(ui.createQuery())));
        ui.addDefaultCriteria("V_material", "Steel");
        box.sendNotification(box.getAPPLYNotification());
        assertEquals("3 objects found", ui._aCountNumber.getTitle());

        // the toolbar removes the selected conditions, then all
        ui._tblDCondition.select("0");
        // Removing the selected key 0 leaves one row; REMOVE_ALL_CONDITIONS then empties the
        // table.
        ui._tblDCondition.sendNotification(new CATMenuNotification("Toolbar", "REMOVE_CONDITION", null));
        assertEquals(1, ui._tblDCondition.getModel().getRowCount());
        ui._tblDCondition.sendNotification(new CATMenuNotification("Toolbar", "REMOVE_ALL_CONDITIONS", null));
        assertEquals(0, ui._tblDCondition.getModel().getRowCount());
    }
}
