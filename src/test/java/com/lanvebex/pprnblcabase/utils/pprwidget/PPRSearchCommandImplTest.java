/*
 * Writes a Part file and a Generic file under a temporary application root, then asks a fresh
 * resolver for dialogs across types, widgets and adapters. The static hashDialogs map is cleared
 * first so that entries left by earlier lookups in the same run cannot answer these.
 */
package com.lanvebex.pprnblcabase.utils.pprwidget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.interfaces.PPRFactoryCommandIF;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.TestPortal;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The search widget resolver: an application's file for the type, else for a parent type, else
 * the defaults; NONE turns a widget off.
 */
class PPRSearchCommandImplTest
{
    @Test
    void dialogOfTheTypeOrAParentTypeOrTheDefaults(@TempDir Path app) throws Exception
    {
        TestPortal.write(app, "resources/pprregistry/search/Part/ENOVIA.XMLSearchWidget",
            "<SearchWidgetDefinition><Widget Widget=\"SimpleSearch\" Dialog=\"partSimple\"/>"
            + "<Widget Widget=\"AdvancedSearch\" Dialog=\"NONE\"/></SearchWidgetDefinition>");
        TestPortal.write(app, "resources/pprregistry/search/Generic/ENOVIA.XMLSearchWidget",
            "<SearchWidgetDefinition><Widget Widget=\"SimpleSearch\" Dialog=\"anySimple\"/></SearchWidgetDefinition>");
        CATSession session = TestPortal.session(app.toString());
        PPRSearchCommandImpl.hashDialogs.clear();
        PPRFactoryCommandIF factory = new PPRSearchCommandImpl();

        assertEquals("partSimple", factory.getCommand(session, "SimpleSearch", "Part", null, "ENOVIA"));
        // Bolt has no file of its own and is answered from Part's file.
        assertEquals("partSimple", factory.getCommand(session, "SimpleSearch", "Bolt", null, "ENOVIA"));
        // ECO is answered from the Generic file.
        assertEquals("anySimple", factory.getCommand(session, "SimpleSearch", "ECO", null, "ENOVIA"));
        // The Generic file has no AdvancedSearch entry, so the default PPRAdvancedCriteria is
        // returned.
        assertEquals("PPRAdvancedCriteria", factory.getCommand(session, "AdvancedSearch", "ECO", null, "ENOVIA"));
        // With a null adapter the default is returned even though Part has a file.
        assertEquals("PPRSimpleCriteria", factory.getCommand(session, "SimpleSearch", "Part", null, null));
        // A widget that neither a file nor the defaults know gives null.
        assertNull(factory.getCommand(session, "ExpertSearch", "Part", null, "ENOVIA"));

        assertTrue(factory.isWidgetSupported(session, "SimpleSearch", "Bolt", null, "ENOVIA"));
        // NONE in Part's file turns AdvancedSearch off for Bolt as well, and an unknown widget is
        // not supported.
        assertFalse(factory.isWidgetSupported(session, "AdvancedSearch", "Bolt", null, "ENOVIA"));
        assertFalse(factory.isWidgetSupported(session, "ExpertSearch", "Bolt", null, "ENOVIA"));
    }
}
