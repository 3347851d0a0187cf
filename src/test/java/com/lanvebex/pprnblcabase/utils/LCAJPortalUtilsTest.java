/*
 * Checks the conversions between object UUIDs, PortalUID strings and data objects against the
 * logged-on test data. The first test goes from UUID to PortalUID to data object and back,
 * including a UID of another adapter that becomes a URL document. The second test covers how
 * environment and adapter settings shape a PortalUID and which UIDs resolve to objects.
 */
package com.lanvebex.pprnblcabase.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.utils.pprobject.ENOVPortalUIDDataObject;

import org.junit.jupiter.api.Test;

class LCAJPortalUtilsTest
{
    CATSession session = TestPortal.session();

    @Test
    void portalUIDsTurnBackIntoObjects() throws Exception
    {
        TestPortal.logon(session);
        PortalUID uid = LCAJPortalUtils.getUUIDPortalUID(session, "PRT-0001");
        // The string lists adapter, environment, type and ID, then parameters. Note that
        // getPortalUID takes the ID before the type.
        assertEquals("PUID:ENOVIA,default,Part,PRT-0001,Nickname=Bracket", uid.toString());

        // For an ENOVIA UID, getUIDObject gives a PortalUID-backed object whose name is the
        // Nickname parameter.
        ENOVIDataObject object = LCAJPortalUtils.getUIDObject(session, uid.toString());
        assertTrue(object instanceof ENOVPortalUIDDataObject);
        assertEquals("Bracket", object.getObjectName());
        // the object itself is loaded on first use of a value
        assertEquals("Steel", object.getAttrString("V_material"));
        assertEquals("PRT-0001", LCAJDialogUtils.getDataObject(session, "PRT-0001").getObjectUUID());
        // Converting the same ENOVIA UID is expected to give an object equal to the one from
        // getUIDObject.
        assertEquals(object, LCAJPortalUtils.convertPortalUIDtoENOVIDataObject(session, uid, null));

        // another adapter's UID becomes a URL document
        PortalUID web = PortalUID.getPortalUID("Web", "default", "W1", "Page");
        web.addParameter("Nickname", "Home");
        ENOVIDataObject doc = LCAJPortalUtils.convertPortalUIDtoENOVIDataObject(session, web, null);
        assertTrue(doc.getObjectName().startsWith("Home - UIDDOC"));
        assertEquals("PortalUID://" + web, doc.getAttrString("V_url"));
        assertEquals("Document", doc.getObjectType());
    }

    @Test
    void uidFormsAndDefaults() throws Exception
    {
        TestPortal.logon(session);
        ENOVIDataObject bolt = LCAJDialogUtils.getDataObject(session, "BLT-0001");
        session.setProperty("LCA.DEFAULT.ENVIRONMENT", "plant");
        // The session's LCA.DEFAULT.ENVIRONMENT replaces "default", and the space in the nickname
        // "Bolt M8" is written as "+".
        assertEquals("PUID:ENOVIA,plant,Bolt,BLT-0001,Nickname=Bolt+M8", LCAJPortalUtils.getPortalUID(session, bolt).toString());
        bolt.setAdHocAttrValue("PortalUIDAdapter", "ERP");
        // PortalUIDParms is read as name/value pairs, so "rev" gets "B" and the trailing "odd",
        // which has no value, is dropped. The ad hoc adapter gives ERP.
        bolt.setAdHocAttrValue("PortalUIDParms", new String[] { "rev", "B", "odd" });
        // The explicit "site" argument overrides the session's default environment.
        PortalUID uid = LCAJPortalUtils.getPortalUID(session, bolt, null, "site");
        assertEquals("PUID:ERP,site,Bolt,BLT-0001,Nickname=Bolt+M8,rev=B", uid.toString());
        // only ENOVIA UIDs with an ID give objects
        assertNull(LCAJPortalUtils.getPortalUIDObject(session, uid));
        // An ENOVIA UID with an empty ID also yields no object.
        assertNull(LCAJPortalUtils.getPortalUIDObject(session, PortalUID.getPortalUID("ENOVIA", "default", "", "Part")));

        // UUIDs are resolved, UID strings converted; an unknown UUID gives no object
        PortalUID[] uids = LCAJPortalUtils.getUUIDsPortalUIDs(session, new String[] { "PRT-0002", "BLT-0002" });
        assertEquals("Housing", uids[0].extractParameters().get("Nickname"));
        // UID strings are accepted as well as UUIDs and give equal PortalUIDs.
        assertArrayEquals(uids, LCAJPortalUtils.getUUIDsPortalUIDs(session, new String[] { uids[0].toString(), uids[1].toString() }));
        assertArrayEquals(new String[] { "PRT-0002", "BLT-0002" }, LCAJPortalUtils.getPortalUIDsUUIDs(session, uids));
        assertNull(LCAJDialogUtils.getDataObject(session, "PRT-9999"));
        // A fresh session with no logon finds nothing, even for a UUID that exists.
        assertNull(LCAJDialogUtils.getDataObject(TestPortal.session(), "PRT-0001"));
    }
}
