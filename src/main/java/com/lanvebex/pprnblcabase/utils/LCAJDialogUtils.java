package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.PPRNBJdialog.portal.LCAMultiStackIF;
import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATMessageServices;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVWebDriverDefinition;
import com.lanvebex.enovwebsrvr.ews0infra.infra.CacheManager;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataResolutionObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.controller.LCABaseController;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * JDialog Utility Methods.
 */
public class LCAJDialogUtils 
{
    private static final String TRACE_NAME = 
        "LCAJDialog.LCAJdgBase.LCAJDialogUtils";

    public static final String TUPLE_DELIM = ";/";
    public static final String VALUE_DELIM = "=";

    public static CATDialog stack(CATDialog iDialog, String iCommand, 
        String iDocument)
    {
        CATDialog retDlg = null;

        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, 
                "LCAJDialogUtils::stack");
        try
        {
            trace.println("iCommand  = [" + iCommand + "]");
            trace.println("iDocument = [" + iDocument + "]");

            CATDocumentManager dm = 
                CATDocumentManager.getDocumentManager(iDialog);
            retDlg = dm.stack(iCommand, iDocument);
        }
        finally
        {
            // The trace is ended even if stacking throws.
            trace.endMethod();
        }
        return (retDlg);
    }

    /**
     * Walks up the dialog hierarchy starting at the given dialog and looks
     * for a <code>LCAMultiStackIF</code> whose <code>allowsViews()</code>
     * returns true.  If one is found, its <code>stackView()</code> method is
     * called.  If none is found and <code>iStackIfNoView</code> is true,
     * the command is stacked normally through <code>stack()</code>;
     * otherwise null is returned.
     */
    public static CATDialog stackView(CATDialog iDialog, String iCommand, 
        String iDocument, boolean iStackIfNoView)
    {
        CATDialog retDlg = null;
        if (iDialog != null)
        {
            CATDialog dlg = iDialog;
            while (dlg != null)
            {
                // A LCAMultiStackIF whose allowsViews() is false does not stop the search; its
                // ancestors are still checked.
                if (dlg instanceof LCAMultiStackIF && 
                    ((LCAMultiStackIF)dlg).allowsViews())
                {
                    retDlg = ((LCAMultiStackIF)dlg).
                        stackView(iCommand, iDocument);
                    break;
                }
                dlg = dlg.getParent();
            }

            // dlg is null here only if the loop ran past the top of the hierarchy without a match.
            // If a view-capable ancestor was found, its result is returned as is, even when null,
            // with no fallback to stack().
            if (dlg == null && iStackIfNoView)
            {
                retDlg = stack(iDialog, iCommand, iDocument);
            }
        }
        return (retDlg);
    }

    /**
     * Same as <code>stack()</code> but uses the document manager's
     * <code>activate()</code> instead.
     */
    public static CATDialog activate(CATDialog iDialog, String iCommand, 
        String iDocument)
    {
        return CATDocumentManager.getDocumentManager(iDialog).activate(
                iCommand, iDocument);
    }
    
    /**
     * Convenience method for calling unstack() on the documentManager 
     * for the provided iDialog.
     */
    public static void unstack(CATDialog iDialog)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, 
                "LCAJDialogUtils::unstack");
        try
        {
            CATDocumentManager dm = 
                CATDocumentManager.getDocumentManager(iDialog);
            // The active command and document are looked up only for tracing, and only when
            // tracing is on.
            if (trace.isEnabled())
            {
                trace.println("iDialog   = [" + iDialog + "]");

                CATDialog activeCmd = (dm == null) ? 
                    null : dm.getActiveCommand();
                trace.println("activeCmd = [" + activeCmd + "]");

                if (activeCmd != null)
                {
                    String activeDoc = CATDocumentManager.getDocument(
                        activeCmd);
                    trace.println("activeDoc = [" + activeDoc + "]");
                }
            }
            // Without a document manager, nothing is unstacked.
            if (dm != null)
            {
                dm.unstack();
            }
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * Returns the XMLDlg name of the dialog as given by
     * CATDocumentManager.getCommandName(), falling back to
     * CATDialog.getName() when that returns null.
     */ 
    public static String getXMLDlgName(CATDialog iDialog)
    {
        String retVal = CATDocumentManager.getCommandName(iDialog);
        if (retVal != null)
        {
            String dlgNm = iDialog.getName();
            // A name that does not start with the command name is only reported; the command name
            // is still returned.
            if (!dlgNm.startsWith(retVal))
            {
                WSTraceMgr.printError("CATDialog name does not contain " +
                    "XMLDlg name: [name=" + dlgNm + ",XMLDlg=" + retVal + "]");
            }
        }
        else
        {
            WSTraceMgr.printError("CATDocumentManager.getCommandName " +
                "returned null for dialog: " + iDialog);
            retVal = iDialog.getName();
        }
        if (WSTraceMgr.isEnabled())
        {
            WSTraceMgr.println("getXMLDlgName: " + iDialog + " ---> " + 
                retVal);
        }
        return (retVal);
    }

    /**
     * @param iCmdTitle     Title associated with the dialogbox
     *
     * This is the same as calling the next method with null for all parms
     * after the second.
     */
    public static void showMessages(CATDialog iDialog, String iCmdTitle)
    {
        showMessages(iDialog, iCmdTitle, null, null);
    }

    /**
     * @param iCmdTitle     Title associated with the dialogbox
     * @param iNextCommand  XMLDlg name to be stacked in case there is an
     *                      important error trying to "finish" the command 
     * @param iNextDocument document name for the command to be stacked
     */
    public static void showMessages(CATDialog iDialog, String iCmdTitle, 
        String iNextCommand, String iNextDocument)
    {
        showMessages(iDialog, iCmdTitle, iNextCommand, iNextDocument, false);
    }

    /**
     * @param iCmdTitle     Title associated with the dialogbox
     * @param iNextCommand  XMLDlg name to be stacked in case there is an
     *                      important error trying to "finish" the command 
     * @param iNextDocument document name for the command to be stacked
     * @param iActivate     Whether the messages dialog is activated on the
     *                      given dialog's document manager (true) or in a
     *                      new command window (false)
     */
    public static void showMessages(CATDialog iDialog, String iCmdTitle, 
            String iNextCommand, String iNextDocument, boolean iActivate)
    {
        StringBuffer docBuf = new StringBuffer();
        addParameter(iDialog, "title", 
            iCmdTitle, docBuf);
        if (iNextCommand != null)
        {
            addParameter(iDialog, "nextCommand", 
                iNextCommand, docBuf);

            // in case you pass null values
            if (iNextDocument == null)
            {
                // "" writes "nextDocument=" as an inline empty value. A null would write the bare
                // name, and parseDocument would then search the session for a value.
                iNextDocument = "";
            }

            addParameter(iDialog, "nextDocument",
                iNextDocument, docBuf);
        }
        if (iActivate)
        {
            activate(iDialog, "lcaMessageBox", docBuf.toString());
        }
        else
        {
            CATSessionManager sessMgr = CATSessionManager.getSessionManager(
                iDialog.getSession());
            // With iActivate false, the message box opens in a new command window instead of on
            // the caller's document manager.
            CATDialog cmdWinDlg = sessMgr.newCommandWindow(null, true);
            cmdWinDlg.activate("lcaMessageBox", docBuf.toString());
        }
    }
    public static void showMessages(CATSession iSession, String iCmdTitle)
    {
        StringBuffer docBuf = new StringBuffer();
        addParameter(iSession, "title", 
            iCmdTitle, docBuf, false);

        CATSessionManager sessMgr = CATSessionManager.getSessionManager(
            iSession);
        CATDialog cmdWinDlg = sessMgr.newCommandWindow(null, true);
        cmdWinDlg.activate("lcaMessageBox", docBuf.toString());
    }

    /**
     * Display status message from the JAR file specified.  
     */
    public static void showStatusMessage(CATDialog iDialog, String iJarFile, 
        String iMessageId, boolean iOk)
    {
        CATSession session = iDialog.getSession();
        int severity = (iOk) ? 3 : 4;
        String msgTxt = JdgResourceManager.getStringValue(session, 
                iJarFile, iMessageId, null);
        if (msgTxt == null)
        {
            // When the resource is missing, the text is the jar and id joined by "::", e.g.
            // "x.jar::MSG_ID", so the message is never empty.
            msgTxt = iJarFile + "::" + iMessageId;
        }
        MessageStack msgStack = MessageStack.getStack(session, true);
        Message msg = new Message(msgTxt, severity);
        showStatusMessage(iDialog, msg, msgStack);
    }
    
    /**
     * Generic method for displaying a status message.  
     */
    public static void showStatusMessage(CATDialog iDialog, Message iMessage)
    {
        showStatusMessage(iDialog, iMessage, 
            MessageStack.getStack(iDialog.getSession(), true));
    }
    
    /**
     * Generic method for displaying a status message.  This method allows 
     * you to pass in the MessageStack to associate with the displayed 
     * message.
     */
    public static void showStatusMessage(CATDialog iDialog, 
            Message iMessage, MessageStack iMessageStack)
    {
        ENOVDispMessage dispMsg = new ENOVDispMessage(iMessage, iMessageStack);
        CATMessageServices.displayMessage(iDialog, dispMsg);
    }

    /**
     * Retrieve token from session
     */
    public static ENOVILogonToken getLogonToken(CATDialog iDialog)
    {
        return (LCAJLogonUtils.getLogonToken(iDialog.getSession()));
    }

    public static ENOVILogonToken getLogonToken(CATSession iSession)
    {
        return (LCAJLogonUtils.getLogonToken(iSession));
    }

    public static boolean logonNativeEV5(CATSession iSession)
    {
        boolean retVal = false;
        Object obj = iSession.getProperty("client.nativeEV5");
        if (obj != null)
        {
            // Any property whose string form equals "true", ignoring case, counts; an absent
            // property gives false.
            retVal = "true".equalsIgnoreCase(obj.toString());
        }
        return (retVal);
    }

    public static ENOVIDataObject getDataObject(CATSession iSession, 
            String iUUID)
    {
        return (getDataObject(iSession,iUUID,ENOVTypeMask.READ_MASK));
    }

    public static ENOVIDataObject getDataObject(CATSession iSession, 
            byte[] iUUID)
    {
        // iUUID must not be null here. bytesToHexString is called before the null check in the
        // three-argument overload.
        return (getDataObject(iSession,bytesToHexString(iUUID),
            ENOVTypeMask.READ_MASK));
    }

    public static ENOVIDataObject getDataObject(CATSession iSession, 
            String iUUID,
            ENOVTypeMask iMask)
    {
        ENOVIDataObject retVal = null;
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, 
                "LCAJDialogUtils::getDataObject");
        try
        {
            if (iUUID == null)
            {
                trace.println("input UUID is null");
                return (retVal);
            }

            trace.println("iUUID = " + iUUID);
            trace.println("iMask = " + iMask);

            ENOVILogonToken token = 
                LCAJDialogUtils.getLogonToken(iSession);
    
            if (token == null)
            {
                trace.println("token is null");
                return (retVal);
            }
    
            CacheManager cacheMgr = token.getCacheManager();
            // The cache is consulted first; the server is queried only on a miss or when there is
            // no cache manager.
            if (cacheMgr != null)
            {
                retVal = cacheMgr.get(iUUID,iMask);
                if (retVal != null)
                {
                    trace.println("object found in cache");
                    return (retVal);
                }
            }
            trace.println("object not found in cache, retrieving from server");

            ENOVIDataResolutionObject dRO =
                getDataResolutionEngine(token,iUUID);

            if (dRO == null)
            {
                trace.println("ENOVIDataResolutionObject is null");
                return (retVal);
            }

            retVal = dRO.getObjectFromUUID(iUUID,iMask);
        }
        catch (Exception e) 
        { 
            // Any failure during lookup is printed and the method returns null. The trace is ended
            // in every case, including the early returns.
            e.printStackTrace(); 
        }
        finally
        {
            trace.endMethod();
        }
        return (retVal);
    }

    public static ENOVIDataResolutionObject 
        getDataResolutionEngine(ENOVILogonToken iLogonToken, String iUUID)
    {
        ENOVIDataResolutionObject retVal = null;
    
        Object driver = null;
        // A UUID whose fourth character is '-' selects a driver by its three-character prefix,
        // e.g. "ABC-0F12" uses "ABC". The length check requires at least one character after the
        // dash. Any other UUID uses the default UUID driver.
        if(iUUID != null && iUUID.length()>4 && iUUID.charAt(3) == '-')
        {
            driver = ENOVWebDriverDefinition.getDriverInstance("UUID",
                                                               iUUID.substring(0,3),
                                                               iLogonToken);
        }
        else
        {
            driver = ENOVWebDriverDefinition.getDriverInstance("UUID",
                                                               iLogonToken);
        }
        // A driver that is not an ENOVIDataResolutionObject makes this return null.
        if (driver instanceof ENOVIDataResolutionObject)
        {
            retVal = (ENOVIDataResolutionObject)driver;
        }
        return (retVal);
    }
	
	/**
     * Get the XML data from xml or from XMLDlg
     * 
     * @param iFileName	String for fileName, resourse or XMLDlg file.
	 * @param iDialog	CATDialog to get CATDocumentManger.
	 * @return XML dom.
	 */
	public static CATXMLNode getXmlData(String iFileName, CATDialog iDialog)
	{
		CATXMLNode 			xml = null;
		CATDocumentManager 	cdm = CATDocumentManager.getDocumentManager(
                iDialog);

        if (cdm == null)
        {
            WSTraceMgr.printError("Failed to get CATDocumentManager");
            return (xml);
        }
		
        // Read the file from Document Manager
        Reader reader = null;
        try
        {
            reader = cdm.getResource(iFileName);
        }
        catch (java.io.IOException e)	{ WSTraceMgr.printError(e); } 

        if (reader == null)
        {
            return (xml);
        }
        
		// Create the CATXMLNode
        xml = CATXMLNode.createNode(reader);

        try
        {
            // The node is built before the reader is closed. A failing close is only logged, and
            // the parsed node is still returned.
            reader.close();
        }
        catch (java.io.IOException e)
        {
            WSTraceMgr.printError(e);
        }

		return (xml);
	}
	
	/**
     * Get the Xml data from resource or from XMLDlg
     * 
     * @param iFileName	String for Document name, resourse or CommandName.
	 * @param iSession	CATSession to get Env.
	 * @return XML dom.
	 */
	public static CATXMLNode getXmlData(String iFileName, CATSession iSession)
	{
		CATXMLNode 	xml	= null;
		// The file is searched for relative to the CATInstallPath environment value.
		String		dir	= iSession.getEnv().getValue(
                "CATInstallPath", null);
		File		f	= CATUtilities.searchFile(dir, iFileName);

		if (f != null)
		{
			xml = CATXMLNode.createNode(f);
		}
		
		return (xml);
	}
	
    /**
     * Get the XML data from XML or XMLdlg
     * 
     * @param dir	String for searching directory.
	 * @param iPrefix	String for XML file prefix filtering.
	 * @param iSuffix	String for XML file suffix filtering.
	 * @param iSession	CATSession to get Env.
	 * @return XML nodes array.
	 */
	public static CATXMLNode[] getXmlFiles(String dir, String iPrefix, 
        String iSuffix, CATSession iSession)
	{
		CATXMLNode[]	xmlNodes	= null;
		Vector			xmlVector	= null;
		String			root		= iSession.getEnv().getValue(
            "CATInstallPath", null);
		File[]			f			= CATUtilities.searchFiles(root, dir, 
            iSuffix);

		// This returns null when the search yields nothing, and an empty array when files exist
		// but none start with iPrefix. iPrefix must not be null; "" accepts every file.
		if (f != null)
		{
			xmlVector = new Vector();
			for (int i = 0; i < f.length; i++)
			{
				String name = f[i].getName();
				if (name.startsWith(iPrefix))
				{
					xmlVector.addElement(CATXMLNode.createNode(f[i]));
				}
			}
		}

		if (xmlVector != null)
		{
			xmlNodes = new CATXMLNode[xmlVector.size()];
			xmlVector.copyInto(xmlNodes);
		}
		
		return (xmlNodes);
	}
	
	/**
	 * Hide OK button for this PPR Panel.
	 * 
	 * @param iPanel CATDialogBox to be changed.
	 */
	public static void hideOKButton(CATDialogBox iPanel)
	{
		setButtonVisible(iPanel, "OK", false);
	}

	/**
	 * Hide Cancel button for this PPR Panel.
	 * 
	 * @param iPanel CATDialogBox to be changed.
	 */
	public static void hideCancelButton(CATDialogBox iPanel)
	{
		setButtonVisible(iPanel, "Cancel", false);
	}

	/**
	 * Hide a button in button area.
	 * 
	 * @param iPanel	CATDialogBox to be changed.
	 * @param iButton	Button name. i.e. "OK", "Cancel", etc.
	 * @param iVisible	A boolean for visible, True for show.
	 */
	public static void setButtonVisible(CATDialogBox iPanel, String iButton, 
        boolean iVisible)
	{
		try
		{
			// A ButtonArea or button of an unexpected type throws ClassCastException, which is
			// caught and logged. A missing one is silently ignored.
			CATDialog buttonArea =
				(CATFrame)((CATDialog)iPanel).getChild("ButtonArea");

			if (buttonArea != null)
			{	
				CATDialog button = (CATButton)buttonArea.getChild(iButton);
				if (button != null)
				{
					button.setVisibility(iVisible);
				}
			}
		}
		catch (Exception e)
		{
			WSTraceMgr.printError(e);
		}
	}
	
	/**
	 * Hide all buttons for this PPR Panel.
	 * 
	 * @param iPanel CATDialogBox to be changed.
	 */
	public static void hideAllButtons(CATDialogBox iPanel)
	{
		try
		{
			CATDialog 	kid = 
				(CATFrame)((CATDialog)iPanel).getChild("ButtonArea");

			if (kid != null)
			{
				kid.setVisibility(false);
			}
		}
		catch (Exception e)
		{
			WSTraceMgr.printError(e);
		}
	}
	
	/**
	 * Remove all children from a dialog.
	 * 
	 * @param iDlg	Dialog to remove children.
	 */
	public static void removeAllKids(CATDialog iDlg)
	{
		Enumeration kids = iDlg.getChildren();
		if (kids == null)
		{
			return;
		}
		
		while (kids.hasMoreElements())
		{
			((CATDialog)kids.nextElement()).requestDestruction();
		}
	}

    /**
     * Add a paramater to a document based upon the provided parameter name.
     * This function will convert the object into a parameter string and add
     * it to the end of the StringBuffer.
     */
    public static void addParameter(CATDialog iDialog, String iName, 
        Object iValue, StringBuffer ioBuf)
    {
        addParameter(iDialog.getSession(), iName, iValue, ioBuf, false);
    }

    /**
     * Add a paramater to a document based upon the provided parameter name.
     * This function will convert the object into a parameter string and add
     * it to the end of the StringBuffer.  Boolean <code>iAsProperty</code>
     * indicates that all parameter values should be added to the session
     * <code>true</code> or just those that are not strings, hold a delimiter or
     * are too large for the actual paramter (currently set to 40 characters)
     * <code>false</code>.
     */
    public static void addParameter(CATSession iSession, String iName, 
        Object iValue, StringBuffer ioBuf, boolean iAsProperty)
    {
        // The delimiter goes only between tuples, e.g. "title=Info;/nextCommand=Cmd", never before
        // the first one.
        if (ioBuf.length() > 0)
        {
            ioBuf.append(TUPLE_DELIM);
        }
        ioBuf.append(iName);
        // A null value writes just the name and sets no property. Parsing may then pick up
        // whatever session property already exists under that name.
        if (iValue != null)
        {
            // The value goes to the session and only the bare name is written when iAsProperty is
            // set, when the value is not a String, when it is longer than 40 characters, or when
            // it holds a ';' or '/', which parseDocument splits on. A 40-character string is still
            // inlined; a 41-character one is not. parseDocument later treats a bare name as a
            // session lookup.
            if (iAsProperty || !(iValue instanceof String) || 
                    ((String)iValue).length() > 40 ||
                    ((String)iValue).indexOf(';') >= 0 || ((String)iValue).indexOf('/') >= 0)
            {
                iSession.setProperty(iName, iValue);
            }
            else
            {
                ioBuf.append(VALUE_DELIM);
                ioBuf.append((String)iValue);
            }
        }
    }

    public static Hashtable parseDocument(CATDialog iDialog, String iDoc, Hashtable iHash)
    {
        return (parseDocument(iDialog.getSession(), iDoc, iHash));
    }

    /**
     * Parse a document string which has parameters propagated to it.
     */
    public static Hashtable parseDocument(CATSession iSession, String iDoc, Hashtable iHash)
    {
        Hashtable retVal = iHash;
        // StringTokenizer treats TUPLE_DELIM as a set of single delimiter characters, not as one
        // two-character sequence. Any ';' or '/' therefore ends a token, so inline values must not
        // contain either character. Runs of delimiters yield no empty tokens.
        StringTokenizer rTokens = new StringTokenizer(iDoc, TUPLE_DELIM);
        while (rTokens.hasMoreTokens())
        {
            String token = rTokens.nextToken();
            int delIndex = token.indexOf(VALUE_DELIM);
            // A token with no '=' becomes a bare name looked up in the session. So does a token
            // that starts with '=', which is looked up under the whole token, e.g. "=x".
            if (delIndex > 0)
            {
                String key = token.substring(0, delIndex);
                // Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c".
                String value = token.substring(delIndex + VALUE_DELIM.length());
                retVal = putHashValue(retVal, key, value);
            }
            else
            {
                String key = token;
                // The session property is removed as it is read, so a document with bare names can
                // be parsed only once. Regular properties are tried before volatile ones.
                Object value = iSession.removeProperty(key);
                if (value == null)
                {
                    value = iSession.removeVolatileProperty(key);
                }
                if (value != null)
                {
                    retVal = putHashValue(retVal, key, value);
                }
                else if (retVal == null || !retVal.containsKey(key))
                {
                    WSTraceMgr.println("ParseDocument: No value in session for " + 
                            "parameter " + token);
                }
            }
        }
        return (retVal);
    }

    public static Hashtable putHashValue(Hashtable retVal, String key, Object value)
    {
        if (retVal == null)
        {
            retVal = new Hashtable();
        }
        if (key != null && value != null)
        {
            retVal.put(key, value);
        }
        return (retVal);
    }

    /**
     * Given a Hashtable of parms, push them into a document.  The
     * <code>UUID</code> and <code>UUIDs</code> parms are handled first.
     */
    public static String pushDocumentParms(CATSession iSession, Hashtable iHash, boolean iAsProperty)
    {
        StringBuffer buf = new StringBuffer(20);
        // Ensure UUID and UUIDs are there first
        Object uuid = iHash.get("UUID");
        // UUID and UUIDs are written first because Hashtable enumeration order is unspecified. The
        // filter below keeps them from being written twice.
        if (uuid != null) {
            addParameter(iSession, "UUID", uuid, buf, iAsProperty);
        }
        uuid = iHash.get("UUIDs");
        if (uuid != null) {
            addParameter(iSession, "UUIDs", uuid, buf, iAsProperty);
        }

        Enumeration keys = iHash.keys();
        while (keys.hasMoreElements())
        {
            // Every key must be a String, otherwise this cast throws. A null table throws earlier,
            // at the first get.
            String key = (String)keys.nextElement();
            if (!key.equals("UUID") &&
                !key.equals("UUIDs"))
            {
                Object value = iHash.get(key);
                addParameter(iSession, key, value, buf, iAsProperty);
            }
        }
        return (buf.toString());
    }
    
    /**
     * Set a dialog's default button to dialog's Ok.
     */
	public static void setDialogDefaultButton(CATDialogBox iTheDialog, 
		CATDialog iUnitDialog)
	{
		try
		{
			// A missing ButtonArea throws and is swallowed silently. Only direct CATFrame children
			// of iUnitDialog receive the default button.
			CATDialog	buttonArea	= 
				((CATDialog)iTheDialog).getChild("ButtonArea");
			CATButton	okButton	= 
				(CATButton)buttonArea.getChild("OK");

			if (okButton != null)
			{
				// Get units list
				Enumeration aKids = iUnitDialog.getChildren();
				
				// Set for each unit list
				while (aKids.hasMoreElements())
				{
					Object	kid = aKids.nextElement();
					if (kid instanceof CATFrame)
						((CATFrame)kid).setDefaultButton(okButton);
				}
			}
		}
		catch (Exception e) {}
	}
	
	/*
	 * Get message from catalog.
	 */
	public static String getMsgFromMsgCtlg(String iCatalog, String iKey)
	{
		// Null or empty arguments give "", while a key missing from the catalog gives null.
		// Callers may see either.
		String retStr = "";
		if (iCatalog != null && iKey != null && 
            iCatalog.length() > 0 && iKey.length() > 0)
		{
			CATSession aSession = CATSession.getCurrentSession();
			retStr = aSession.getMessageCatalog().get(iCatalog, iKey);
			if (retStr == null)
			{
				System.out.println("Cannot find resource " + iKey + 
                    " in msgcatalog " + iCatalog);
			}
		}

		return (retStr);
	}
	
	/**
	 * Get the current logged-in user.
	 * 
	 * @return current logged-in username or null if can't get Session
     *         or LogonToken, or if ENOVILogonToken.getUserId() returns a
     *         null or empty string.
	 */
	public static String getCurrentUser()
	{
        String retVal = null;
		CATSession 	session = CATSession.getCurrentSession();
		if (session != null)
		{
			ENOVILogonToken 	token 	= LCAJLogonUtils.getLogonToken(session);
			if (token != null)
            {
                retVal = token.getUserId();
                // An empty user id is reported as null, so callers test a single value.
                if (retVal != null && retVal.length() == 0)
                {
                    retVal = null;
                }
            }
        }
		return (retVal);
	}

    /**
     * Instanciate the provided XMLDlg file (minus the extension).  If the
     * XMLDlg specifies a Controller and it is an instance of
     * <code>LCABaseController</code>, the parms in <code>iParms</code> will
     * also be propagated to the controller.
     *
     * @param iXMLDlgName   XMLDlg file name (minus .XMLDlg extension)
     * @param iParms        Hashtable of parms to pass on to controller
     * @param iParentDlg    Dlg under which this instanciated dlg must go
     * @param iInstName     Instance name
     */
    public static CATDialog instanciate(
            String iXMLDlgName, 
            Hashtable iParms, 
            CATDialog iParentDlg,
            String iInstName)
    {
        CATDialog retDlg = null;
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, 
            "PPRCreateController::instanciate");
        try
        {
            CATDocumentManager docMgr = CATDocumentManager.getDocumentManager(
                iParentDlg);
            // The dialog is read from "resources/dialog/" plus the name plus ".XMLDlg" through the
            // parent's document manager.
            Reader resource = docMgr.getResource("resources/dialog/" + 
                    iXMLDlgName + ".XMLDlg");
            if (resource != null)
            {
                CATXMLNode xml = CATXMLNode.createNode(resource);
                resource.close();
                String ctrlrClass = xml.getAttr("Controller", null);
                trace.println("ctrlrClass = " + ctrlrClass);
                Object controller = null;
                if (ctrlrClass != null)
                {
                    // The Controller attribute is loaded by reflection through a public
                    // no-argument constructor. Parameters are set before the dialog is
                    // instanciated, so the controller has them from creation. Controllers of other
                    // types receive no parameters.
                    controller = Class.forName(ctrlrClass).newInstance();
                    if (controller instanceof LCABaseController)
                    {
                        ((LCABaseController)controller).
                            setParameters(iParms);
                    }
                }
                // Without a Controller attribute, a null controller is passed. Any failure,
                // including a missing document manager, is logged and null returned.
                retDlg = iParentDlg.instanciate(iXMLDlgName, iInstName,
                    controller);
            }
        }
        catch (Exception e)
        {
            trace.printError(e);
        }
        finally
        {
            trace.endMethod();
        }
        return (retDlg);
    }
    
    /**
     * Encodes each byte as two uppercase hex digits, e.g. {0x0A, (byte)0xAB} gives "0AAB". An
     * empty array gives "" and a null array throws. The getDataObject(CATSession, byte[]) overload
     * relies on this string format.
     */
    public static final String bytesToHexString(byte[] uuidBytes) 
    {
        StringBuffer buf = new StringBuffer(uuidBytes.length*2);

        for (int i=0; i<uuidBytes.length; i++) 
        {
            String hexVal = Integer.toHexString(uuidBytes[i]);
            if (hexVal.length() == 1) 
            {
                hexVal = "0" + hexVal;
            } 
            else if (hexVal.length() > 2) 
            {
                // Integer.toHexString sign-extends negative bytes, e.g. (byte)0xAB becomes
                // "ffffffab". Keeping the last two characters gives "ab".
                hexVal = hexVal.substring(hexVal.length()-2);
            }
        
            buf.append(hexVal.toUpperCase());
        }    

        return buf.toString();
    }    
}
