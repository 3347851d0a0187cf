package com.lanvebex.pprnblcabase.view;

import com.lanvebex.PPRNBJdialog.component.HTMLWriter;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;

import java.io.IOException;
import java.io.Writer;

/**
 * LCA Document Viewer Widget. It displays an iframe loading a given URL,
 * with a print button when the URL is a report.
 *
 */
public class LCADocumentViewerWidget extends HTMLWriter {

// Constants
	private static final java.lang.String TRACE_NAME = "LCAJDialog.PPRNBLCABase.LCADocumentViewerWidget";

// Fields
    /**
     * The URL loaded in the iframe.
     */
    private String _url;
    private static String REPORT_SERVLET = "/reporting";

// Methods

    /**
     * Creates an LCA Document Viewer Widget.
     */
    public LCADocumentViewerWidget(CATDialog dialog) {
        super(dialog);
    }

    /**
     * Creates and names an LCA Document Viewer Widget.
     */
    public LCADocumentViewerWidget(CATDialog dialog, String name) {
        super(dialog, name);
    }

    /**
     * Returns the URL currently loaded in the iframe.
     */
    public String getURL() {
        return _url;
    }

    /**
     * Defines the URL to load in the iframe.
     */
    public void setURL(String url) {
        _url = url;
    }

	/**
	* Called when application asks for retrieving HTML code.
	* @param aWriter the writer of the inline frame for being wreited in.
	*/
	public void writeHTML(java.io.Writer aWriter) {
		try {
			int iIndex = -1;
			// Report mode is chosen when "/reporting" appears anywhere in the URL, not only as a
			// path prefix.
			if (_url != null)
				iIndex = _url.indexOf(REPORT_SERVLET);
				
			if (iIndex > -1) {
				// The button label comes from catalog "lcaXslReport", key "PrintReport", with
				// "Print" used when nothing is found.
				String strPrint = JdgResourceManager.getStringValue (CATSession.getCurrentSession(),
					"lcaXslReport", 
					"PrintReport",
					null);
					
				if (strPrint == null)
					strPrint = "Print";
			
				System.out.println("URL = " + _url);
				StringBuffer strBuf = new StringBuffer();
				
				strBuf.append("<script language=Javascript>\n");
				strBuf.append("function zPrint(frame1){\n");
				strBuf.append("frame1.focus();\n");
				strBuf.append("frame1.print();}\n");
				strBuf.append("</script>\n");
									
				strBuf.append("<body>");
				strBuf.append("<html>");
					strBuf.append("<h1 align=left>");
            				strBuf.append("<input type=\"button\" value=\"");
            				char[] tab_char = new char[strPrint.length()];				
            				strPrint.getChars(0, strPrint.length(),tab_char,0);
            				strBuf.append(tab_char,0,tab_char.length);
            				// zPrint(reportFrame) reaches the iframe by the name given below, so
            				// the two names must stay identical.
            				strBuf.append("\" onclick=\"zPrint(reportFrame)\" />");
            			strBuf.append("</h1>");
            			
				strBuf.append("<iframe name=\"reportFrame\" id=\"reportFrame\"  width='100%' height='95%' ");			
				// Quotes are escaped so the URL cannot leave the attribute
				strBuf.append("src='"+_url.replace("'", "&#39;")+"'");
				strBuf.append(">");
				

				strBuf.append("</iframe>");
					strBuf.append("<h1 align=left>");
					strBuf.append("</h1>");
				strBuf.append("</html>");
				strBuf.append("</body>");				
				// The report page is built in full before this single write, so a failure while
				// building it writes nothing.
				aWriter.write(strBuf.toString());
			}
			else if (_url != null) {
			   	aWriter.write("<iframe frameborder=1  width='100%'  height ='100%' " + "src='"+_url.replace("'", "&#39;")+"'");
			   	aWriter.write("/>");
			}
			else {
			   	// Without a URL the iframe is written with no src.
			   	aWriter.write("<iframe frameborder=1  width='100%'  height ='100%' ");
			   	aWriter.write("/>");
			}
		}
		catch (IOException e) {
			// Errors are only printed; the caller gets no signal of them.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
