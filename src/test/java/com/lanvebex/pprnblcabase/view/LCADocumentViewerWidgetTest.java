/*
 * Checks the HTML that LCADocumentViewerWidget writes for two URLs on a test dialog. The first URL
 * gives a bare iframe whose src has its apostrophe escaped. The second URL, under /reporting/,
 * gives a page whose Print button runs a script that focuses and prints the iframe named
 * reportFrame.
 */
package com.lanvebex.pprnblcabase.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.TestPortal;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class LCADocumentViewerWidgetTest
{
    @Test
    void writesTheIframeAndAPrintButtonForAReport()
    {
        CATSession session = TestPortal.session();
        CATDialog page = TestPortal.window(session).activate("testDialog", "");
        LCADocumentViewerWidget viewer = new LCADocumentViewerWidget(page, "viewer");
        // The apostrophe in the file name tests the escaping: src is single-quoted, so the quote
        // must come out as &#39;.
        viewer.setURL("http://localhost/LCAVaultFile/DFM-0002/it's.cgr");
        StringWriter html = new StringWriter();
        viewer.writeHTML(html);
        assertEquals("<iframe frameborder=1  width='100%'  height ='100%' src='http://localhost/LCAVaultFile/DFM-0002/it&#39;s.cgr'/>", html.toString());

        // The same widget is reused, and the fresh writer shows only the layout of the last URL
        // set.
        viewer.setURL("http://localhost/reporting/parts?id=7");
        html = new StringWriter();
        viewer.writeHTML(html);
        assertEquals("<script language=Javascript>\nfunction zPrint(frame1){\nframe1.focus();\nframe1.print();}\n</script>\n"
            + "<body><html><h1 align=left><input type=\"button\" value=\"Print\" onclick=\"zPrint(reportFrame)\" /></h1>"
            + "<iframe name=\"reportFrame\" id=\"reportFrame\"  width='100%' height='95%' src='http://localhost/reporting/parts?id=7'></iframe>"
            + "<h1 align=left></h1></html></body>", html.toString());
    }
}
