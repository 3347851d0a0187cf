/*
 * Tests the ID card open command. When signed on, it opens the object properties dialog for the
 * UUID in the document and passes the object through the session's volatile PortalUID property.
 * When not signed on, it opens nothing and leaves the adapter error in the window's error box.
 */
package com.lanvebex.pprnblcabase.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.TestPortal;

import org.junit.jupiter.api.Test;

class IDCardOpenControllerTest
{
    CATSession session = TestPortal.session();

    @Test
    void opensTheObjectPropertiesOfTheUUID() throws Exception
    {
        TestPortal.logon(session);
        CATDialog window = TestPortal.window(session);
        // Here the document is the bare UUID, with no key.
        window.activate("lcaIDCardOpen", "PRT-0002");
        assertEquals("pprObjectProperties", TestPortal.top(window).getName());
        // The properties dialog receives only the property name as its document, and the object
        // itself is read from the session.
        assertEquals("PortalUID", CATDocumentManager.getDocument(TestPortal.top(window)));
        assertEquals("PUID:ENOVIA,default,Part,PRT-0002,Nickname=Housing", session.getVolatileProperty("PortalUID").toString());
    }

    @Test
    void withoutLogonShowsTheAdapterError()
    {
        CATDialog window = TestPortal.window(session);
        window.activate("lcaIDCardOpen", "UUID=PRT-0002");
        assertNull(TestPortal.top(window));
        assertEquals("PPRNCUIAccess::check_error [ENOVIA]: Adapter ENOVIA is not ready: no user is signed on.",
            CATDocumentManager.getDocumentManager(window).getErrorBox().getMessage());
    }
}
