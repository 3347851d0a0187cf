package com.lanvebex.pprnblcabase.pprcommand.o2a;

import com.lanvebex.PPRNBbase.favorites.FavoritesUIDManager;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionControllerSessionIF;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.PPRNBregistry.services.query.PPRQueryServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommand;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.MessageStack;

/**
 * Runs a command picked from a bookmark's menu on the replica or query the bookmark points to. It
 * uses the same entry points that PPRCommandBookmarkAdapter lists commands from.
 */
public class PPRCommandBookmarkController implements ActionControllerSessionIF {

    /** Trace name used by this class: "LCAJDialog.LCAJdgBase.LCAActionController" */
	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCAActionController";
      
   public PPRCommandBookmarkController()
      {
	   super();
	   }
   
    /** Runs the chosen command on the object or query behind the selected bookmark.
     */
   public ActionCtrlIF getActionController(
           CATSession iSession, String actionAdapter, String actionName, PortalUID[] iSelectedObjects){

    ActionCtrlIF structureCommand = null;

	final String METHOD_NAME = "PPRCommandBookmarkController::getActionControler";
    WSTrace tr =  WSTraceMgr.startMethod(TRACE_NAME, METHOD_NAME);
	try{
        //Check selection;
		if( (iSelectedObjects == null) || (iSelectedObjects.length !=1)){
            // Exactly one bookmark must be selected. Otherwise an error message is shown and null
            // is returned.
            tr.println("No rows selected before performing command.");
            String title = JdgResourceManager.getStringValue(iSession, "LCACommandStatus", 
                    "Message.NoSelection.Title", "Yo, read the message");
		    MessageStack.pushErrorMessage("LCACommandStatus", "Message.NoRowSelected", iSession);
			LCAJDialogUtils.showMessages(iSession, title);
			} else {
                
                // Check if this bookmark is for a real replica or for a query.
                PortalUID bookmarkedUID = FavoritesUIDManager.getOriginalPortalUID(iSession, iSelectedObjects[0]);
                                                
                // A bookmark whose original is in Workspace has nothing to run, and null is
                // returned.
                if (bookmarkedUID.getAdapter().equals("Workspace")) {
                    
                    // nothing to run
                } else if (!bookmarkedUID.getAdapter().equals("QueryAdapter")) {                // not a query 
                    
                    // real bookmark case
                    structureCommand = runBookmarkObjectOperation(iSession, actionName, bookmarkedUID);
                    
                } else {                                                                        // query
                    
                    // A query without criteria runs nothing.
                    PPRCriteria crit = PPRQueryServices.getSearchCriteria(iSession, bookmarkedUID);
                    
                    if (crit != null) {
                        structureCommand = runBookmarkQueryOperation(iSession, actionName, crit);
                    }
                }
            
            }

		}finally {
			tr.endMethod();
		}

   return structureCommand;
   }
   
   /**
    * Run the given command on the bookmarked object.
    * @param iSession the session used to create the command
    * @param iCommandName the name of the command to be executed
    * @param bookmarkedUID the PortalUID of the bookmarked object
    * @return the structure command executed on the object or <code>null</code> if the object has no type
    */
   public static ActionCtrlIF runBookmarkObjectOperation (
	   CATSession iSession, 
	   String iCommandName, PortalUID bookmarkedUID) {
	    
	   // Returns null without running anything when the bookmarked UID has a blank type.
	   ActionCtrlIF structureCommand = null;
	    
       final String METHOD_NAME = "PPRCommandBookmarkController::runBookmarkObjectOperation";
	   WSTrace tr =  WSTraceMgr.startMethod(TRACE_NAME, METHOD_NAME);
	   try{	 
	       // Adapter, environment and type come from the bookmarked object, not from the selected
	       // Workspace row.
	       String   adapterName  =   bookmarkedUID.getAdapter();
	       String   collabSpaceName =  bookmarkedUID.getEnvironment();
	       String   objectType   =  bookmarkedUID.getType();
	       
	       tr.println("PortalUID object type is '" + objectType + "' adapter is '" 
	               + adapterName + "'");
	       // The command is looked up under _BookmarkObjCmds, the entry point the adapter offered
	       // it from, and runs on the bookmarked object alone.
	       if (objectType != null && objectType.trim().length() > 0)
	       {
	           //Find the command to be launched.	

	           // use a dedicated entry point
	           PPRCommand cmd = PPRCommand.getCommand(adapterName, collabSpaceName,
	               objectType, "", "_BookmarkObjCmds", iCommandName, iSession);
	           
	           //Invoke the command
	           structureCommand = PPRCommandController.executePPRCommandOnObjects(iSession, cmd, new PortalUID[] {bookmarkedUID});
	       }//end Found
	   }finally {
	       tr.endMethod();
	   }
	   return structureCommand;
   }
   
   /**
    * Run the given command on the objects represented by a query.
    * 
    * This mirrors runBookmarkObjectOperation.
    */
   public static ActionCtrlIF runBookmarkQueryOperation (
	   CATSession iSession, 
	   String iCommandName, PPRCriteria inQuery) {
	    
	   ActionCtrlIF structureCommand = null;
	    
       final String METHOD_NAME = "PPRCommandBookmarkController::runBookmarkQueryOperation";
	   WSTrace tr =  WSTraceMgr.startMethod(TRACE_NAME, METHOD_NAME);
	   try{	 
	       // The criteria's adapter, environment and type name select the command, as
	       // getBookmarkQueryOperations does when listing it.
	       String   adapterName  =   inQuery.getAdapter();
	       String   collabSpaceName =  inQuery.getEnvironment();
	       String   objectType   =  inQuery.getTypeName();
	       
	       tr.println("Criteria type is '" + objectType + "' adapter is '" 
	               + adapterName + "'");
	       // A blank type name returns null. Otherwise the command is looked up under
	       // _BookmarkQueryCmds and runs over the query rather than over fixed objects.
	       if (objectType != null && objectType.trim().length() > 0)
	       {
	           //Find the command to be launched.	         

	           // use a dedicated entry point
	           PPRCommand cmd = PPRCommand.getCommand(adapterName, collabSpaceName,
	               objectType, "", "_BookmarkQueryCmds", iCommandName, iSession);
	           
	           //Invoke the command
	           structureCommand = PPRCommandController.executePPRCommandOnQuery(iSession, 
	                   cmd, inQuery);
	       }//end Found
	   }finally {
	       tr.endMethod();
	   }
	   return structureCommand;
   }      
   
   
}
