package com.lanvebex.pprnblcabase.model;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuModelDisabledEx;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommand;
import com.lanvebex.pprnblcabase.pprcommand.PPRObjectContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * PPRCommandMenuModel - a context menu model for built commands
 */

public class PPRCommandMenuModel implements CATMenuModel, CATMenuModelDisabledEx
{

   /**
    * Creates a PPRCommandMenuModel with a list of commands
    */
   public PPRCommandMenuModel(PPRCommand[] commands, String adapter,
                              String env, String type, CATSession session)
   {
      // Commands are keyed by name. A later command with the same name replaces the earlier one in
      // _hCommands, but both stay in _pprCommands, so getItems can list that name twice. A null
      // name makes Hashtable.put throw.
      _pprCommands = commands;

      _hCommands = new Hashtable();
      for (int i=0; i<_pprCommands.length; i++)
      {
        _hCommands.put(_pprCommands[i].getName(), _pprCommands[i]);
      }

      _adapter = adapter;
      _env = env;
      _type = type;
      // With no object, getItems checks only list visibility and list enablement.
      _object = null;

      _session = session;
      _listVisibility = true;
   }


   /**
    * Creates a PPRCommandMenuModel of commands visible for a type
    * @param adapter   O/S Adapter
    * @param env       Environment
    * @param type      PPRNB type
    */
   public PPRCommandMenuModel(String adapter, String env, String type,
                              CATSession session)
   {
      _pprCommands = PPRCommand.getCommandList(adapter, env, type, session);

      _hCommands = new Hashtable();
      for (int i=0; i<_pprCommands.length; i++)
      {
        _hCommands.put(_pprCommands[i].getName(), _pprCommands[i]);
      }

      _adapter = adapter;
      _env = env;
      _type = type;
      _object = null;

      _session = session;
      _listVisibility = true;
   }


   /**
    * Creates a PPRCommandMenuModel of commands visible for a type/IF
    */
   public PPRCommandMenuModel(PortalUID uid, boolean listVisibility,
                              CATSession session)
   {
      _adapter = uid.getAdapter();
      _env = uid.getEnvironment();
      _type = uid.getType();
      _object = uid;
      _session = session;
      // When listVisibility is true, visibility is still checked against the type even though an
      // object is set. Enablement is always checked against the object.
      _listVisibility = listVisibility;

      _pprCommands = PPRCommand.getCommandList(_adapter, _env,_type, session);

      _hCommands = new Hashtable();
      for (int i=0; i<_pprCommands.length; i++)
      {
         _hCommands.put(_pprCommands[i].getName(), _pprCommands[i]);
      }
   }



   /**
    * Creates a PPRCommandMenuModel of relation commands visible
    */
   public PPRCommandMenuModel(PortalUID uid, String relation, 
                              CATSession session)
   {
      _adapter = uid.getAdapter();
      _env = uid.getEnvironment();
      _type = uid.getType();
      _object = uid;
      _session = session;
      // Relation menus always check visibility against the object, never against the list.
      _listVisibility = false;

      // init parms
      _parms = new Hashtable(10);
      // _parms carries the relation name into the per-object visibility and enablement checks.
      _parms.put("Relation", relation);

      // The relation is passed with a leading underscore, for example "Parts" becomes "_Parts",
      // together with the "_RelCmds" suffix.
      _pprCommands = PPRCommand.getCommandList(_adapter, _env, _type,
                                               "_"+relation, "_RelCmds",
                                               _session);

      _hCommands = new Hashtable();
      for (int i=0; i<_pprCommands.length; i++)
      {
         _hCommands.put(_pprCommands[i].getName(), _pprCommands[i]);
      }
   }

   
   /**
    * Creates a PPRCommandMenuModel of _object commands visible
    */
   public PPRCommandMenuModel(PortalUID uid, CATSession session)
   {
      _adapter = uid.getAdapter();
      _env = uid.getEnvironment();
      _type = uid.getType();
      _object = uid;
      _session = session;
      // _parms stays null here, so the per-object checks receive a null parameter table.
      _listVisibility = false;

      _pprCommands = PPRCommand.getCommandList(_adapter, _env, _type,
                                               "", "_ObjCmds", _session);

      _hCommands = new Hashtable();
      for (int i=0; i<_pprCommands.length; i++)
      {
         _hCommands.put(_pprCommands[i].getName(), _pprCommands[i]);
      }
   }


   /**
    * Checks to see if commands contains a subMenu
    * @param iId     command name
    * @param iContext context
    */
   public boolean isSubMenu(String iId, Object iContext)
   {
       return false;
   }


   /**
    * Checks to see if this is required to be a checkbox
    * @param iId     command name
    * @param iContext context
    */
   public boolean isCheckBox(String iId, Object iContext)
   {
      return false;
   }


   /**
    * Checks to see if commands is currently checked or not
    * @param iId     command name
    * @param iContext context
    */
   public boolean isChecked(String iId, Object iContext)
   {
      return false;
   }


   /**
    * return the icon of a commands
    * @param  iId   - command name
    * @param  iContext - context
    * @return       - String command icon url
    */
   public String getItemIcon(String iId, Object iContext)
   {
      // convert $ folder to icons folder
      String fname = getCommand(iId).getIcon();

      // A "$/" prefix maps to the small icons folder. substring(1) keeps the slash, so
      // "$/open.gif" becomes "icons/small/open.gif". If no command has this id, getCommand returns
      // null and the call above throws.
      if (fname.startsWith("$/"))
         fname = "icons/small" + fname.substring(1);

      return fname;
   }


   /**
    * Provide the command label
    * @param  iId   -  id of command
    * @param  iContext -  context
    * @return       -  label for command
    */
   public String getItemLabel(String iId, Object iContext)
   {
      // An unknown id is shown as the id itself and traced, so the menu still gets an entry.
      String result = iId; //default to commandName if nothing found

      PPRCommand cmd = (PPRCommand)_hCommands.get(iId);
      if (cmd!=null)
         result = cmd.getTitle(_session);
      else
         WSTraceMgr.println("CmdMenuModel: getItemLabel iCommandID "+iId+
                            " while cmd list is "+_hCommands.toString());
      return result;
   }


   /**
    * Gets a list of command names visible For type/IF of object
    * @param iId     command name
    * @param iContext context
    */
   public Enumeration getItems(String iId, Object iContext)
   {
      // The lists are built once, on the first call, and cached. Later calls return the same names
      // whatever iId or iContext is, and later changes such as setCommandVisible are not reflected.
      if (_visibleCmds != null)
         return _visibleCmds.elements();
      // init vectors
      _enabledCmds = new Vector(_pprCommands.length);
      _visibleCmds = new Vector(_pprCommands.length);

      // init context at 1st call in given object
      PPRObjectContext context = null;
      // One context is shared by every command in this pass, and it only exists when there is an
      // object.
      if (_object != null)
         context = new PPRObjectContext();

      // loop on commands
      for (int i=0; i<_pprCommands.length; i++)
      {
         PPRCommand cmd = _pprCommands[i];

         // check if visible
         boolean isVis = false;
         if (_object != null) 
            if (_listVisibility)
               isVis = cmd.isVisibleForList(_session, _adapter, _env, _type);
            else
               isVis = cmd.isVisibleForObject(_session, _object, context,_parms);
         else
            isVis = cmd.isVisibleForList(_session, _adapter, _env, _type);

         // check if enabled
         if (isVis)
         {
            // A hidden command is never tested for enablement, so _enabledCmds is always a subset
            // of _visibleCmds.
            _visibleCmds.addElement(cmd.getName());

            boolean isEn = false;
            if (_object != null)
               isEn = cmd.isEnabledForObject(_session, _object, context, _parms);
            else
               isEn = cmd.isEnabledForList(_session, _adapter, _env, _type);

            // if enabled, add in enabledCmds list
            if (isEn)
               _enabledCmds.addElement(cmd.getName());
         }
      }

      return _visibleCmds.elements();
   }


   /**
    * Gets a PPRCommand based on a commands name
    * @param  iId     command name
    */
   public PPRCommand getCommand(String iId)
   {
      return (PPRCommand)_hCommands.get(iId);
   }


   /**
    * Checks to see if commands is enabled
    * @param cmd     PPRCommand
    */
   public boolean isEnabled(PPRCommand cmd)
   {
       // Until getItems has run, this returns false and isDisabled also returns false.
       if (_enabledCmds==null) return false;
       return _enabledCmds.indexOf(cmd.getName()) >= 0;
   }


   /**
    * Checks to see if commands is disabled
    * @param iId     command name
    * @param iContext context
    */
   public boolean isDisabled(String iId, Object iContext)
   {
      if (_enabledCmds==null) return false;
      return _enabledCmds.indexOf(iId)==-1;
   }


   /**
    * Make the menu-items of specified indexes visble
    * @param commandIndexes  command indexes
    */
   public void setCommandVisible(int[] commandIndexes)
   {
      if (commandIndexes == null)
         return;

      // Indexes are positions in _pprCommands. Indexes that are out of range or repeated are
      // ignored, and this call only ever turns visibility on.
      for (int i=0; i<_pprCommands.length; i++)
         for (int j=0; j<commandIndexes.length; j++)
            if (i==commandIndexes[j])
            {
               _pprCommands[i].setVisible(true);
               break;
            }

   }


   protected CATSession _session;
   protected PortalUID _object;
   protected Hashtable _hCommands;
   protected PPRCommand[] _pprCommands;
   protected String _adapter;
   protected String _env;
   protected String _type;
   protected boolean _listVisibility;
   protected Hashtable _parms;
   protected Vector _visibleCmds;
   protected Vector _enabledCmds;

}
