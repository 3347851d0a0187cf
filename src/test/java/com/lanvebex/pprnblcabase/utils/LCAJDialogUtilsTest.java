/*
 * Exercises the dialog helpers. It covers how parameters are packed into a dialog document string
 * and read back, how dialogs are stacked, unstacked and reactivated on a window, and how a
 * controller gets its parameters, catalog texts and environment. It also checks how XML data files
 * are found under the install path. JUnit makes a new instance per test, so each test works on its
 * own session from the field below.
 */
package com.lanvebex.pprnblcabase.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.controller.TestController;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class LCAJDialogUtilsTest
{
    /**
     * Each test instance builds a new session, so properties one test leaves behind do not reach
     * another test.
     */
    CATSession session = TestPortal.session();

    @Test
    void parametersGoThroughTheDocument()
    {
        StringBuffer doc = new StringBuffer();
        // A 41-character value is expected to be stored out of line, unlike the short title.
        String longText = "x".repeat(41);
        PortalUID uid = PortalUID.getPortalUID("ENOVIA", "default", "ID1", "Part");
        LCAJDialogUtils.addParameter(session, "title", "Short", doc, false);
        LCAJDialogUtils.addParameter(session, "long", longText, doc, false);
        LCAJDialogUtils.addParameter(session, "PortalUID", uid, doc, false);
        // Entries are joined by ";/". The short value appears inline as name=value, while the long
        // string and the PortalUID appear by name only, so their values travel through session
        // properties.
        assertEquals("title=Short;/long;/PortalUID", doc.toString());

        // parseDocument takes inline values from the string and named ones from the session.
        // assertSame shows that the PortalUID object itself comes back.
        Hashtable parms = LCAJDialogUtils.parseDocument(session, doc.toString(), null);
        assertEquals("Short", parms.get("title"));
        assertEquals(longText, parms.get("long"));
        assertSame(uid, parms.get("PortalUID"));
        // properties are removed as they are read
        assertNull(session.getProperty("long"));
        // A second parse of the same string yields only the title, because the first parse
        // consumed the session properties for long and PortalUID.
        assertEquals(1, LCAJDialogUtils.parseDocument(session, doc.toString(), null).size());

        // a value holding a delimiter goes through the session whole, other properties stay
        session.setProperty("Valves", "kept");
        doc = new StringBuffer();
        LCAJDialogUtils.addParameter(session, "title", "Pumps/Valves; spares", doc, false);
        assertEquals("Pumps/Valves; spares", LCAJDialogUtils.parseDocument(session, doc.toString(), null).get("title"));
        assertEquals("kept", session.getProperty("Valves"));

        parms.put("UUID", "U1");
        // pushDocumentParms is expected to place the UUID entry first in the document it builds.
        assertTrue(LCAJDialogUtils.pushDocumentParms(session, parms, false).startsWith("UUID=U1;/"));
    }

    @Test
    void navigationChangesTheWindowStack()
    {
        CATDialog window = TestPortal.window(session);
        CATDialog first = window.activate("testDialog", "a=1");
        // stack puts the new dialog on top of the window that holds the caller.
        CATDialog second = LCAJDialogUtils.stack(first, "lcaMessageBox", "title=T");
        assertSame(second, TestPortal.top(window));
        // no view frame above: stackView stacks when asked to
        assertNull(LCAJDialogUtils.stackView(second, "testDialog", "", false));
        CATDialog third = LCAJDialogUtils.stackView(second, "testDialog", "a=3", true);
        assertSame(third, TestPortal.top(window));
        // unstack removes the top dialog, so the one below it is on top again.
        LCAJDialogUtils.unstack(third);
        assertSame(second, TestPortal.top(window));
        // activate brings the first dialog back to the top with its new document
        assertSame(first, LCAJDialogUtils.activate(second, "testDialog", "a=2"));
        assertEquals("a=2", CATDocumentManager.getDocument(first));
        assertEquals("testDialog", LCAJDialogUtils.getXMLDlgName(first));

        // in a page with a view frame, views stack in the frame and the window keeps the page
        CATDialog page = LCAJDialogUtils.stack(first, "testDialog", "");
        CATDialog pageView = page.instanciate("testPage");
        CATDialog frame = pageView.getChild("views");
        // Called on a frame, stackView places the view inside that frame, so the window's top
        // stays the page.
        CATDialog view = LCAJDialogUtils.stackView(frame, "lcaMessageBox", "title=V", false);
        assertSame(frame, view.getParent());
        assertSame(page, TestPortal.top(window));
        assertEquals("title=V", CATDocumentManager.getDocument(view));
    }

    @Test
    void instanciateMakesTheControllerWithTheParameters()
    {
        CATDialog window = TestPortal.window(session);
        CATDialog page = window.activate("lcaMessageBox", "");
        Hashtable parms = new Hashtable();
        parms.put("UUID", "U7");
        // The name argument becomes the dialog's name, and the Hashtable is handed to the new
        // dialog's controller.
        CATDialog dlg = LCAJDialogUtils.instanciate("testDialog", parms, page, "inner");
        assertEquals("inner", dlg.getName());
        // TestController.last is read right after the dialog is made, on the assumption that it
        // refers to the controller just created.
        TestController ctrl = TestController.last;
        assertEquals("U7", ctrl.uuid());
    }

    @Test
    void controllerReadsDocumentCatalogAndEnvironment()
    {
        CATDialog window = TestPortal.window(session);
        // "name" is inline in the document, while "UUIDs" is listed by name only.
        window.activate("testDialog", "name=Ann;/UUIDs");
        TestController ctrl = TestController.last;
        assertEquals("Ann", ctrl.parameter("name"));
        // A catalog text comes back unformatted, and a missing key falls back to the given
        // default.
        assertEquals("Hello {0}", ctrl.text("Greeting", null));
        assertEquals("dflt", ctrl.text("Missing", "dflt"));
        assertTrue(ctrl.env("CATInstallPath", null).endsWith("classes"));

        Hashtable cmdParms = new Hashtable();
        cmdParms.put("PortalUIDs", new PortalUID[] { PortalUID.getPortalUID("ENOVIA", "default", "P9", "Part") });
        session.setProperty("LCACommandParms", cmdParms);
        // A controller created while the session holds LCACommandParms still reports no UUID.
        window.activate("lcaMessageBox", "").instanciate("testDialog", "c", null);
        TestController withCmd = TestController.last;
        assertNull(withCmd.uuid());
        ctrl.setParameters(new Hashtable(java.util.Map.of("LCACommandParms", cmdParms)));
        // Once setParameters receives an LCACommandParms entry, the UUID is the ID of its first
        // PortalUID, P9.
        assertEquals("P9", ctrl.uuid());

        // Cancel unstacks the dialog
        CATDialog other = TestPortal.window(session);
        CATDialog cancelled = other.activate("testDialog", "");
        // The Cancel notification of a dialog box leaves the window with no dialog on top.
        cancelled.sendNotification(((CATDialogBox)cancelled).getCANCELNotification());
        assertNull(TestPortal.top(other));
    }

    @Test
    void xmlFilesAreReadUnderTheInstallPath()
    {
        // Paths are relative to the install path, and a file that does not exist gives null.
        CATXMLNode one = LCAJDialogUtils.getXmlData("resources/data/one.xml", session);
        assertEquals("one", one.getAttr("name", null));
        assertNull(LCAJDialogUtils.getXmlData("resources/data/none.xml", session));
        CATDialog dlg = TestPortal.window(session).activate("testDialog", "");
        // A dialog can stand in for the session when reading data.
        assertEquals("two", LCAJDialogUtils.getXmlData("resources/data/two.xml", dlg).getAttr("name", null));
        // getXmlFiles filters by name prefix and suffix: "t" matches only two.xml, and an empty
        // prefix matches both files.
        assertEquals(1, LCAJDialogUtils.getXmlFiles("resources/data", "t", ".xml", session).length);
        assertEquals(2, LCAJDialogUtils.getXmlFiles("resources/data", "", ".xml", session).length);
    }
}
