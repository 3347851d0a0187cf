/*
 * Tests DocumentUtilities against the test server's documents, using sessions logged on as two
 * users with different project access. The first test covers vault and external document URLs,
 * refusals outside the user's project and the checkout pre-check. The second covers the links from
 * a revision to its format files and iterations, and the choice of the most viewable format,
 * locally or from the server. The third covers where-used queries and whether a revision is 2D or
 * 3D. Failures that carry a message push it onto MessageStack, so popping it reads the newest one.
 */
package com.lanvebex.pprnblcabase.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVAuthenticationFactory;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprnblcabase.TestPortal;

import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class DocumentUtilitiesTest
{
    static CATSession logon(String user, String password) throws Exception
    {
        CATSession session = TestPortal.session();
        // Authenticates against server "localhost:8080" and registers the token on a fresh
        // session, giving a session signed on as that user.
        ENOVILogonToken token = ENOVAuthenticationFactory.getAuthenticationEngine().authenticateUser(user, password, "localhost:8080", Locale.US);
        LCAJLogonUtils.registerLogonSession(session, token, null, true);
        return session;
    }

    static String[] uuids(ENOVIDataObject[] objects)
    {
        // Keeps the objects' order, so assertArrayEquals checks the order of results.
        return Arrays.stream(objects).map(ENOVIDataObject::getObjectUUID).toArray(String[]::new);
    }

    @Test
    void givesVaultAndURLDocumentURLsToAUserOfTheProject() throws Exception
    {
        CATSession session = logon("designer", "design1");
        ENOVIDataObject model = LCAJDialogUtils.getDataObject(session, "DFM-0002");
        // A vault file's URL ends with its file name; the forced-download form drops the name and
        // adds forceDownload=true.
        assertEquals("http://localhost/LCAVaultFile/DFM-0002/bracket_model.cgr", DocumentUtilities.getDocumentURL(session, model, false).toString());
        assertEquals("http://localhost/LCAVaultFile/DFM-0002?forceDownload=true", DocumentUtilities.getDocumentURL(session, model, true).toString());
        assertEquals("http://supplier.example.com/bracket",
            DocumentUtilities.getDocumentURL(session, LCAJDialogUtils.getDataObject(session, "DOC-0001"), false).toString());
        // A part has no document, so it gets no URL.
        assertNull(DocumentUtilities.getDocumentURL(session, LCAJDialogUtils.getDataObject(session, "PRT-0001"), false));

        // a document of a project that is not the user's: its revision's project Chassis
        session = logon("manager", "manage1");
        ENOVIDataObject study = LCAJDialogUtils.getDataObject(session, "DFM-0003");
        // manager is not in Chassis, the project of DFM-0003's revision, so the URL is null and a
        // refusal message is pushed.
        assertNull(DocumentUtilities.getDocumentURL(session, study, false));
        assertEquals("User manager may not access document frame.CATPart.", MessageStack.pop(session).getMessage());
        assertFalse(DocumentUtilities.preCheck(new ENOVIDataObject[] { study }, session, "checkout"));
        // model was read in the designer's session and still passes the pre-check in the manager's
        // session.
        assertTrue(DocumentUtilities.preCheck(new ENOVIDataObject[] { model }, session, "checkout"));
        // a session not signed on fails the pre-check
        assertFalse(DocumentUtilities.preCheck(new ENOVIDataObject[] { model }, TestPortal.session(), "checkout"));
    }

    @Test
    void findsTheRevisionsFilesIterationsAndViewableFormats() throws Exception
    {
        CATSession session = logon("designer", "design1");
        ENOVILogonToken token = LCAJDialogUtils.getLogonToken(session);
        ENOVIDataObject revision = LCAJDialogUtils.getDataObject(session, "DRV-0001");
        ENOVIDataObject drawing = LCAJDialogUtils.getDataObject(session, "DFM-0001");
        ENOVIDataObject model = LCAJDialogUtils.getDataObject(session, "DFM-0002");
        // A revision resolves to its drawing format file, and a format resolves to itself.
        assertEquals(drawing, DocumentUtilities.getDocumentFile(session, revision));
        assertEquals(model, DocumentUtilities.getDocumentFile(session, model));
        assertArrayEquals(new String[] { "DIT-0001" }, uuids(DocumentUtilities.getRelIterDocuments(revision, token)));
        assertArrayEquals(new String[] { "DFM-0001", "DFM-0002" }, uuids(DocumentUtilities.getRelFmtDocuments(model, token)));
        // An object with no formats gives an empty array rather than null.
        assertEquals(0, DocumentUtilities.getRelFmtDocuments(LCAJDialogUtils.getDataObject(session, "PRT-0001"), token).length);

        // With no format type asked for, the drawing gives the model, while asking the model for
        // "_2d_" gives the drawing.
        assertEquals(model, DocumentUtilities.getMostViewableFormat(session, drawing, ""));
        assertEquals(drawing, DocumentUtilities.getMostViewableFormat(session, model, "_2d_"));
        // The model has no pdf format, and the model itself is returned.
        assertEquals(model, DocumentUtilities.getMostViewableFormat(session, model, "pdf"));
        // a revision has no format type of its own: a 2D request made at run time, or the default list
        assertEquals(drawing, DocumentUtilities.getMostViewableFormat(session, revision, new String("_2d_")));
        assertEquals(model, DocumentUtilities.getMostViewableFormat(session, revision, ""));
        assertEquals(model, DocumentUtilities.getMostViewableFormatFromServer(session, revision, "cgr"));
        assertEquals(model, DocumentUtilities.getMostViewableFormatFromServer(session, drawing, "cgr"));
        // The drawing has no pdf format on the server, so the drawing itself is returned and the
        // message below is pushed.
        assertEquals(drawing, DocumentUtilities.getMostViewableFormatFromServer(session, drawing, "pdf"));
        assertEquals("No format pdf for document bracket.CATDrawing.", MessageStack.pop(session).getMessage());
    }

    @Test
    void findsWhereADocumentIsUsedAndItsKind() throws Exception
    {
        CATSession session = logon("manager", "manage1");
        ENOVILogonToken token = LCAJDialogUtils.getLogonToken(session);
        ENOVIDataObject drawing = LCAJDialogUtils.getDataObject(session, "DFM-0001");
        assertArrayEquals(new String[] { "PRT-0001" }, uuids(DocumentUtilities.getWhereUsedParts(drawing, token)));
        assertArrayEquals(new String[] { "ECO-0001" }, uuids(DocumentUtilities.getWhereUsedECOs(drawing, token)));
        assertArrayEquals(new String[] { "ACT-0001" }, uuids(DocumentUtilities.getWhereUsedActions(drawing, token)));
        // A document used by no part gives an empty array.
        assertEquals(0, DocumentUtilities.getWhereUsedParts(LCAJDialogUtils.getDataObject(session, "DFM-0003"), token).length);

        ENOVIDataObject revision = LCAJDialogUtils.getDataObject(session, "DRV-0001");
        ENOVIDataObject study = LCAJDialogUtils.getDataObject(session, "DRV-0002");
        assertTrue(DocumentUtilities.isDocument2D(session, revision));
        assertFalse(DocumentUtilities.isDocument3D(session, revision));
        // DRV-0002 is expected to be 3D and not 2D, the reverse of DRV-0001.
        assertTrue(DocumentUtilities.isDocument3D(session, study));
        assertFalse(DocumentUtilities.isDocument2D(session, study));
    }
}
