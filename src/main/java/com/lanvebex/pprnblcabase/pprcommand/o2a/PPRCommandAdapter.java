/*
 * Builds the set of command actions offered for a selection of portal objects. The first selected
 * UID supplies adapter, environment and type, which PPRCommand uses to look up the command list.
 * Each command is then filtered by the dialog's current command, multi-row support and visibility.
 * Each command that passes is added as an ActionRep carrying its enabled flag. A selection of
 * several UIDs, or one with an empty ID, is treated as a list and checked by type only; otherwise
 * the single object is checked. A null or empty selection yields an empty set.
 */
package com.lanvebex.pprnblcabase.pprcommand.o2a;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRep;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.action.interfaces.PPRContextualActionAdapterIF;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogContextIF;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVITypeModel;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommand;
import com.lanvebex.pprnblcabase.pprcommand.PPRObjectContext;

/** List of applicable commands for object selection.
 */
public class PPRCommandAdapter implements PPRContextualActionAdapterIF {

    /** Trace name used by this class: "LCAJDialog.LCAJdgModular.PPRCommandAdapter" */
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgModular.PPRCommandAdapter";
    /** Cache of the Type Model */
    private static ENOVITypeModel typeModel = null;
    
    /** Public constructor */
	public PPRCommandAdapter()
    {
		super();
    }


	/**
	 * Returns the list of commands defined for the type identified by uids[0]'s adapter.
	 */
	public ActionRepSet getActionsOn(CATSession iSession, PPRWidgetDialogContextIF iDialog, PortalUID[] uids)
    {		
	    //Initialize
		ActionRepSet result = new ActionRepSet(); 
		
		// With a null or empty selection, no trace is started and the empty set created above is
		// returned.
		if (uids != null && uids.length > 0)
		{
            final String METHOD_NAME = "PPRCommandAdapter.getActionsOn()";
            // The trace started here is closed in the finally block, so it ends even when a
            // command lookup throws.
            WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, METHOD_NAME);
			try
			{
			    // Only the first UID drives the lookup; the other selected UIDs affect only the
			    // list-view and multi-row decisions.
			    String   adapterName  = uids[0].getAdapter();
			    String   collabSpaceName = uids[0].getEnvironment();
			    String   objectType  = uids[0].getType();
			                
                tr.println("PortalUID object type is '" + objectType + "' adapter is '" + adapterName + "'");
								
				
				// A missing or blank type produces no commands; for example, a type of "  " trims
				// to length 0.
				if (objectType != null && objectType.trim().length() > 0)
				{
					// Find the list of commands that apply to the type
                    tr.println("Obtaining command list for object type " + objectType + " adapter " + adapterName);
					PPRCommand[] cmds = PPRCommand.getCommandList(adapterName, collabSpaceName, objectType, iSession);
		
					// Process all valid commands obtained.                    
                    boolean listView = uids.length > 1 || uids[0].getID().length() == 0;
                    // Is this an action menu on a list or an object?
                    tr.println("List view is " + listView);
                    // One context is created per call and passed to every command's object checks;
                    // it stays null in list view, where the checks take only the type.
                    PPRObjectContext objectContext = listView ? null : new PPRObjectContext();
					if (cmds!= null)
					{
					    // A command whose name equals the dialog's "command" property is skipped;
					    // when there is no dialog, no command is skipped by name.
					    String currentCommand = (iDialog == null)?null:iDialog.getWidgetProperty("command");
						for(int i = 0; i < cmds.length; ++i)
						{
						    // Example: with two UIDs selected, a command passes only if it is
						    // multi-row enabled; with one UID, only the name check applies.
						    PPRCommand cmd = cmds[i];
								
						    // Check that multiple rows are supported for the command
						    if ((currentCommand == null || !currentCommand.equals(cmd.getName()))
						        && (uids.length == 1 || cmd.isMultiRowEnabled()))
						    {
						        // Verify visibility and enability of coomand
						        if (listView)
						        {
                                    // Verify command against list of objects
                                    boolean visible = cmd.isVisibleForList(iSession, adapterName, collabSpaceName, objectType);
                                    if(visible)
                                    {                              
                                        // Enability is asked only for visible commands, so hidden
                                        // commands never appear, while disabled ones are still
                                        // listed with enabled set to false.
                                        boolean enabled = cmd.isEnabledForList(iSession, adapterName, collabSpaceName, objectType); 
                     	                result.addActionRep(new ActionRep(cmd.getName(),
                                                                          cmd.getTitle(iSession),
                                                                          "", 
                                                                          cmd.getIcon(),
                                                                          enabled));
						            }
                                    
                                
						        }
						        else
						        {
                                    // Object mode means exactly one UID with a non-empty ID, so
                                    // uids[0] is the whole selection.
                                    boolean visible = cmd.isVisibleForObject(iSession, uids[0], objectContext,null);
                                    if(visible)
                                    {                              
                                        boolean enabled = cmd.isEnabledForObject(iSession, uids[0], objectContext,null); 
                                        result.addActionRep(new ActionRep(cmd.getName(),
                                                                          cmd.getTitle(iSession),
                                                                          "", 
                                                                          cmd.getIcon(),
                                                                          enabled));
						            }
						        }
						    }
						}			
					}			
				}				
			}
			finally
			{
				tr.endMethod();
			}
		}
		
		// The returned set may be empty but is never null.
		return result;
	}	
}
