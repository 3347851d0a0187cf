package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjsystem.CATServletManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.io.File;
import java.util.Enumeration;

/**
 * The ApplicationUtils class holds static helper methods for reading 
 * application settings.
 *
 */
public class LCAJApplicationUtils {

	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCAJApplicationUtils";

	// Session property names 
	public static final String APPL_NAME = "Application.Name";
	/**
	 * Each default applies when the matching session property is absent.
	 */
	public static final String APPL_NAME_DEFAULT = "LCAClient";
	
	public static final String APPL_SERVLET = "Application.Servlet";
	public static final String APPL_SERVLET_DEFAULT = "LCA";
	
	public static final String APPL_HOME_SERVLET = "Application.HomeServlet";
	public static final String APPL_HOME_SERVLET_DEFAULT = "html";
	
	public static final String APPL_HOME_PAGE = "Application.HomePage";
	public static final String APPL_HOME_PAGE_DEFAULT = "ENOVIAPortal";
	
	
	
	
	/**
	 * Sets the application specific settings for the current session.
	 * @param session current session
	 * @param root XML application resource node
	 */
	protected static void setApplicationDefaults(CATSession session, CATXMLNode root) {
		
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, "LCAJApplicationUtils::setApplicationDefaults");
		try {
		
			// The root must be a CATXmlDefaultNode, or a ClassCastException is thrown.
			Enumeration kidsE = ((CATXmlDefaultNode)root).getChildren();
			while (kidsE.hasMoreElements()) {
				CATXMLNode kid = (CATXMLNode)kidsE.nextElement();
				// Only SessionEntry children with both name and value are applied. A later entry
				// with the same name overwrites an earlier one.
				if (kid.tagIs("SessionEntry")) {
					String name = kid.getAttr("name", null);
					String value = kid.getAttr("value", null);
					if (name != null && value != null) {
						session.setProperty(name, value);
						lTrace.println("Setting session variable " + name + " to '" + value + "'");
					}
				}
			}
			// Remove the parsed command package prefixes from the session
			session.removeProperty("Command.Package.ParsedPrefixes");
			
		} finally {		
			lTrace.endMethod();
		}
	}
	
	
	/**
	 * Reads application settings from an XML file to the current session.
	 * Looks for an XML data file of the form [env]\resources\application\[appName].XMLApplication
	 * 
	 * <br><br>Will modifiy the following session attributes:  {@link #APPL_NAME}.
	 * 
	 * <br><br>See {@link #setApplicationDefaults(CATSession, CATXMLNode)} for further details.
	 * @param session current session 
	 * @param applName application name
	 */
	public static void loadApplicationFile(CATSession session, String applName)
	{
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, "LCAJApplicationUtils::loadApplicationFile");
		try {
		
			// The path is relative and resolved by getXmlData. For example, "LCAClient" gives
			// resources/application/LCAClient.XMLApplication.
			String dataPath = "resources" + 
				File.separator + "application" + 
				File.separator + applName + ".XMLApplication";
			
			CATXMLNode application = LCAJDialogUtils.getXmlData(dataPath, session);
			if (application != null) {
				lTrace.println("Establishing defaults for application " + applName);
				// Stash the name of the application in case
				// something else needs to refer back to it.
				session.setProperty(APPL_NAME, applName);
				// APPL_NAME is set before the entries are applied, so a SessionEntry named
				// Application.Name in the file replaces it.
				setApplicationDefaults(session, application);
			} else {
				// When the file is missing, APPL_NAME stays unchanged, so ensureApplSettings tries
				// again on its next call.
				lTrace.println("Cannot locate " + applName + ".XMLApplication in env path " +
					session.getEnv().getValue("CATInstallPath", null));
			}
			
		} finally {		
			lTrace.endMethod();
		}
	}
	
	
	
	/**
	 * Reloads only when the session's application name differs from applName. Properties from a
	 * previous application remain unless the new file overwrites them.
	 */
	static public void ensureApplSettings(CATSession session, String applName)
	{
		if (applName == null) return;
		
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, "LCAJApplicationUtils::ensureApplSettings");
		try {
			
			String sessionAppl = (String)session.getProperty(APPL_NAME);
			if (sessionAppl != null) {
				// The same name means the file was already applied, so nothing is reloaded.
				if (sessionAppl.equals(applName)) return;
				
				lTrace.println("Application properties set for application " + sessionAppl);
				lTrace.println("Resetting application properties for application name " + applName);
				loadApplicationFile(session, applName);
			}
			else if (applName != null) {
				lTrace.println("Application properties not set, attempting to set application name " + applName);
				loadApplicationFile(session, applName);
			}
		} finally {		
			lTrace.endMethod();
		}
	}
	
	
	/**
	 * Builds the servlet URI followed by "/appName" and, when a portal is active, "/perspective".
	 * With the defaults and portal "P", this gives the URI of "LCA" followed by /LCAClient/P.
	 */
	public static String getServletURL(CATSession session)
	{
		String servlet = (String)session.getProperty(APPL_SERVLET);
		if (servlet == null) servlet = APPL_SERVLET_DEFAULT;
		String appName = (String)session.getProperty(APPL_NAME);
		if (appName == null) appName = APPL_NAME_DEFAULT;

		StringBuffer buf = new StringBuffer(512);
		
		// Generate appropriate servlet URI
		buf.append(CATServletManager.getURI(session, servlet));
		
		// append application name
		buf.append('/');
		buf.append(appName);
		
		// Append the active perspective/portal
		String perspective = (String)session.getProperty("Portal.ActivePortalName");
		if (perspective != null) { 
		    buf.append('/'); 
		    buf.append(perspective); 
		}

		
		return buf.toString();
	}
	
	
	public static String getHomePageURL(CATSession session, boolean full)
	{
		return getHomePageURL(session, full, null);
	}
	
	
	/**
	 * The page comes from the homePage argument first, then the session property, then the
	 * default. With full false and the defaults, this gives "/html/ENOVIAPortal".
	 */
	public static String getHomePageURL(CATSession session, boolean full, String homePage)
	{
		String servlet = (String)session.getProperty(APPL_HOME_SERVLET);
		if (servlet == null) servlet = APPL_HOME_SERVLET_DEFAULT;
		
		String page = homePage;
		if (page == null) page = (String)session.getProperty(APPL_HOME_PAGE);
		if (page == null) page = APPL_HOME_PAGE_DEFAULT;

		StringBuffer buf = new StringBuffer(512);
		
		// Generate appropriate servlet URI
		buf.append(full ? CATServletManager.getURI(session, servlet):"/" + servlet);
		
		// Append page
		buf.append('/');
		buf.append(page);

		return buf.toString();
	}
	
	
}
