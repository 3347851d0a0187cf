/*
 * Base class for commands that run either inside an open dialog or from a bare session: both
 * public execute entry points store the dialog and parameter table in fields, then call the
 * subclass's execute(CATSession). The parameter table can carry the selection as ENOVIDataObject[]
 * under "Objects", PortalUID[] under "PortalUIDs" or String[] under "UUIDs", and each getter
 * derives its form from whichever key is present and writes it back. The dialog helpers put the
 * selection and the command into session properties and name those properties in a
 * semicolon-separated parameter string. With a dialog they open or stack the target directly;
 * without one they record an ActionCtrl in _ctrl, which the session entry point returns to its
 * caller.
 */
package com.lanvebex.pprnblcabase.command;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionCtrl;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.notifications.LCACommandStatusNotification;
import com.lanvebex.pprnblcabase.notifications.LCAObjectUpdatedNotification;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommandIF;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;
import com.lanvebex.pprnblcabase.utils.Message;

import java.util.Hashtable;

public abstract class LCABaseCommand implements LCAICommandInterface,LCAIO2ACommandInterface {

    /**
     * Category under which every WSTrace method trace in this class is started.
     */
    private final static String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCABaseCommand";

    /**
     * Version and engine name given to each ActionCtrl this class builds when no dialog is
     * present.
     */
    public static final int ACTION_CTRL_VERSION = 1;
    public static final String ACTION_CTRL_MOTOR = "JDialog";

    /**
     * Set only by showURL, stackDialog and activateDialog when _dialog is null; reset at each
     * entry, so a command that navigates nowhere returns null.
     */
    protected ActionCtrlIF  _ctrl=null;
    /**
     * Non-null only after the dialog entry point; the helpers check it to choose between calling
     * the UI directly and recording an ActionCtrl.
     */
    protected CATDialog     _dialog=null;
    /**
     * The caller's table, not a copy: the getParm* helpers cache derived arrays into it, and
     * storeParameter creates it when it is null.
     */
    protected Hashtable     _parms=null;
    
    /**
     * Subclass hook; the helpers below read _dialog and _parms, so they reflect the entry point
     * that made this call.
     */
    protected abstract void execute( CATSession session );
    
    /**
     * Clearing _ctrl keeps a value left by an earlier session-mode run from surviving into dialog
     * mode.
     */
    public void execute( CATDialog dialog, Hashtable parms ) {
        _ctrl=null;
        _dialog=dialog;
        _parms=parms;
        execute( dialog.getSession() );
    }

    /**
     * Leaving _dialog null makes the navigation helpers record an ActionCtrl, which is returned
     * here, or null if none was requested.
     */
    public ActionCtrlIF execute( CATSession session, Hashtable parms ) {
        _ctrl=null;
        _dialog=null;
        _parms=parms;
        execute( session );
        return _ctrl;
    }

    public PPRCommandIF getCommand() {
        return (PPRCommandIF) getParameter("Command");
    }
    
    public String getCommandType() {
        return (String) getParameter("Type");
    }

    /**
     * Null-safe: returns null when no table was passed.
     */
    public Object getParameter(String key) {
        Object parm=null;
        if (_parms!=null) parm=_parms.get(key);
        return parm;
    }
    
    protected ENOVILogonToken getLogonToken( CATSession session ) {
        return LCAJDialogUtils.getLogonToken(session);
    }

    /**
     * Null when no table was passed; otherwise getParmObjects may look objects up from UUIDs and
     * cache them under "Objects".
     */
    public ENOVIDataObject[] getObjects(CATSession session) {
        ENOVIDataObject[] objects=null;
        if (_parms!=null) objects=LCABaseCommand.getParmObjects(session,_parms);
        return objects;
    }

    public PortalUID[] getPortalUIDs(CATSession session) {
        PortalUID[] objects=null;
        if (_parms!=null) objects=LCABaseCommand.getParmPortalUIDs(session,_parms);
        return objects;
    }

    /**
     * When _parms is null getParameter also yields null, so the result is either null or what
     * getParmUUIDs derives from the table.
     */
    public String[] getUUIDs(CATSession session) {
        String[] uuids=(String[]) this.getParameter("UUIDs");
        if (_parms!=null) uuids=LCABaseCommand.getParmUUIDs(session,_parms);
        return uuids;
    }

   /**
    * Utility method that grabs the first object
    */
    protected ENOVIDataObject getSingleObject( CATSession session ) {
        // Null for a missing or empty selection; objects after the first are ignored.
        ENOVIDataObject[] objects=getObjects(session);
        return ((objects!=null)&&(objects.length>=1))?objects[0]:null;
    }
    
    /**
     * Utility method that grabs the UUID of the first object
     */
     protected String getSingleObjectUUID( CATSession session ) {
    	 // With no UUIDs an error is traced and null returned; with several, e.g. {"a","b"}, a
    	 // warning is traced and "a" is still returned. The finally block ends the trace on every
    	 // return path.
    	 final WSTrace _TRACE = WSTraceMgr.startMethod(TRACE_NAME,"LCABaseCommand.getSingleObjectUUID()");
    	 try {
	         String uuids[]=getUUIDs(session);
	         if ((uuids==null)||(uuids.length==0)) {
	        	 _TRACE.println("ERROR: No object passed to command implementation "+this.getClass().getName());
	        	 return null;
	         }
	         else if (uuids.length>1) {
	        	 _TRACE.println("WARNING: Multiple objects passed to single object command implementation "+this.getClass().getName());
	         }
	         
	         return uuids[0];
    	 } finally {
    		 _TRACE.endMethod();
    	 }
     }

    public Object removeParameter( String key ) {
        Object parm=null;
        if (_parms!=null) parm=_parms.remove(key);
        return parm;
    }
    
    /**
     * With a dialog, the URL opens in a new window through the session manager; otherwise an
     * ActionCtrl with action type 5 is recorded for the caller to perform.
     */
    protected void showURL( CATSession session, String url ) {
        if (_dialog!=null) {
            CATSessionManager.getSessionManager(session).newURLWindow(null,url,null);
        }
        else {
            _ctrl=new ActionCtrl(url,5,ACTION_CTRL_VERSION,ACTION_CTRL_MOTOR,null);
        }
    }

    protected void showStatusMessage( CATSession session, boolean failed ) {
        CATDialog dialog=getActiveDialog(session);
        // getCommandStatusMessage expects a success flag, hence the negation; failed=true gives
        // message level 4, false gives 3.
        String text=getCommandStatusMessage(session,!failed);
        Message msg=new Message(text,failed?4:3);
        LCAJDialogUtils.showStatusMessage(dialog,msg);
    }

    protected void showStatusMessage( CATSession session, String title, String text, boolean failed ) {
        CATDialog dialog=getActiveDialog(session);
        // LCAJDialogUtils takes a success flag, so failed is inverted.
        LCAJDialogUtils.showStatusMessage(dialog,title,text,!failed);
    }

    protected void showStatusMessage( CATSession session, Message msg ) {
        CATDialog dialog=getActiveDialog(session);
        LCAJDialogUtils.showStatusMessage(dialog,msg);
    }

    /**
     * Prefers the dialog from the dialog entry point, then the session's "ActiveDialog" volatile
     * property. If neither exists it prints a stack trace and returns null, which the
     * showStatusMessage overloads pass on.
     */
    public CATDialog getActiveDialog(CATSession session) {
        CATDialog activeDialog=_dialog;
        if (_dialog==null) {
            activeDialog=(CATDialog) session.getVolatileProperty("ActiveDialog");
            if (activeDialog==null) {
                new Exception("Cannot show status message.  Active dialog not found.").printStackTrace();
            }
        }
        return activeDialog;
    }

    /**
     * With a catalog, the key is "Command.<name>.FailedTitle" or ".SuccessTitle", e.g.
     * "Command.Delete.FailedTitle" for a failed Delete. If that is missing, the command title is
     * joined with a generic suffix from LCACommandStatus that has an English default. Without a
     * command, "Message.CommandFailed" is looked up in the dialog's catalog, with the key itself
     * as the default.
     */
    public String getCommandStatusTitle( CATSession session, boolean failed ) {
        PPRCommandIF command=getCommand();
        String result=null;
        if (command!=null) {
            String catalog=command.getMsgCatalog();
            if (catalog!=null) {
                String prefix="Command."+command.getName();
                String key=null;
                if (failed) {
                    key=prefix+".FailedTitle";
                }
                else {
                    key=prefix+".SuccessTitle";
                }
                result=JdgResourceManager.getStringValue(session,catalog,key,null);
            }
            if (result==null) {
                if (failed) {
                    result=command.getTitle(session)+" "+JdgResourceManager.getStringValue(session,"LCACommandStatus","Message.CommandFailed.Title","Command Failed");
                 }
                else {
                    result=command.getTitle(session)+" "+JdgResourceManager.getStringValue(session,"LCACommandStatus","Message.CommandSuccessful.Title","Command Completed Successfully");
                }
            }
        }
        else {
            String key="Message.CommandFailed";
             result=JdgResourceManager.getStringValue(session,LCAJDialogUtils.getXMLDlgName(_dialog),key,key);
        }
        return result;
    }
    
    /**
     * Three tiers: a catalog key ending in StatusSucceeded or StatusFailed, then the command title
     * plus a status notification's message, then generic LCACommandStatus text.
     */
    protected String getCommandStatusMessage( CATSession session, boolean succeeded ) {
        PPRCommandIF command=getCommand();
        String result=null;
        if (result==null) {
            if (command!=null) {
                String catalog=command.getMsgCatalog();
                if (catalog!=null) {
                    String key=null;
                    if (succeeded) key="Command."+command.getName()+".StatusSucceeded";
                    else key="Command."+command.getName()+".StatusFailed";
                    result=JdgResourceManager.getStringValue(session,catalog,key,null);
                }
            }
        }
        if (result==null&&command!=null) {

            // The notification is built here only to read its message text; it is not sent.
            LCACommandStatusNotification notification=
                new LCACommandStatusNotification(session,command,succeeded);
            
            // String concatenation never yields null, so the generic text below is reached only
            // when there is no command.
            result=command.getTitle(session)+": "+notification.getMessage();
        }
        if (result==null) {
            if (succeeded) result=JdgResourceManager.getStringValue(session,"LCACommandStatus","Message.CommandSuccessful","Command completed successfully.");
            else result=JdgResourceManager.getStringValue(session,"LCACommandStatus","Message.CommandFailed","Command failed.");
        }
        return result;
    }

    /********************************************
    *
    * Stacking and Activation Methods 
    *
    ********************************************/

    protected void stackDialog( CATSession session, String dialogName, String params, boolean newWindow ) {
        // With a dialog, newWindow opens a fresh command window and activates the target there;
        // otherwise the target is stacked on the current dialog's document manager. Without a
        // dialog, an ActionCtrl is recorded with action type 8 for a new window or 2 otherwise,
        // carrying params as a one-element array.
        if (_dialog!=null) {
            if (newWindow) {
                CATSessionManager.getSessionManager(session).newCommandWindow(null,true).activate(dialogName,params);
            }
            else {
                CATDocumentManager mgr=CATDocumentManager.getDocumentManager(_dialog);
                mgr.stack(dialogName,params);
            }
        }
        else {
            int actionType=newWindow?8:2;
            _ctrl=new ActionCtrl(dialogName,actionType,ACTION_CTRL_VERSION,ACTION_CTRL_MOTOR,new String[] {params});
        }
    }

    protected void stackObjectDialog( CATSession session, String dialogName, String objectSUID, String addParms, boolean newWindow ) {
        // The parameter string lists the session property names set just below, e.g. addParms
        // "Mode" gives "UUID;LCACommandObject;Mode".
        String params="UUID;LCACommandObject";
        session.setProperty("UUID",objectSUID);
        session.setProperty("LCACommandObject",getCommand());
        if (addParms!=null) params=params+";"+addParms;
        stackDialog(session,dialogName,params,newWindow);
    }

    protected void stackPPRObjectDialog( CATSession session, String dialogName, String addParms, boolean newWindow ) {
        // Only the first PortalUID is passed on; with none, the method returns without stacking
        // anything.
        PortalUID[] objects = getPortalUIDs(session);
        if ((objects==null)||(objects.length==0)) return;
        String params="PortalUID;LCACommandObject";
        session.setProperty("PortalUID",objects[0]);
        session.setProperty("LCACommandObject",getCommand());
        if (addParms!=null) params=params+";"+addParms;
        stackDialog(session,dialogName,params,newWindow);
    }

    protected void stackMultiObjectDialog( CATSession session, String dialogName, boolean newWindow ) {
        stackMultiObjectDialog(session,dialogName,null,newWindow);
    }
    
    protected void stackMultiObjectDialog( CATSession session, String dialogName, String addParms, boolean newWindow ) {
    	// Unlike the single-object variants, the whole UUID array is stored under "UUIDs"; an
    	// empty selection is traced and nothing is stacked.
    	final WSTrace _TRACE = WSTraceMgr.startMethod(TRACE_NAME,"LCABaseCommand.stackMultiObjectDialog()");
    	try {	    
		    String[] objects = getUUIDs(session);
		    if ((objects==null)||(objects.length==0)) {
		    	_TRACE.println("No object passed to command implementation "+this.getClass().getName());
				return;
		    }
	        String params="UUIDs;LCACommandObject";
	        session.setProperty("UUIDs",objects);
	        session.setProperty("LCACommandObject",getCommand());
	        if (addParms!=null) params=params+";"+addParms;
	        stackDialog(session,dialogName,params,newWindow);
    	} finally {
    		_TRACE.endMethod();
    	}
    }
    
    protected void stackMultiPPRObjectDialog( CATSession session, String dialogName, String addParms, boolean newWindow ) {
    	// The same flow as stackMultiObjectDialog, but the whole PortalUID array goes under
    	// "PortalUIDs".
    	final WSTrace _TRACE = WSTraceMgr.startMethod(TRACE_NAME,"LCABaseCommand.stackMultiObjectDialog()");
    	try {	    
    		PortalUID[] objects = getPortalUIDs(session);
		    if ((objects==null)||(objects.length==0)) {
		    	_TRACE.println("No object passed to command implementation "+this.getClass().getName());
				return;
		    }
		    
	        String params="PortalUIDs;LCACommandObject";
	        session.setProperty("PortalUIDs",objects);
	        session.setProperty("LCACommandObject",getCommand());
	        if (addParms!=null) params=params+";"+addParms;
	        stackDialog(session,dialogName,params,newWindow);
    	} finally {
    		_TRACE.endMethod();
    	}
    }

    
    protected void activateMultiObjectDialog( CATSession session, String dialogName, String addParms, boolean newWindow ) {
    	// Same preparation as stackMultiObjectDialog, but ends in activateDialog instead of
    	// stackDialog.
    	final WSTrace _TRACE = WSTraceMgr.startMethod(TRACE_NAME,"LCABaseCommand.activateMultiObjectDialog()");
    	try {	    
		    String[] objects = getUUIDs(session);
			if ((objects==null)||(objects.length==0)) {
		    	_TRACE.println("No object passed to command implementation "+this.getClass().getName());
		        return;
		    }
	        String params="UUIDs;LCACommandObject";
	        session.setProperty("UUIDs",objects);
	        session.setProperty("LCACommandObject",getCommand());
	        if (addParms!=null) params=params+";"+addParms;
	        activateDialog(session,dialogName,params,newWindow);
    	} finally {
    		_TRACE.endMethod();
    	}
    }

    /**
     * Overwrite when a command can handle multiple objects for the same dialog (for the whole command).
     */
    protected boolean stackMultiObjectOneDialog() {
        // Default is false; subclasses that handle several objects in one dialog return true.
        return false;
    }
    
    /**
     * Mirrors stackDialog except that it calls activate instead of stack, and without a dialog
     * records action type 4 instead of 2.
     */
    protected void activateDialog( CATSession session, String dialogName, String params, boolean newWindow ) {
        if (_dialog!=null) {
            if (newWindow) {
                CATSessionManager.getSessionManager(session).newCommandWindow(null,true).activate(dialogName,params);
            }
            else {
                CATDocumentManager mgr=CATDocumentManager.getDocumentManager(_dialog);
                mgr.activate(dialogName,params);
            }
        }
        else {
            int actionType=newWindow?8:4;
            _ctrl=new ActionCtrl(dialogName,actionType,ACTION_CTRL_VERSION,ACTION_CTRL_MOTOR,new String[] {params});
        }
    }

    
    /**
     * Convenience overloads; addParms defaults to null and newWindow to false.
     */
    protected void stackSingleObjectDialog( CATSession session, String dialogName ) {
        stackSingleObjectDialog(session,dialogName,null,false);
    }

    protected void stackSingleObjectDialog( CATSession session, String dialogName, String addParms ) {
        stackSingleObjectDialog(session,dialogName,addParms,false);
    }
    
    protected void stackSingleObjectDialog( CATSession session, String dialogName, boolean newWindow ) {
        stackSingleObjectDialog(session,dialogName,null,newWindow);
    }
    
    protected void stackSingleObjectDialog( CATSession session, String dialogName, String addParms, boolean newWindow ) {
    	final WSTrace _TRACE = WSTraceMgr.startMethod(TRACE_NAME,"LCABaseCommand.stackSingleObjectDialog()");
    	try {
	        // A null UUID has already been traced by getSingleObjectUUID, so returning here stacks
	        // nothing.
	        String objectSUID = getSingleObjectUUID(session);
	        if (objectSUID==null) return;
	        
	        stackObjectDialog(session,dialogName,objectSUID,addParms,newWindow);
    	} finally {
    		_TRACE.endMethod();
    	}
    }
    
    protected void stackEntityDialog( CATSession session, String dialogName, String addParms, boolean newWindow ) {
        // The command type goes inline in the parameter string rather than through a session
        // property, e.g. type "Part" gives "LCACommandObject;Type=Part".
        String params="LCACommandObject;Type="+getCommandType();
        session.setProperty("LCACommandObject",getCommand());
        if (addParms!=null) params=params+";"+addParms;
        stackDialog(session,dialogName,params,newWindow);
    }

    /**
     * A null key or value is silently ignored, since Hashtable rejects nulls; parm is returned
     * either way.
     */
    public Object storeParameter( String key, Object parm ) {
        if ((key!=null)&&(parm!=null)) {
            if (_parms==null) _parms=new Hashtable();
            _parms.put(key,parm);
        }
        return parm;
    }
    
    /**
     * Does nothing when either argument is null; otherwise the notification goes out through the
     * session's hookup, cast to CATCallbackSource.
     */
    public void raiseObjectUpdatedNotification(CATSession session, ENOVIDataObject object) {
        if (object!=null&&session!=null) {
            LCAObjectUpdatedNotification notify=new LCAObjectUpdatedNotification(session,object);
            CATCallbackSource source=(CATCallbackSource) CATHookup.getHookup(session);
            source.sendNotification(notify);
        }
    }


    /***********************************
    *
    * Utility Methods that can be used by any command implementation
    * 
     ***********************************/

    public static String getParmCommandType(Hashtable parms) {
        return (String) parms.get("Type");
    }

    /**
     * "Objects" takes precedence; otherwise each UUID is resolved through
     * LCAJDialogUtils.getDataObject. The resulting array is cached, so later calls skip the
     * lookups.
     */
    public static ENOVIDataObject[] getParmObjects(CATSession session, Hashtable parms) {
        // Check parms for Objects parameter
        ENOVIDataObject[] objects=(ENOVIDataObject[]) parms.get("Objects");

        // Fall back to the UUIDs parameter
        if (objects==null) {
            String[] uuids=getParmUUIDs(session,parms);
            if (uuids!=null) {
                objects=new ENOVIDataObject[uuids.length];
                for (int i=0; i<uuids.length; i++) {
                    objects[i]=LCAJDialogUtils.getDataObject(session,uuids[i]);
                }
            }
            if (objects!=null) parms.put("Objects",objects);
        }
        return objects;

    }

    /**
     * Derived from objects that may themselves be derived from UUIDs, so a table holding only
     * "UUIDs" ends with all three keys filled after this call.
     */
    public static PortalUID[] getParmPortalUIDs(CATSession session, Hashtable parms) {
        // Check parms for PortalUIDs parameter
        PortalUID[] portalUIDs=(PortalUID[]) parms.get("PortalUIDs");

        if (portalUIDs==null) {
            ENOVIDataObject objects[] = getParmObjects(session,parms);
            if (objects!=null) {
                portalUIDs=new PortalUID[objects.length];
                for (int i=0;i<objects.length;i++) {
                    portalUIDs[i]=LCAJPortalUtils.getPortalUID(session,objects[i]);
                }
            }
            if (portalUIDs!=null) parms.put("PortalUIDs",portalUIDs);
        }
        return portalUIDs;

    }

    /**
     * "Objects" is preferred over "PortalUIDs" here, and only the raw table is read, so this never
     * triggers the data-object lookups in getParmObjects.
     */
    public static String[] getParmUUIDs(CATSession session, Hashtable parms) {
        // Check parms for UUIDs parameter
        String[] uuids=(String[]) parms.get("UUIDs");

        if (uuids==null) {
            // Check parms for Objects parameter
            ENOVIDataObject[] objects=(ENOVIDataObject[]) parms.get("Objects");
            if (objects!=null) {
                uuids=new String[objects.length];
                for (int i=0; i<uuids.length; i++) {
                    uuids[i]=objects[i].getObjectUUID();
                }
            }
            else {
                PortalUID[] portalUIDs=(PortalUID[]) parms.get("PortalUIDs");
                if (portalUIDs!=null) {
                    uuids=new String[portalUIDs.length];
                    for (int i=0; i<uuids.length; i++) {
                        uuids[i]=portalUIDs[i].getID();
                    }
                }
            }
            if (uuids!=null) parms.put("UUIDs",uuids);
        }
        return uuids;
    }

    /**
     * The other two keys are removed because the getters return a cached key before deriving, so a
     * stale cached form would override the new selection.
     */
    public static void replaceParmObjects(Hashtable parms, ENOVIDataObject[] objects) {
        parms.put("Objects",objects);
        parms.remove("PortalUIDs");
        parms.remove("UUIDs");
    }

    /**
     * Clears "Objects" and "UUIDs" for the same reason as replaceParmObjects.
     */
    public static void replaceParmPortalUIDs(Hashtable parms, PortalUID[] uids) {
        parms.remove("Objects");
        parms.put("PortalUIDs",uids);
        parms.remove("UUIDs");
    }

    /**
     * Clears "Objects" and "PortalUIDs" for the same reason as replaceParmObjects.
     */
    public static void replaceParmUUIDs(Hashtable parms, String[] uuids) {
        parms.remove("Objects");
        parms.remove("PortalUIDs");
        parms.put("UUIDs",uuids);
    }

}
