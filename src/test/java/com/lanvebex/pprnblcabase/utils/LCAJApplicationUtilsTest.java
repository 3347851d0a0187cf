/*
 * Checks that loading an application's settings file into a session changes the home page and
 * servlet URLs built from that session, and that asking afterwards for an unknown application
 * leaves the loaded settings in place. The test writes an XML settings file under a temporary
 * install root, builds a session on that root, and compares the URLs before and after
 * ensureApplSettings.
 */
package com.lanvebex.pprnblcabase.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.TestPortal;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LCAJApplicationUtilsTest
{
    /**
     * JUnit gives each test a fresh directory here, and it serves as the install root that
     * TestPortal.session reads the application file from.
     */
    @TempDir
    Path app;

    @Test
    void applicationFileSetsTheSessionAndUrls() throws Exception
    {
        TestPortal.write(app, "resources/application/MyApp.XMLApplication",
            "<Application><SessionEntry name='Application.HomeServlet' value='portal'/>"
            + "<SessionEntry name='Application.Servlet' value='MyServlet'/><SessionEntry name='NoValue'/></Application>");
        CATSession session = TestPortal.session(app.toString());

        // Before any settings are loaded, the relative home URL is expected to use /html as its
        // base.
        assertEquals("/html/ENOVIAPortal", LCAJApplicationUtils.getHomePageURL(session, false));
        LCAJApplicationUtils.ensureApplSettings(session, "MyApp");
        assertEquals("MyApp", session.getProperty(LCAJApplicationUtils.APPL_NAME));
        // An entry without a value attribute sets no session property.
        assertNull(session.getProperty("NoValue"));
        // After loading, the HomeServlet value "portal" becomes the first path segment, and the
        // third argument replaces the default ENOVIAPortal page.
        assertEquals("/portal/Page", LCAJApplicationUtils.getHomePageURL(session, false, "Page"));
        assertEquals("http://localhost/portal/ENOVIAPortal", LCAJApplicationUtils.getHomePageURL(session, true));
        session.setProperty("Portal.ActivePortalName", "P");
        // The servlet URL joins the Application.Servlet value, the loaded application name and the
        // active portal name: MyServlet, MyApp, P.
        assertEquals("http://localhost/MyServlet/MyApp/P", LCAJApplicationUtils.getServletURL(session));

        // an unknown application keeps the settings and name of the one loaded
        LCAJApplicationUtils.ensureApplSettings(session, "Unknown");
        assertEquals("MyApp", session.getProperty(LCAJApplicationUtils.APPL_NAME));
        assertEquals("/portal/ENOVIAPortal", LCAJApplicationUtils.getHomePageURL(session, false));
    }
}
