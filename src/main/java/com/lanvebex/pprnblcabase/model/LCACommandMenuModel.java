package com.lanvebex.pprnblcabase.model;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuModelDisabledEx;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.command.LCACommand;
import com.lanvebex.pprnblcabase.command.LCAObjectContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Foundation model to extend in order to have all PLM Web contextual menu management.
 */
public class LCACommandMenuModel implements  CATMenuModel, CATMenuModelDisabledEx {
	/**
	 * Dialog instantiating this model
	 */
	protected CATDialog _dialog;

	/**
	 * Session
	 */
	protected CATSession _session;

	/**
	 * Object informations for which the menu must be built
	 */
	protected ENOVIDataObject _object;

	/**
	 * Hashtable of all LCACommands indexed by their Id
	 */
	protected Hashtable _hCommands;

	/**
	 * LCACommand array
	 */
	protected LCACommand[] _lcaCommands;

	/**
	 * Type for which the list of commands shall be retrieved (to use when _object is null).
	 **/
	protected String _listType;

	/**
	 * Boolean to know if the command visibility shall be evaluated in list mode or not.
	 **/
	protected boolean _listVisibility;

       /**
        *  Additional parameters that can be passed by the end-user <br>
        *  for being used by the Commands at the time of their visibility/execution.
        *
        * @see  LCACommand#isEnabledForObject(CATSession, ENOVIDataObject, LCAObjectContext, Hashtable)
        * @see  LCACommand#isVisibleForObject(CATSession, ENOVIDataObject, LCAObjectContext, Hashtable)
        * @see  LCACommand#execute(CATSession, CATDialog, ENOVIDataObject, Hashtable)
        */
        protected Hashtable  _parms;

	/**
	 * Vector of all the commands which are visible for the selection
	 */
	protected Vector _visibleCmds;

	/**
	 * Vector of all the commands which are enabled for the selection
	 */
	protected Vector _enabledCmds;


	/**
	 * This constructor is used when popup menu is managed
	 * on a table containing several object types.
	 *
	 * @param commands LCACommand array to retrieve the commands from
	 * @param listType Type of table
	 * @param dialog  Dialog
	 */
	public LCACommandMenuModel(LCACommand[] commands, String listType, CATDialog dialog) {
		// The array is kept as given and also indexed by command name; if two commands share a
		// name, the later one wins in _hCommands but both stay in the array.
		_lcaCommands = commands;
		_hCommands = new Hashtable();
		for( int i=0; i<_lcaCommands.length; i++)
			_hCommands.put(_lcaCommands[i].getName(), _lcaCommands[i]);
		_listType = listType;
		_object = null;
		_dialog = dialog;
		_session = dialog.getSession();
		_listVisibility = true;
	}

	/**
	 * This constructor is used when popup menu is managed
	 * on a table containing several object types.
	 * Only the commands from the parm cmdNames list are used.
	 *
	 * @param listType Type of table
	 * @param dialog  Dialog
	 * @param cmdNames LCACommand names to use out of this commands list.
	 */
	public LCACommandMenuModel(String listType, CATDialog dialog, String[] cmdNames) {
		// Names are matched case-insensitively, and the kept commands follow the order of
		// getCommandList, not of cmdNames. A command matched by several entries of cmdNames is
		// added once per match.
		Vector vCmds = null;
		LCACommand[] allCommands = LCACommand.getCommandList(listType, dialog);
		for( int i=0; i<allCommands.length; i++)
			for (int j=0; j<cmdNames.length; j++)
				if(cmdNames[j].equalsIgnoreCase(allCommands[i].getName())) {
					if(vCmds == null) vCmds = new Vector();
					vCmds.addElement(allCommands[i]);
				}
		// With no name matched, the menu has no command.
		if(vCmds != null) {
			_lcaCommands = new LCACommand[vCmds.size()];
			vCmds.copyInto(_lcaCommands);
		}
		else _lcaCommands = new LCACommand[0];
		_hCommands = new Hashtable();
		for( int i=0; i<_lcaCommands.length; i++)
			_hCommands.put(_lcaCommands[i].getName(), _lcaCommands[i]);
		_listType = listType;
		_object = null;
		_dialog = dialog;
		_session = dialog.getSession();
		_listVisibility = true;
	}

	/**
	 * This constructor is used when popup menu is managed
	 * on a table containing several object types.
	 *
	 * @param listType Type of the table (aka typeFilter)
	 * @param dialog Dialog
	 */
	public LCACommandMenuModel(String listType, CATDialog dialog) {
		_lcaCommands = LCACommand.getCommandList(listType, dialog);
		_hCommands = new Hashtable();
		for( int i=0; i<_lcaCommands.length; i++)
			_hCommands.put(_lcaCommands[i].getName(), _lcaCommands[i]);
		_listType = listType;
		_object = null;
		_dialog = dialog;
		_session = dialog.getSession();
		_listVisibility = true;
	}

	/**
	 * Creates the menu model for any ENOVIDataObject.
	 *
	 * @param object for which the menu must be built
	 * @param visiOnList true if the menu shall be built using list visibility (and not object visibility)
	 * @param dialog Dialog instantiating this model
	 */
	public LCACommandMenuModel(ENOVIDataObject object, boolean visiOnList, CATDialog dialog) {
		// The object's type serves both to fetch the commands and as _listType.
		_lcaCommands = LCACommand.getCommandList(object.getObjectType(), dialog);
		_hCommands = new Hashtable();
		for( int i=0; i<_lcaCommands.length; i++)
			_hCommands.put(_lcaCommands[i].getName(), _lcaCommands[i]);
		_listType = object.getObjectType();
		_object = object;
		_dialog = dialog;
		_session = dialog.getSession();
		_listVisibility = visiOnList;
	}

	/**
	 * Creates the menu model for any ENOVIDataObject.
         * The menu will handle commands visibility and enabling based on the relation name
         * between the object and the list.
	 *
	 * @param object for which the menu must be built
         * @param relation Relation name between the object and the list (it can be a nav filter)
	 * @param dialog Dialog instantiating this model
	 */
	public LCACommandMenuModel(ENOVIDataObject object, String relation, CATDialog dialog) {
		// Commands are fetched for the relation under the "RelCmds" key, and visibility is always
		// evaluated per object.
		_lcaCommands = LCACommand.getCommandList(object.getObjectType(),
                                                         relation, "RelCmds", dialog);
		_hCommands = new Hashtable();
		for( int i=0; i<_lcaCommands.length; i++)
			_hCommands.put(_lcaCommands[i].getName(), _lcaCommands[i]);
		_listType = object.getObjectType();
		_object = object;
		_dialog = dialog;
		_session = dialog.getSession();
		_listVisibility = false;
		// Only this constructor fills _parms, so commands receive the relation under "Relation";
		// with the other constructors they receive null parms.
		_parms = new Hashtable(10);
		_parms.put("Relation", relation);
	}

	/**
	 * All the contextual menu items are considered as menu leaf.
	 *
	 * @return false
	 */
	public boolean isSubMenu(String commandID, Object context) {
		return false;
	}

	/**
	 * All the contextual menu items are not considered as check boxes.
	 *
	 * @return false
	 */
	public boolean isCheckBox(String commandId, Object context) {
		return false;
	}

	/**
	 * All the contextual menu items are not checked menu leaves.
	 *
	 * @return false
	 */
	public boolean isChecked(String commandID, Object context) {
		return false;
	}


        /**
         * Allows us to return a X11 icon file name for the different items
         * of the popup menu
         *
         * @param commandID  CATCommand ID
         * @param context Context
         * @return X11 icon file name for the item or null if nothing
         */

        public String getItemIcon(String commandID, Object context) {
          // commandID must be the name of one of this model's commands, since the lookup result is
          // dereferenced directly.
          return (getCommand(commandID)).getIcon();
        } //getItemIcon


	/**
	 * Gets an item label given its string identifier.
	 *
	 * @param commandId String identifier of the item
	 * @param context Dialog context
	 * @return Corresponding menu's item label
	 */
	public String getItemLabel(String commandId, Object context) {
		// An unknown id is shown as its own label and traced with the current command table.
		String title = commandId;
		LCACommand cmd = (LCACommand)_hCommands.get(commandId);
		if( cmd != null)
			title = cmd.getTitle(_session);
		else
			WSTraceMgr.println("CmdMenuModel: getItemLabel iCommandID " + commandId + " while cmd list is " + _hCommands.toString());
		return title;
	}


	/**
	 * Gets the contextual menu enumeration after having evaluated
	 * the commands visibility of all the commands associated with the object type or list.
	 *
	 * @param commandId String identifier of the item
	 * @param dialogContext Dialog context
	 * @return Menu enumeration built
	 */
	public Enumeration getItems(String commandId, Object dialogContext) {
		// Visibility and enablement are evaluated once, on the first call, and cached. Later calls
		// return the same items whatever the arguments, and later changes to command state are not
		// reflected.
		if(_visibleCmds != null)
			return _visibleCmds.elements();
		else {
			_enabledCmds = new Vector(_lcaCommands.length);
			_visibleCmds = new Vector(_lcaCommands.length);
			// One context instance is shared by all commands evaluated for the object.
			LCAObjectContext context = null;
			if(_object != null)
				context = new LCAObjectContext();
			CATSession session = _dialog.getSession();
			for(int i=0; i<_lcaCommands.length; i++) {
				LCACommand cmd = _lcaCommands[i];
				boolean bVisible = false;
				// With an object in list-visibility mode, visibility is checked against the
				// object's type, but enablement below is still evaluated on the object itself.
				if(_object != null) {
					if(_listVisibility)
						bVisible = cmd.isVisibleForList(session, _object.getObjectType());
					else
						bVisible = cmd.isVisibleForObject(session, _object, context, _parms);
				}
				else
					bVisible = cmd.isVisibleForList(session, _listType);
				// Enablement is evaluated only for visible commands, so a hidden command is never
				// in _enabledCmds.
				if(bVisible == true) {
					_visibleCmds.addElement(cmd.getName());
					boolean bEnable = false;
					if(_object != null)
						bEnable = cmd.isEnabledForObject(session, _object, context, _parms);
					else
						bEnable = cmd.isEnabledForList(session, _listType);
					if(bEnable == true)
						_enabledCmds.addElement(cmd.getName());
				}
			}
			return _visibleCmds.elements();
		}
	}

	/**
	 * Gets the Command given its string identifier
	 * from the list
	 * @param commandId String identifier of the command to get
	 * @return Command wanted
	 */
	public LCACommand getCommand ( String commandId) {
		return (LCACommand)_hCommands.get(commandId);
	}


        /**
         * Check  if the command whom the identifier is given as input parameter
         * is enabled (doesn't check if it is visible)
         *
         * @param lcaCommand LCACommand to retrieve
         * @return true if the command is enabled
         */
        public boolean isEnabled(LCACommand lcaCommand) {
          // Before getItems has run, every command is reported as not enabled.
          if(_enabledCmds==null ) return false;
            return(_enabledCmds.indexOf(lcaCommand.getName()) >= 0);
        }


        /**
         * Verifies if the menu item you pass to the method is disabled.
         * @param  commandId A string. It is the identifier of the menu item
         * you want to set the state.
         * @param  context Contextual information. Not used.
         * @return Boolean. Returns true if the menu item is disabled.
         * <BR>Returns false if the menu item is enabled.
         */
        public boolean isDisabled(String commandId, Object context){

          // Before getItems has run, no item is reported as disabled; this is the opposite default
          // from isEnabled.
          if(_enabledCmds==null ) return false;
            return _enabledCmds.indexOf(commandId) == -1;
        }

		/**
		 * Allows to set visible a list of command index handled in this model.
	         * This method must not be used for new UI development, prefer using
		 * isVisible() from LCACommand.
		 *
		 * @param indexes Indexes of the commands to set visible.
		 */
		public void setCommandVisible(int[] indexes) {
			// Indexes refer to positions in _lcaCommands; entries outside 0.._lcaCommands.length-1
			// are ignored. Visibility is only ever set to true here, and a menu already built by
			// getItems is not re-evaluated.
			if(indexes == null) return;
			for (int i=0; i<_lcaCommands.length; i++) {
				for (int j=0; j<indexes.length; j++) {
					if(i == indexes[j]) {
						_lcaCommands[i].setVisible(true);
						break;
					}
				}
			}
		}


  /**
   * Gets CATTable on which this model is used
   */
  public CATTable getTable() {
    // Returns null when the dialog owning the model is not a table.
    return (_dialog instanceof CATTable) ? (CATTable)_dialog : null;
  } // getTable

} // LCACommandMenuModel
