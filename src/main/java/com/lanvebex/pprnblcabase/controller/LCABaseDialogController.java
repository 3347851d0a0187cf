package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionCtrl;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.notifications.LCACommandStatusNotification;
import com.lanvebex.pprnblcabase.notifications.LCAObjectUpdatedNotification;
import com.lanvebex.pprnblcabase.notifications.RNVAddRelNavRootsNotification;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommand;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommandIF;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;
import com.lanvebex.pprnblcabase.utils.Message;
import com.lanvebex.pprnblcabase.utils.MessageStack;

/**
 * This Class extends LCABaseController to provide mechanisms for handling data interaction within a
 * JDialog.
 */
public class LCABaseDialogController extends LCABaseController
{
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCABaseDialogController";

    /** String constant key to retrieve the msg catalog value for CommandFailed message. */
    public static final String CMD_FAILED = "Message.CommandFailed";

    /** Action Ctrl Version */
    public static final int ACTION_CTRL_VERSION = 1;
    /** Action Ctrl Motor */
    public static final String ACTION_CTRL_MOTOR = "JDialog";

    /**
     * PPR Command Object
     */
    protected PPRCommandIF _lcaCmdObject;

    protected String _objID;
    /** Action controller for URL */
    protected ActionCtrlIF _ctrl = null;

    /**
     * Construct this Controller
     */
    public LCABaseDialogController()
    {
        // Simply create and end a Trace.
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCABaseDialogController::LCABaseDialogController");
        trace.endMethod();
    }

    /**
     * Create the Dialog
     * @param dialog Dialog
     * @param notif notification
     * @param userData application defined
     */
    public void onCreate(CATDialog dialog, CATNotification notif, Object userData)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCABaseDialogController::onCreate");

        try
        {
            super.onCreate(dialog, notif, userData);
            // Read after the base class has parsed the document, so the parameter table is filled.
            _lcaCmdObject = (PPRCommandIF) getParameter("LCACommandObject");
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * Handle a document change
     * @param dialog Dialog
     * @param notif notification
     * @param userData application defined
     */
    public void onDocumentChanged(CATDialog dialog, CATNotification notif, Object userData)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCABaseDialogController::onDocumentChanged");
        try
        {
            super.onDocumentChanged(dialog, notif, userData);
            // Read again on every document change; it becomes null if the new table lacks the
            // entry.
            _lcaCmdObject = (PPRCommandIF) getParameter("LCACommandObject");
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * Display the status message.
     * @param isStatusSucceeded    flag to indicate if message is to indicate status or successful
     * @param objID   objectId of the message
     */
    protected void showStatusMessage(boolean isStatusSucceeded, String objID)
    {
        // The object ID applies to this one call only and is cleared afterwards.
        _objID = objID;
        showStatusMessage(isStatusSucceeded);
        _objID = null;
    }

    /**
     * Compute the status message - if available use the command's message catalog value.
     * Otherwise use a generic message, the command's status notification, or finally a default text.
     * @param isStatusSucceeded    flag to indicate if message is to indicate status or successful
     */
    protected void showStatusMessage(boolean isStatusSucceeded )
    {
        String statusMsg = null;

        if (statusMsg == null && _lcaCmdObject != null)
        {
            String msgCatalog = _lcaCmdObject.getMsgCatalog();
            String key;
            if (msgCatalog != null)
            {
                if ( isStatusSucceeded )
                {
                    key = "Command." + _lcaCmdObject.getName() + ".StatusSucceeded";
                }
                else
                {
                    key = "Command." + _lcaCmdObject.getName() + ".StatusFailed";
                }
                // The key has the form "Command.<name>.StatusSucceeded", e.g.
                // "Command.Delete.StatusFailed" for a failed command named Delete. When an object
                // ID is set, it is shown before the catalog text.
                statusMsg = getStringValue(msgCatalog, key, null);
                if (statusMsg != null && _objID != null)
                    statusMsg = _objID + ": " + statusMsg;
            }
        }

        // If there's no command specific message, then use the generic message.
        if (statusMsg == null )
        {
            if ( isStatusSucceeded )
            {
                // Use the generic message catalog key.
                statusMsg = getStringValue("Message.StatusSucceeded", null );
            }
            else
            {
                statusMsg = getStringValue("Message.StatusFailed", null );
            }
        }

        // only if there is no command specific, nor generic message, do we
        // rely on the command.
        if (statusMsg == null && _lcaCmdObject != null)
        {

            LCACommandStatusNotification activeStatusNotice =
                new LCACommandStatusNotification(_session, _lcaCmdObject, isStatusSucceeded);
            statusMsg = _lcaCmdObject.getTitle(_session) + ": " + activeStatusNotice.getMessage();

        }

        // Last resort: fixed texts from the LCACommandStatus catalog, so a message is always
        // shown.
        if (statusMsg == null)
        {
            if ( isStatusSucceeded )
                statusMsg = getStringValue("LCACommandStatus", "Message.CommandSuccessful", "Command completed successfully.");
            else
                statusMsg = getStringValue("LCACommandStatus", "Message.CommandFailed", "Command failed.");
        }

        // Success is shown with severity 3, failure with severity 4.
        Message message = new Message(statusMsg, isStatusSucceeded ? 3 : 4);
        showStatusMessage(message);
    }

    /**
     * Fire off the notification to notify any objects listening to this.
     *
     * @param updatedObj the Object being updated
     */
    public void raiseObjectUpdatedNotification(ENOVIDataObject updatedObj)
    {
        // Does nothing without an object or session, e.g. before init.
        if (updatedObj == null || _session == null)
            return;

        // The notification goes through the session's hookup, so any listener registered on this
        // session receives it.
        CATCallbackSource source = CATHookup.getHookup(_session);
        LCAObjectUpdatedNotification updatedNotice = new LCAObjectUpdatedNotification(_session, updatedObj);
        source.sendNotification(updatedNotice);
    }

    /**
     * Tells whether no command is set for this dialog
     *
     * @return boolean : no command for this dialog
     */
    public boolean noCurrentCommand()
    {
       return (_lcaCmdObject == null);
    }

    /**
     * Set and return the Command Object
     * @param type type
     * @param cmd command name
     * @return command
     */
    public PPRCommandIF setCurrentCommand(String type,String cmd )
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCABaseDialogController::setCurrentCommand");

        try
        {
            //
            // Load the command for the given object type.
            // 
            _lcaCmdObject = PPRCommand.getCommand("ENOVIA", 
          		                                   "default", type, cmd, _session );

            if ( _lcaCmdObject == null )
            {
                trace.println("Cannot obtain command " + cmd + " for object type " + type);
            }
            else
            {
                trace.println("Command " + cmd + " set for object type " + type);
            }
            return _lcaCmdObject;
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * Shows the "no selection" message when no rows are selected
     * @param singleWarning flag to indicate if warning is singular or plural
     */
    public void showNoSelectionMessage( boolean singleWarning )
    {
        // Selects the singular or plural message key.
        String errorMsgKey = singleWarning ? "Message.NoRowSelected" : "Message.NoRowsSelected";

        String title = JdgResourceManager.getStringValue( _session, "LCACommandStatus", "Message.NoSelection.Title", "Yo, read the message" );
        MessageStack.pushErrorMessage( "LCACommandStatus", errorMsgKey, _session );

        LCAJDialogUtils.showMessages( _dialog, title );
    }

    /**
     * Browse to the given url.
     *
     * @param session session
     * @param url url
     */
    protected void showURL(CATSession session, String url)
    {
        // Without a dialog, no window is opened; the URL is only stored in _ctrl for the action
        // controller.
        if ( _dialog != null )
        {
            CATSessionManager sessionManager = CATSessionManager.getSessionManager(session);
            sessionManager.newURLWindow(null, url, null);
        }
        else
        {
            _ctrl = new ActionCtrl(url, 5, ACTION_CTRL_VERSION, ACTION_CTRL_MOTOR, new String[]{""});
        }
    }

    /**
     * Add a single object to the Relationship Navigator tree.
     * @param dataObj data object
     */
    protected void addToRelationshipNavigator(ENOVIDataObject dataObj)
    {
        // A single object is wrapped in a one-element array.
        addToRelationshipNavigator(new PortalUID[] { LCAJPortalUtils.getPortalUID(_session, dataObj) });
    }

    /**
     * Add multiple objects to the Relationship Navigator tree.
     * @param dataObjArr data object array
     */
    protected void addToRelationshipNavigator(ENOVIDataObject[] dataObjArr)
    {
        addToRelationshipNavigator(LCAJPortalUtils.getPortalUIDs(_session, dataObjArr));
    }

    /**
     * Add multiple objects to the Relationship Navigator tree.
     * @param uidArr portal UID array
     */
    protected void addToRelationshipNavigator(PortalUID[] uidArr)
    {
        WSTrace trace =
            WSTraceMgr.startMethod(TRACE_NAME, "LCABaseDialogController::addToRelationalNavigator");

        try
        {
            // A null or empty array sends nothing and is only traced.
            if ( uidArr != null && uidArr.length > 0 )
            {
                RNVAddRelNavRootsNotification addRootsNotify = new RNVAddRelNavRootsNotification(uidArr);
                CATCallbackSource source = CATHookup.getHookup(_session);
                source.sendNotification(addRootsNotify);
            }
            else
            {
                trace.println("Object list is null, cannot send to Relational Navigator");
            }
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * Setup an object identity label
     * @param label label
     * @param link data object
     */
    protected void setupObjectIdentityLabel(CATLabel label, ENOVIDataObject link)
    {
        // Nothing is changed unless both label and object are present.
        if ( link != null && label != null )
        {
            label.setImage(link.getWebType().getIcon(_session));
            label.setTooltip(link.getType().getAlias());
            label.setTitle(link.getObjectName());
        }
    }
}
