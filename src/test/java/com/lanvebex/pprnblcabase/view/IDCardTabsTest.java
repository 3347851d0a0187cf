/*
 * Builds the ID card tab rendering for one part through the registry's query result model, then
 * renders tabs into one frame and checks the widgets each tab creates. Renderer is the controller
 * the test's testTab dialog is expected to use. The object must reach it through setDataObject
 * before onCreate, which copies the object's V_name into _label.
 */
package com.lanvebex.pprnblcabase.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvebex.PPRNBbase.interfaces.PPRTabRenderingIF;
import com.lanvebex.PPRNBregistry.services.query.PPRQueryServices;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATIDispMessage;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATToolbarCommandNotification;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * An object's ID card tabs (resources/views/tabs of the tests): the general tab, a tab per
 * relationship with its objects and relation commands, and the custom tabs of the type and its
 * parents.
 */
public class IDCardTabsTest
{
    CATSession session = TestPortal.session();
    CATDialog window = TestPortal.window(session);

    /** The controller of the tests' testTab dialog: shows the name of the object of the tab. */
    public static class Renderer implements IDCardTabRendererIF
    {
        /**
         * Nothing in this class assigns _label; onCreate relies on it having been set from
         * outside.
         */
        public CATLabel _label;
        ENOVIDataObject _object;

        public void setDataObject(ENOVIDataObject dataObj)
        {
            _object = dataObj;
        }

        public GC getGC()
        {
            return null;
        }

        /**
         * It reads _object, so it needs setDataObject to have been called first.
         */
        public void onCreate(CATDialog dialog, CATNotification notif, Object data)
        {
            _label.setTitle(_object.getAttrString("V_name"));
        }
    }

    @BeforeEach
    void logon() throws Exception
    {
        TestPortal.logon(session);
    }

    @Test
    void anObjectsTabsShowItsAttributesRelatedObjectsAndCustomViews() throws Exception
    {
        ENOVIDataObject part = LCAJDialogUtils.getDataObject(session, "PRT-0001");
        String uid = LCAJPortalUtils.getPortalUID(session, part).toString();
        // The chain looks up the ENOVIA result model, finds the object by its UID string, and
        // takes its tab rendering.
        PPRTabRenderingIF tabs = PPRQueryServices.getQueryResultModel(session, "ENOVIA").getObject(session, uid).getTabRendering(session);
        Vector<String> names = new Vector<String>();
        for (int i = 0; i < tabs.getPropertyTabCount(); i++)
            names.addElement(tabs.getPropertyTabName(i).getInternalName() + " " + tabs.getPropertyTabName(i).getNLSValue());
        // The general tab comes first, then the relationship tab, then the custom tabs. Internal
        // names add "Tab" before the view name, and the NLS value is either a catalog title ("Test
        // tab") or the name itself ("testInfo").
        assertEquals(List.of("GENERAL General", "TabComponents Components", "TabtestInfo testInfo", "TabtestTab Test tab"), names);

        CATFrame frame = new CATFrame(window, "tab");
        // Each tab is rendered into the same frame, and its widgets are found by child name.
        tabs.renderPropertyTab("GENERAL", frame);
        CATDialog attrs = frame.getChild("GeneralAttrs");
        // Each attribute gets a label named "<attribute>.Label" and a value widget named after the
        // attribute.
        assertEquals("Weight 1.25", attrs.getChild("V_weight.Label").getTitle() + " " + attrs.getChild("V_weight").getTitle());
        tabs.renderPropertyTab("TabtestTab", frame);
        assertEquals("Bracket", frame.getChild("testTab").getChild("_label").getTitle());
        tabs.renderPropertyTab("TabtestInfo", frame);
        // testInfo's label shows "Info" rather than the object's name.
        assertEquals("Info", frame.getChild("testInfo").getChild("_label").getTitle());

        // the related objects with the relation's commands, run on the row selected
        tabs.renderPropertyTab("TabComponents", frame);
        RelObjListViewWidget view = (RelObjListViewWidget)frame.getChild("ComponentsView");
        // The relation toolbar offers the relation's commands, detach and replace.
        assertEquals(List.of("detach", "replace"), Collections.list(view._relToolbar.getModel().getItems(null, null)));
        String[] rows = new String[view._table.getKeyModel().getKeyCount()];
        // getKeys fills the array starting from key index 0.
        view._table.getKeyModel().getKeys(0, rows);
        assertEquals(2, rows.length);

        // Without a selected row, detach is refused with the same message as the list commands.
        view._relToolbar.sendNotification(new CATToolbarCommandNotification("detach"));
        CATIDispMessage status = CATDocumentManager.getDocumentManager(window).getStatusMessage();
        status.showDetails(window);
        CATDialog box = TestPortal.top(window);
        assertEquals("No selection: Select a row before running the command.",
            box.getTitle() + ": " + box.getChild("_frame").getChild("msg0").getTitle());

        view._table.select(rows[1]);
        view._relToolbar.sendNotification(new CATToolbarCommandNotification("detach"));
        // With the second row selected, detach opens a dialog on top whose document names the
        // relation and the related object BLT-0002.
        assertEquals("detached=Components BLT-0002", CATDocumentManager.getDocument(TestPortal.top(window)));
    }
}
