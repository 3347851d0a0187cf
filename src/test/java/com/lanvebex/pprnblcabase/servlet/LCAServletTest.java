/*
 * Checks that LCAServlet redirects each request to an HTML home page, appends a per-session
 * request count and the ID parameter, and keeps the request's other parameters in the session.
 */
package com.lanvebex.pprnblcabase.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanvebex.catjsystem.CATServletRequest;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.TestPortal;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class LCAServletTest
{
    @Test
    void requestRedirectsHomeWithCountAndId()
    {
        CATSession session = TestPortal.session();
        LCAServlet servlet = new LCAServlet();

        Hashtable<String, String> parms = new Hashtable<String, String>();
        parms.put("Command", "lcaopen");
        parms.put("ID", "42");
        CATServletRequest first = new CATServletRequest(parms);
        servlet.request("/LCAClient/Home2", session, first);
        // Home2 comes from the path after /LCAClient, count=1 marks the session's first request,
        // and ID is appended as a query.
        assertEquals("/html/Home2/count=1?ID=42", first.getRedirect());
        Hashtable kept = (Hashtable)session.getProperty("Command.Home.Parms");
        assertEquals("lcaopen", kept.get("Command"));
        // ID goes into the redirect but is not kept among the stored parameters.
        assertNull(kept.get("ID"));

        CATServletRequest second = new CATServletRequest(new Hashtable<String, String>());
        servlet.request("/LCAClient", session, second);
        // With no page in the path, the home is ENOVIAPortal and the count goes on to 2.
        assertEquals("/html/ENOVIAPortal/count=2", second.getRedirect());
        assertEquals("ENOVIA", session.getProperty("QuickSearch.DefaultAdapter"));
    }
}
