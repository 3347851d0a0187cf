package com.lanvebex.pprnblcabase.pprcommand.o2a;

import com.lanvebex.PPRNBbase.favorites.FavoritesUIDManager;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRep;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.action.interfaces.PPRContextualActionAdapterIF;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogContextIF;
import com.lanvebex.PPRNBregistry.services.query.PPRQueryServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVITypeModel;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommand;
import com.lanvebex.pprnblcabase.pprcommand.PPRObjectContext;

/**
 * Offers commands for a single selected Workspace bookmark, based on what it points to: a replica
 * object or a saved query. Commands come from the dedicated _BookmarkObjCmds and
 * _BookmarkQueryCmds entry points, not from the type's regular commands.
 */
public class PPRCommandBookmarkAdapter implements PPRContextualActionAdapterIF {

    /** Trace name used by this class: "LCAJDialog.LCAJdgModular.PPRCommandBookmarkAdapter" */
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgModular.PPRCommandBookmarkAdapter";
    /** Cache of the Type Model */
    private static ENOVITypeModel typeModel = null;
    
    /** Public constructor */
	public PPRCommandBookmarkAdapter()
    {
		super();
    }

    /**
     * Returns the list of applicable commands defined for the adapter, environment, type identified by uids[0].
     * Returns nothing if neither a replica nor a query exists behind the given bookmark.
	 */
	public ActionRepSet getActionsOn(CATSession iSession, PPRWidgetDialogContextIF iDialog, PortalUID[] uids)
    {		
	    //Initialize
		ActionRepSet result = new ActionRepSet(); 
		
	    // Process data.
		// Bookmark case: check for replica/query attachment.
		if (uids != null && uids.length == 1 && uids[0].getAdapter().equals("Workspace")) {
		    // Only a single Workspace row reaches this point. Any other selection returns an empty
		    // set without tracing.
		    final String METHOD_NAME = "PPRCommandBookmarkAdapter.getActionsOn()";
            WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, METHOD_NAME);
		    try {
		        
		        // See if the UID has a bookmarked object behind it.  Replica or query.
		        
		        PortalUID bookmarkedUID = FavoritesUIDManager.getOriginalPortalUID(iSession, uids[0]);
		        
		        // Nothing is offered for a missing original, one without an adapter, or one that
		        // points back into Workspace. Every adapter other than QueryAdapter is handled as
		        // a replica.
		        if (bookmarkedUID == null || bookmarkedUID.getAdapter() == null || bookmarkedUID.getAdapter().equals("Workspace")) {
		            // nothing to offer without a bookmarked object
		        } else if (!bookmarkedUID.getAdapter().equals("QueryAdapter")) {                // not a query, regular case.
		            // Regular commands to a replica.  Find commands defined for the _BookmarkObjCmds entry point
	                getBookmarkObjectOperations(iSession, result, bookmarkedUID, uids);
		        } else {                                                                        // query
		            // Query attached.
		            // Find the list of commands that apply to the query.
		            
		            PPRCriteria crit = PPRQueryServices.getSearchCriteria(iSession, bookmarkedUID);
		            
		            // A query without criteria adds nothing.
		            if (crit != null) {
		                getBookmarkQueryOperations(iSession, result, crit, uids);
		            }
		        }		        
		        
		    } finally {
		        tr.endMethod();
		    }
				
		}
		return result;
	}
    
    /** 
     * Handle bookmark to query case.  The commands are looked up with the adapter, environment and type of the query criteria.
     * 
     */
    public void getBookmarkQueryOperations(CATSession iSession, ActionRepSet ioSet, PPRCriteria inQuery, PortalUID[] inSelection) {
        // The query's adapter, environment and type name stand in for an object UID with an empty
        // ID, so commands are looked up for that type.
        getOperations(iSession, ioSet, 
                PortalUID.getPortalUID(inQuery.getAdapter(),
                        inQuery.getEnvironment(), "", inQuery.getTypeName()), 
                        inSelection, "_BookmarkQueryCmds" );
    }
    
    /** 
     * Handle bookmark to replica case.  Uses the _BookmarkObjCmds entry point.
     * 
     */
    public void getBookmarkObjectOperations(CATSession iSession, ActionRepSet ioSet, PortalUID bookmarkedUID, PortalUID[] inUIDs) {
         
        // A replica that is no longer valid in the database gets no commands.
        if (PPRQueryServices.isObjectValid(iSession, bookmarkedUID)) { // replica is still available in db
            getOperations(iSession, ioSet, bookmarkedUID, inUIDs, "_BookmarkObjCmds");
        } // else no operations for non-existing objects
    }
    
    /** 
     * Factored operations.  Adds the visible commands of the given entry point that apply to the bookmarked object.
     */
    public void getOperations(CATSession iSession, ActionRepSet ioSet, PortalUID bookmarkedUID, PortalUID[] inUIDs,  String inCommands ) {

        // Commands are only appended to ioSet and never removed, so repeated calls accumulate
        // entries.
        final String METHOD_NAME = "PPRCommandBookmarkAdapter.getOperations()";
        WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, METHOD_NAME);
        try {
            String   adapterName  =   bookmarkedUID.getAdapter();
            String   collabSpaceName =  bookmarkedUID.getEnvironment();
            String   objectType   =  bookmarkedUID.getType();
            
            // A blank type adds nothing to ioSet.
            if (objectType != null && objectType.trim().length() > 0) {
                // Find the list of commands that apply to the type
                // Use the explicit entry point for the bookmark only
                tr.println("Obtaining bookmark command list for object type " + objectType + 
                        " adapter " + adapterName);
                // Only commands registered under inCommands are listed.
                PPRCommand[] cmds = PPRCommand.getCommandList(adapterName, collabSpaceName, objectType,
                        "", inCommands, iSession);
                
                //Process next.. 
                boolean listView   = inUIDs.length > 1 || bookmarkedUID.getID().length() == 0 ;
                
                // Is this an action menu on a list or an object?
                tr.println("List view is " + listView);
                // When called from getActionsOn, inUIDs holds one row, so list view then depends
                // only on an empty bookmarked ID.
                PPRObjectContext objectContext = listView ? null : new PPRObjectContext();
                if (cmds!= null) {    //Process all valid commands obtained.                    
                    for(int i = 0; i < cmds.length; ++i) {
                        // When more than one row is selected, a command must allow multiple rows.
                        PPRCommand cmd = cmds[i];
                        // Check that multiple rows are supported for the command
                        if(inUIDs.length == 1 || cmd.isMultiRowEnabled()) {
                            // Verify visibility and enability of coomand
                            if (listView) {
                                // Verify command against list of objects
                                boolean visible = cmd.isVisibleForList(iSession, adapterName, collabSpaceName, objectType);
                                // Enabled state is computed only for visible commands.
                                if(visible) {                              
                                    boolean enabled = cmd.isEnabledForList(iSession, adapterName, collabSpaceName, objectType); 
                                    ioSet.addActionRep(new ActionRep(cmd.getName(),
                                            cmd.getTitle(iSession),
                                            "", 
                                            cmd.getIcon(),
                                            enabled));
                                }                                    
                                
                            } else {
                                // Object checks use the bookmarked UID, not the Workspace row the
                                // user selected.
                                boolean visible = cmd.isVisibleForObject(iSession, bookmarkedUID, objectContext, null);
                                if(visible) {
                                    boolean enabled = cmd.isEnabledForObject(iSession, bookmarkedUID, objectContext, null); 
                                    ioSet.addActionRep(new ActionRep(cmd.getName(),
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
        finally {
            tr.endMethod();
        }
    }    
}
