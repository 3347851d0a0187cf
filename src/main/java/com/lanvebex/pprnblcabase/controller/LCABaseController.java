package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUUID;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.command.LCABaseCommand;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.Message;
import com.lanvebex.pprnblcabase.utils.MessageStack;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This Class provides mechanisms for handling data interaction within a CATJDialog.
 */
public class LCABaseController 
{
	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCABaseController";
	protected String _className;
	protected CATDialog _dialog;
	protected CATSession _session;
	protected String _document;
	/**
	 * Parameter table
	 */
	protected Hashtable _parmTable;
	/**
	 * Unique ID for this Dialog
	 */
	private String _widgetid = null;

	/** 
	 * Constructor
	 */
	public LCABaseController()
	{
		// Keeps only the simple class name, e.g. "a.b.MyController" gives "MyController"; with no
		// package, lastIndexOf returns -1 and the whole name is kept.
		String cls = getClass().getName();
		_className = cls.substring(cls.lastIndexOf('.') + 1);
	}

	/**
	 * Returns a unique ID for this Dialog.
	 *
	 * @return unique ID.
	 */
	public String getWidgetID()
	{
		// Computed once and cached: if this runs before init sets _dialog, the random ID stays
		// even after a dialog is attached.
		if (_widgetid == null)
		{
			if (_dialog == null)
			{
				// Random ID that is all we have
				_widgetid = EncodeDecodeString.encode(new CATUUID().toString());
			}
			else
				{
				_widgetid = EncodeDecodeString.encode(_dialog.getPath());
			}
		}

		return _widgetid;
	}

	/**
	 * Initialize this Class.
	 *
	 * @param dialog     dialog object
	 * @param notif      notification object
	 * @param userData   client data
	 */	
	protected void init (CATDialog dialog, CATNotification notif, Object userData)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCABaseController::init");
		try
		{
			// dialog must not be null; it is dereferenced right below.
			_dialog = dialog;
			trace.println("_dialog.getName() = '"+_dialog.getName()+"' type = "+_dialog.getClass().getName());
			_session = _dialog.getSession();
			_document = CATDocumentManager.getDocument(_dialog);
			// A missing document is treated as an empty one
			if (_document == null)
				_document = "";
			trace.println("_document = " + _document);
			// Parse the document only if no parameter table has been set yet
			if (_parmTable == null)
			{
				parseDocument();
			}

			// If the dialog is a CATDialogBox, set its default button
			if ( dialog instanceof CATDialogBox )
			{
				CATDialogBox dbox = (CATDialogBox) dialog;
				LCAJDialogUtils.setDialogDefaultButton(dbox,dialog);
			}
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Re-initialize this Class on DocumentChanged.
	 */
	protected void reinitOnDocChg()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCABaseController::reinitOnDocChg");
		try
		{
			String document = CATDocumentManager.getDocument(_dialog);
			// A missing document is treated as an empty one
			if (document == null)
				document = "";
			// Reparses only when the document text differs, with null treated as "" on both sides
			// of the comparison.
			if (_document == null || ! _document.equals(document))
			{
				_document = document;
				trace.println("_document = " + _document);
				parseDocument();
			}
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Parse the document, create Parameter Table if needed
	 */
	protected void parseDocument() 
	{
		_parmTable = LCAJDialogUtils.parseDocument(_dialog, _document, _parmTable);
		// A table of exactly two entries from a command-object document leaves only the UUID in
		// _document, e.g. "LCACommandObject;UUID=abc" becomes "abc", which stack, stackReplace and
		// ensureLogon then pass on.
		if (_parmTable != null && _parmTable.size() == 2 && _document != null 
				&& _document.startsWith("LCACommandObject;UUID="))
			_document = _document.substring("LCACommandObject;UUID=".length());
	}

	/**
	 * Get a parameter from Parameter Table
	 * @param the name of parameter to find
	 * @return the value of parameter
	 */
	protected Object getParameter(String parmName) 
	{
		if (parmName != null && _parmTable != null)
			return _parmTable.get(parmName);
		else
			return null;
	}

	/**
	 * Set a parameter Table
	 * @param the parmTable to set
	 */
	public void setParameters (Hashtable parmTable) 
	{
		// The first table is adopted as is; later tables are merged key by key, overwriting equal
		// keys. A null table is ignored.
		if (_parmTable == null) {
			_parmTable = parmTable;
		} else if (parmTable != null) {
			// Copy association from one to other
			Enumeration keys = parmTable.keys();
			while (keys != null && keys.hasMoreElements()) {
				Object key = keys.nextElement();
				_parmTable.put(key, parmTable.get(key));
			}
		}
	}

	/**
	 * Get a parameter from Parameter Table, with default value
	 * @param the name of parameter to find, default value
	 * @return the value of parameter
	 */
	protected Object getParameter(String parmName, String defv) 
	{
		Object val = null;
		if (parmName != null && _parmTable != null)
			val = _parmTable.get(parmName);
		// The default is used only when the name is null, there is no table, or the key is absent.
		// A found value is returned whatever its type.
		if (val == null)
			val = defv;
		return val;
	}

	/**
	 * Add a parameter to a Document String
	 * @param parm name.
	 * @param parm value.
	 * @param Document string being built up
	 */
	protected void addParameter (String parmName, Object parmValue, StringBuffer sb)
	{
		LCAJDialogUtils.addParameter(_dialog, parmName, parmValue, sb);
	}

	/**
	 * Returns a string resource value.
	 *
	 * @param key identifier of value desired.
	 * @param default_value default value to be returned when key not found.
	 * @return value found in resource file or the default_value if key not found.
	 */	
	protected String getStringValue (String key, String default_value)
	{
		// Resources are looked up in the catalog named after this dialog's XML name.
		return JdgResourceManager.getStringValue(_session, LCAJDialogUtils.getXMLDlgName(_dialog), key, default_value);
	}	

	/**
	 * Returns a string resource value.
	 *
	 * @param dialog name to get resource from
	 * @param key identifier of value desired.
	 * @param default_value default value to be returned when key not found.
	 * @return value found in resource file or the default_value if key not found.
	 */	
	protected String getStringValue (String dialog, String key, String default_value)
	{
		return JdgResourceManager.getStringValue(_session, dialog, key, default_value);
	}

	/**
	 * Set an environment value.
	 *
	 * @param env name
	 * @param env value
	 */	
	protected void setEnvValue (String name, String val)
	{
		_session.getEnv().setValue(name, val);
	}

	/**
	 * Get an environment value.
	 *
	 * @param env name
	 * @param env default value
	 */	
	protected String getEnvValue (String name, String defv)
	{
		return _session.getEnv().getValue(name, defv);
	}


	/**
	 * Return the logon token from the session, if there
	 * @return the Logon token object
	 */
	protected ENOVILogonToken getLogonToken()
	{
		return LCAJDialogUtils.getLogonToken(_session);
	}

	/**
	 * Replace the current dialog on the stack with the dialog of the given
	 * name.
	 * @param the dialog name, without extension.
	 */
	protected void stackReplace ( String dialogName ) 
	{
		String parmstr = _document;
		// A non-empty parameter table takes precedence over the raw document string; the flag
		// passed is false.
		if (_parmTable != null && ! _parmTable.isEmpty())
			parmstr = LCAJDialogUtils.pushDocumentParms(_dialog.getSession(), _parmTable, false);
		CATDocumentManager.getDocumentManager(_dialog).stackReplace(dialogName, parmstr);
	}

	/**
	 * Stack the new dialog with the given name.
	 * @param the dialog name, without extension.
	 */
	protected void stack ( String dialogName ) 
	{
		// Same choice as stackReplace: a non-empty parameter table is preferred over the document
		// string.
		String parmstr = _document;
		if (_parmTable != null && ! _parmTable.isEmpty())
			parmstr = LCAJDialogUtils.pushDocumentParms(_dialog.getSession(), _parmTable, false);
		LCAJDialogUtils.stack(_dialog, dialogName, parmstr);
	}

	/**
	 * Stack the new dialog with the given name and document string.
	 * @param the dialog name, without extension.
	 * @param the document string to set on stack
	 */
	protected void stack ( String dialogName, String document ) 
	{
		LCAJDialogUtils.stack(_dialog, dialogName, document);
	}

	/**
	 * Stack the new view with the given name and document string.
	 * @param the dialog name, without extension.
	 * @param the document string to set on stack
	 * @return dialog
	 */
	protected CATDialog stackView( String dialogName, String document )
	{
		// true allows the stack to fail without error; the result may then be null.
		return LCAJDialogUtils.stackView(_dialog, dialogName, document, /*failsOK*/ true);
	}

	/**
	 * Unstack a view.
	 */
	protected void unstack () 
	{
		LCAJDialogUtils.unstack(_dialog);
	}
	/**
	 *  Ensure the end-user is connected to the PLM service and return a flag to
	 *  indicate when to stop processing.  If end-user is not connected to the service:
	 *
	 *  Creates a document and invokes the logon dialog.
	 *  Returns false, and processing should terminate: logon dialog will invoke any further
	 *  processing.
	 *
	 *  If end-user is connected to the service, returns true and processing should continue.
	 *	
	 */
	protected boolean ensureLogon()
	{
		return ensureLogon(false);
	}
	/**
	 *  Ensure the end-user is connected to the PLM service and return a flag to
	 *  indicate when to stop processing.  If end-user is not connected to the service:
	 *
	 *  Creates a document and invokes the logon dialog.
	 *  Returns false, and processing should terminate: logon dialog will invoke any further
	 *  processing.
	 *
	 *  If end-user is connected to the service, returns true and processing should continue.
	 *
	 * @param A boolean value (newWindow) to invoke logon dialog in a new window.	
	 */
	protected boolean ensureLogon(boolean newWindow)
	{
		ENOVILogonToken lt = getLogonToken();
		if (lt == null)
		{
			// With newWindow, the logon dialog opens in a new command window and this dialog stays
			// stacked.
			if (newWindow)
			{
				CATSessionManager sessionMgr =
					CATSessionManager.getSessionManager(_session);
				sessionMgr.newCommandWindow(null, true).activate("lcaLogon", "");
			}
			else
            
			{
				// The dialog name is read before unstacking, so the logon dialog can redirect back
				// to this dialog.
				String dlgName = LCAJDialogUtils.getXMLDlgName(_dialog);
				unstack();
				String redirect = "Document=" + _document;
				//
				// If the original launch contained parms, save them into a session
				// property and pass the property name in the redirect.
				//
				if (_parmTable != null && ! _parmTable.isEmpty())
				{
					// A single fixed property name, so a later logon redirect replaces any table
					// stored earlier; the result reads
					// "Redirect=<dialog>;RedirectParms=LoginRedirectParms".
					String redirectStackPropertyName = "LoginRedirectParms";
					_dialog.getSession().setProperty(redirectStackPropertyName, _parmTable);
					redirect = "RedirectParms=" +redirectStackPropertyName;
				}
				stack("lcaLogon", "Redirect=" + dlgName + ";" + redirect);

			}
			// false tells the caller to stop; the logon dialog handles any further processing.
			return false;
		}
		return true;
	}



	/**
	 *  Get the Physical ID of the end-user selected object.
	 *	Returns null if no object is selected.
	 */
	protected String getObjectUUID()
	{
		// Lookup order: "UUID", then "PortalUID", then the first of "PortalUIDs", then the first
		// UUID in "LCACommandParms". A parameter of another type throws ClassCastException.
		String result = (String)getParameter("UUID");
		if (result == null)
		{
			PortalUID uid = (PortalUID) getParameter("PortalUID");
			if (uid != null)
			{
				result = uid.getID();
			}
			else
			{
				PortalUID[] uids = (PortalUID[]) getParameter("PortalUIDs");
				if (uids != null && uids.length > 0)
				result = uids[0].getID();
			}
		}
		if (result == null)
		{
			// if a command parm is there, then take first UUID in there
			Hashtable parms = (Hashtable) getParameter("LCACommandParms");
			if (parms != null)
			{
				String[] uuids = LCABaseCommand.getParmUUIDs(_session, parms);
				if (uuids != null && uuids.length > 0)
					result = uuids[0];
			}
		}
		return result;
	}
	
	/**
	 * Return a data object for the selected object
	 * 
	 * @param ENOVTypeMask (access mask) 
	 * @return ENOVIDataObject or null
	 */
	protected ENOVIDataObject getDataObject(ENOVTypeMask mask)
	{
		String uuid = getObjectUUID();
		return LCAJDialogUtils.getDataObject(_session, uuid, mask);
	}
	
	/**
	 * Return a data object for the selected object (or the uuid
	 *  passed in). If passed uuid is null or starts with "UUID", then
	 *   read access on selected object
	 * 
	 * @param the uuid
	 * @return ENOVIDataObject or null
	 */
	protected ENOVIDataObject getDataObject(String uuid)
	{
		// A null uuid, or one starting with "UUID", falls back to the selected object; any other
		// value is used as given.
		if (uuid == null || uuid.startsWith("UUID"))
			uuid = getObjectUUID();
		return LCAJDialogUtils.getDataObject(_session, uuid, ENOVTypeMask.READ_MASK);
	}
	
	/**
	 * Return a data object for the selected object (or the uuid
	 *  passed in). If passed uuid is null or starts with "UUID", then
	 *   mask on selected object
	 * 
	 * @param the uuid
	 * @param the access mask
	 * @return ENOVIDataObject or null
	 */
	protected ENOVIDataObject getDataObject(String uuid, ENOVTypeMask mask)
	{
		if (uuid == null || uuid.startsWith("UUID"))
			uuid = getObjectUUID();
		return LCAJDialogUtils.getDataObject(_session, uuid, mask);
	}
	
	
	///////////////////////////////////////////////
	// HANDLERS						 //
	///////////////////////////////////////////////

	/**
	 * Cancel edit dialog.
	 *
	 * @param dialog     dialog object
	 * @param notif      notification object
	 * @param userData   client data
	 */
	public void onCancel (CATDialog dialog, CATNotification notif, Object userData)
	{
		unstack();
	}

	/**
	 * Create document.
	 *
	 * @param dialog     dialog object
	 * @param notif      notification object
	 * @param userData   client data
	 */
	public void onCreate (CATDialog dialog, CATNotification notif, Object userData)
	{
		init(dialog, notif, userData);
	}

	/**
	 * Load document.
	 *
	 * @param dialog     dialog object
	 * @param notif      notification object
	 * @param userData   client data
	 */
	public void onDocumentChanged (CATDialog dialog, CATNotification notif, Object userData)
	{
		// If onDocumentChanged happens before onCreate, then initialize
		if (_dialog == null)
			init(dialog, notif, userData);
		else
			reinitOnDocChg();
	}
    
    	protected void showStatusMessage(String msg, boolean isStatusSucceeded )
	{
	    	String dlgName = LCAJDialogUtils.getXMLDlgName(_dialog);
	    	LCAJDialogUtils.showStatusMessage(_dialog, dlgName, msg, isStatusSucceeded );
	}

	protected void showStatusMessage(String dlgName, String msg, boolean isStatusSucceeded )
	{
	    	LCAJDialogUtils.showStatusMessage(_dialog, dlgName, msg,isStatusSucceeded);
	}
	protected void showStatusMessage(Message message)
	{
	    	LCAJDialogUtils.showStatusMessage(_dialog, message);
	}

    	/**
    	 * Utility to push the identified message on the message stack
    	 * @param messageKey
    	 */
    	protected void pushErrorMessage( String messageKey )
    	{
    		// Severity 2 is the level this class uses for error messages.
    		pushMessage( messageKey, 2 );
    	}
    	
    	/**
    	 * Creates the message using the client's message catalog and pushes
    	 * the message with its severity on the MessageStack in the
    	 * client's session.
    	 * @param messageKey
    	 * @param severity
    	 */
    	protected void pushMessage( String messageKey, int severity )
    	{
    		// The message key also serves as the text when the catalog has no entry.
    		String msg = getStringValue( messageKey, messageKey );
    		MessageStack.push( new Message( msg, severity ), _session );
    	}

}
