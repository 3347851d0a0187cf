/*
 * Looks up the command a user asked for on the selected objects, runs it, and returns the
 * controller it yields. If nothing is selected, the command is disabled, or several rows are
 * selected for a command that handles only one, it shows an error dialog instead.
 * getActionController resolves the command from the first selected object's adapter, environment
 * and type, then hands it to executePPRCommandOnObjects. executePPRCommandOnQuery runs a command
 * over query criteria instead of an explicit selection. Each rejection pushes a LCACommandStatus
 * message onto MessageStack and shows it under a title read from resources. Each method starts a
 * WSTrace on entry and ends it in a finally block.
 */
package com.lanvebex.pprnblcabase.pprcommand.o2a;

import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionControllerSessionIF;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommand;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.MessageStack;

import java.util.Hashtable;

public class PPRCommandController
    implements ActionControllerSessionIF
{
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.PPRCommandController";

    public PPRCommandController() {}

    /**
     * Returns the command's controller, or null in several cases: no selection, a blank type on
     * the first object, no matching command, or execution refused or failed. The adapter,
     * environment and type used for the lookup all come from portalUIDs[0].
     */
    public ActionCtrlIF getActionController(CATSession session,
                                            String adapter,
                                            String cmdName,
                                            PortalUID[] portalUIDs)
    {
        ActionCtrlIF result = null;
        WSTrace traceP = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommandController::getActionControler");

        try
        {
            // A null array and a zero-length array both take the no-selection branch below.
            if((portalUIDs != null) && (portalUIDs.length > 0))
            {
                String currentAdapter = portalUIDs[0].getAdapter();
                String environment = portalUIDs[0].getEnvironment();
                String objectType = portalUIDs[0].getType();

                traceP.println("PortalUID object type is '" + objectType + "' adapter is '" + currentAdapter + "'");

                // A type made only of whitespace counts as blank. The result stays null and no
                // dialog is shown.
                if((objectType == null) || (objectType.trim().length() == 0))
                {
                    // no object type: nothing to execute
                }
                else
                {
                    // The lookup may return null, and executePPRCommandOnObjects returns null for
                    // that without showing a message.
                    PPRCommand command = PPRCommand.getCommand(currentAdapter, environment, objectType, cmdName, session);
                    result = executePPRCommandOnObjects(session, command, portalUIDs);
                }
            }
            else
            {
                //the selectedIds array was empty
                traceP.println("No rows selected before performing command.");
                String dialogTitle = JdgResourceManager.getStringValue(session,
                                                                       "LCACommandStatus",
                                                                       "Message.NoSelection.Title",
                                                                       "Yo, read the message");

                // The message is pushed before showMessages is called, so it is on the stack when
                // the dialog is built.
                MessageStack.pushErrorMessage("LCACommandStatus", "Message.NoRowSelected", session);
                LCAJDialogUtils.showMessages(session, dialogTitle);
            }
        }
        finally
        {
            traceP.endMethod();
        }

        return result;
    }

    /**
     * Package-level helper that returns the command's controller, or null when there is no
     * command, execution is refused, or an exception is caught. A single object always passes the
     * row-count check; several objects pass only for a multi-row command.
     */
    static ActionCtrlIF executePPRCommandOnObjects(CATSession session,
                                                   PPRCommand command,
                                                   PortalUID[] portalUIDs)
    {
        ActionCtrlIF result = null;
        WSTrace traceP = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommandController::executePPRCommandOnObjects");

        try
        {
            if(command == null)
            {
                return result;
            }
            else
            {
                // For example, three UIDs with a command that is not multi-row give false, which
                // leads to the MultiRowsSelected dialog and a null result.
                boolean executeCommand = (portalUIDs.length == 1) || command.isMultiRowEnabled();

                if(executeCommand)
                {
                    // Enablement is checked against the first object only, while the whole array
                    // goes to execute.
                    if(command.isEnabledForObject(session, portalUIDs[0]))
                    {
                        // The adapter and type passed along are those of the first object,
                        // matching how the command was looked up.
                        result = command.execute(session,
                                                 null,
                                                 portalUIDs,
                                                 portalUIDs[0].getAdapter(),
                                                 portalUIDs[0].getType(),
                                                 null);
                    }
                    else // command is not enabled on the objects
                    {
                        //Command is not enabled on the selected objects

                        traceP.println("Command not enabled for the selected row.");
                        String dialogTitle = JdgResourceManager.getStringValue(session,
                                                                               "LCACommandStatus",
                                                                               "Message.NotEnabled.Title",
                                                                               "Yo, read the message");

                        MessageStack.pushErrorMessage("LCACommandStatus", "Message.NotEnabled", session);
                        LCAJDialogUtils.showMessages(session, dialogTitle);
                    }
                }
                else // command does not support multirow and multiple rows selected
                {
                    //Command doesn't support multiple rows selected

                    traceP.println("Multiple rows selected, command does not support it.");
                    String dialogTitle = JdgResourceManager.getStringValue(session,
                                                                           "LCACommandStatus",
                                                                           "Message.MultiRowsSelected.Title",
                                                                           "Yo, read the message");

                    MessageStack.pushErrorMessage("LCACommandStatus", "Message.MultiRowsSelected", session);
                    LCAJDialogUtils.showMessages(session, dialogTitle);
                }
            }
        }
        catch(Exception anyException)
        {
            // Exceptions from the enablement check or from execute are printed and not rethrown.
            // If execute threw, result is still null.
            anyException.printStackTrace();
        }
        finally
        {
            traceP.endMethod();
        }

        return result;
    }

    /**
     * Runs a command against every row a query would match rather than an explicit selection, so
     * only multi-row commands are executed. A null command returns null with no message.
     */
    static ActionCtrlIF executePPRCommandOnQuery(CATSession session,
                                                 PPRCommand command,
                                                 PPRCriteria criteria)
    {
        ActionCtrlIF result = null;
        WSTrace traceP = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommandController::executePPRCommandOnQuery");

        try
        {
            if(command != null)
            {
                String adapter = criteria.getAdapter();
                String environment = criteria.getEnvironment();
                String type = criteria.getTypeName();
                boolean isMultiRowEnabled = command.isMultiRowEnabled();

                if(isMultiRowEnabled)
                {
                    // The criteria reach the command only through this table, under the key
                    // "Criteria", as the last argument of execute.
                    Hashtable ht = new Hashtable();
                    ht.put("Criteria", criteria);
                    result = command.execute(session,
                                             null,
                                             adapter,
                                             type,
                                             ht);
                }
                else // command does not support multirow
                {
                    traceP.println("Query implies Multiple rows selected, command does not support it.");
                    String dialogTitle = JdgResourceManager.getStringValue(session,
                                                                           "LCACommandStatus",
                                                                           "Message.MultiRowsSelected.Title",
                                                                           "Yo, read the message");

                    MessageStack.pushErrorMessage("LCACommandStatus", "Message.MultiRowsSelected", session);
                    LCAJDialogUtils.showMessages(session, dialogTitle);
                }
            }
        }
        catch(Exception anyException)
        {
            anyException.printStackTrace();
        }
        finally
        {
            traceP.endMethod();
        }

        return result;
    }
}
