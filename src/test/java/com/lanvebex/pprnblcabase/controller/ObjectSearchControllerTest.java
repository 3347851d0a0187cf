/*
 * Tests the object search command, which opens a different dialog depending on how many objects
 * match. With no match it opens the access dialog, whose criteria are kept in a session property
 * named Criteria plus a UUID. With one match it opens the object properties for that object, and
 * with several it opens the search results with the criteria. The search helper returns the top
 * dialog's name and document, or null when nothing opened.
 */
package com.lanvebex.pprnblcabase.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.TestPortal;

import org.junit.jupiter.api.Test;

class ObjectSearchControllerTest
{
    CATSession session = TestPortal.session();

    /** The dialog that the search leads to, with its document. */
    String search(String document)
    {
        CATDialog window = TestPortal.window(session);
        window.activate("lcaObjectSearch", document);
        CATDialog top = TestPortal.top(window);
        return (top == null) ? null : top.getName() + " " + CATDocumentManager.getDocument(top);
    }

    @Test
    void noneOneOrManyResults() throws Exception
    {
        TestPortal.logon(session);
        // Splitting on '=' yields the dialog name with the document key, followed by the UUID that
        // completes the criteria property's name.
        String[] none = search("Type=Part;V_name=br*").split("=");
        assertEquals("PPRAccess CriteriaUUID", none[0]);
        // The criteria are matched case sensitively, which is why br* finds nothing while Br*
        // finds one part.
        assertEquals("ENOVIA/default Part (case sensitive): V_name Like br*", session.getProperty("Criteria" + none[1]).toString());

        assertEquals("pprObjectProperties PortalUID", search("Type=Part;V_name=Br*"));
        // Field 3 of the comma-separated PortalUID string is the object's UUID.
        assertEquals("PRT-0001", session.getVolatileProperty("PortalUID").toString().split(",")[3]);

        String[] many = search("Type=Part;V_material=Steel").split("=");
        assertEquals("PPRAccessSearchResults CriteriaUUID", many[0]);
        assertEquals("ENOVIA/default Part (case sensitive): V_material Like Steel", session.getProperty("Criteria" + many[1]).toString());
        // no type: nothing to search
        assertEquals("PPRAccess", search("V_name=Cover").split(" ")[0]);
    }

    @Test
    void withoutLogonShowsTheAdapterError()
    {
        CATDialog window = TestPortal.window(session);
        window.activate("lcaObjectSearch", "Type=Part");
        assertNull(TestPortal.top(window));
        assertNotNull(CATDocumentManager.getDocumentManager(window).getErrorBox());
    }
}
