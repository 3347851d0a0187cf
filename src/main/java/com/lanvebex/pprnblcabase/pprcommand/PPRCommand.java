/*
 * Loads the commands assigned to an object type from XML assignment files under
 * resources/pprregistry/command/<adapter>/assignment/, optionally narrowed by a subtype and
 * sub-name, and layers them over the commands inherited from the parent type. It caches one table
 * per type in a static map. Each cached table maps command names to PPRCommand instances and keeps
 * the ordered command and entity command arrays under two reserved keys. A PPRCommand holds the
 * attributes read from its assignment node and decides enablement and visibility by evaluating its
 * comma-separated rule names through PPRCommandRule. The execute overloads narrow from selected
 * uids down to a parms table, can route through a confirmation dialog, and then either open the
 * command's dialog or create an implementation class found by naming convention, whose class is
 * cached per adapter, type and command name.
 */
package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionCtrl;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.PPRNBregistry.services.type.PPRTypeServices;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class PPRCommand implements PPRCommandIF {
  private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.PPRCommand";

  public static final String COMMAND_PACKAGE_PREFIXES = "Command.Package.ParsedPrefixes";
  public static final String COMMAND_PACKAGE_PREFIX_STRING = "Command.Package.Prefixes";
  public static final String CMD_NO_IMPL = "Message.CommandNoImpl";
  public static final String MSG_FILE = "LCACommandStatus";

  /**
   * Subtype value for assignments shared by all subtypes with the same subName: a type's "_ANY"
   * table is layered between the parent's list and a specific subtype's own file.
   */
  public static final String ANY_TYPE_EXT = "_ANY";
  public static final String NO_DIALOG_VALUE = "NONE";

  /**
   * Static cache shared by all sessions. The key is adapter + "/" + env + "/" + type, followed
   * directly by subType and subName when given, with no separator; e.g. "A1", "default", "Action",
   * "_ANY", "Doc" give "A1/default/Action_ANYDoc". Each value maps command names to commands, plus
   * CMD_LIST_KEY and ENTITY_CMD_LIST_KEY to arrays. Entries are only added or replaced, never
   * removed, so each type's files are read once per process.
   */
  private static Hashtable _cmdListsTable = new Hashtable();

  /**
   * Replaces a missing prefix list in implLookup, so the class search loop runs zero times and the
   * lookup goes straight to the parent type.
   */
  private static String[] _cmdNullPrefixList = {};

  /**
   * Reserved keys in each command table, sitting alongside the command names, under which the
   * loaders store the ordered Command and EntityCommand arrays.
   */
  private static final String CMD_LIST_KEY = "_Adonai_";
  private static final String ENTITY_CMD_LIST_KEY = "_Elohim_";

  /**
   * Maps "adapter/type/commandName" to the implementation class implLookup found, including a
   * class inherited from a parent type, so later lookups skip the package search; a fresh instance
   * is still created on every lookup.
   */
  private static Hashtable _cmdImplTable = new Hashtable();

  protected String _icon = null;
  protected boolean _confirm = false;
  protected String _dialog = null;
  protected String _listEnablement = null;
  protected String _listVisibility = null;
  protected String _msgctg = null;
  protected boolean _multiRowEnabled = false;
  protected boolean _zeroRowEnabled = false;
  protected String _name = null;
  protected String _objEnablement = null;
  protected String _objVisibility = null;
  protected boolean _readOnly = false;
  protected String _license = null;
  protected String _path = null;
  /**
   * Index of this command in the list a loader is building; -1 means it is in no list yet and will
   * be appended. Loaders write it on inherited instances taken from the parent's cached table, and
   * the copy constructor carries it into overriding copies so they land in the same slot.
   */
  private int _position = -1;

  /**
   * Looks up without a subtype, so only the plain per-type table is used.
   */
  public static PPRCommand getCommand(String adapter, String env, String type, String cmdName, CATSession session) {
    return getCommand( adapter, env, type, null, null, cmdName, session);
  }


  /**
   * Returns null if any argument other than subType and subName is null, or if no command of that
   * name is assigned. On a cache miss the matching loader reads the XML and caches the table, so
   * the first call for a type also loads any parent types not yet cached.
   */
  public static PPRCommand getCommand(String adapter, String env, String type, String subType, String subName, String cmdName, CATSession session) {
    PPRCommand cmd = null;
    if(adapter == null || env == null || type == null || cmdName == null || session == null)
      return cmd;
    Hashtable cmdTable = getCmdHash(adapter, env, type, subType, subName);
    if(cmdTable == null) {
      if (subType == null) 
        cmdTable = loadCmdAssignments(adapter, env, type, session);
      else 
        cmdTable = loadCmdAssignments(adapter, env, type, subType,  subName, session);
    }
    return (PPRCommand)cmdTable.get(cmdName);
  }


  public static PPRCommand[] getCommandList(String adapter, String env, String type, CATSession session) {
    return getCommandList( adapter, env, type, null, null, session);
  }

  /**
   * Returns the ordered Command array without entity commands, or null on a null required
   * argument. The order is the inherited commands in the parent's order, overrides in their
   * inherited slots, then new commands in file order.
   */
  public static PPRCommand[] getCommandList(String adapter, String env, String type, String subType, String subName, CATSession session) {
    PPRCommand[] cmdList = null;
    if(adapter == null || env == null || type == null  || session == null)
      return cmdList;
    Hashtable cmdTable = getCmdHash(adapter, env, type, subType, subName);
    if (cmdTable == null) {
      if (subType == null) 
        cmdTable = loadCmdAssignments(adapter, env, type, session);
      else 
        cmdTable = loadCmdAssignments(adapter, env, type, subType,  subName, session);
    }
    return (PPRCommand[])cmdTable.get(CMD_LIST_KEY);
  }

  /**
   * Entity commands exist only in plain per-type tables, so this method builds the key without a
   * subtype and uses the plain loader; subtype tables store no entity list.
   */
  public static PPRCommand[] getEntityCommandList(String adapter, String env, String type, CATSession session) {
    PPRCommand[] entCmdList = null;
    if(adapter == null || env == null || type == null  || session == null)
      return entCmdList;
    // Same key that getCmdHash builds when subType and subName are null.
    String key = new StringBuffer(adapter).append('/').append(env).append('/')
                            .append(type).toString();
    Hashtable cmdTable = (Hashtable)_cmdListsTable.get(key);
    if (cmdTable == null) {
      cmdTable = loadCmdAssignments(adapter, env, type, session);
    }
    return (PPRCommand[])cmdTable.get(ENTITY_CMD_LIST_KEY);
  }

  /**
   * Returns the cached command table for the given adapter/env/type and optional subtype.
   */
  protected static Hashtable getCmdHash(String adapter, String env, String type, String subType, String subName) {
    // With both null the key equals the one the plain loader stores under; a null subType with a
    // non-null subName still appends the subName.
    String key = new StringBuffer(adapter).append('/').append(env).append('/')
                            .append(type).append(subType==null ? "" : subType)
                            .append(subName == null ? "" : subName).toString();
    return (Hashtable)_cmdListsTable.get(key);
  }

  /**
   * Returns the parent adapter/env/type of the given type.
   */
  public static String[] computeInhVector(String adapter, String env, String type, CATSession session) {
    
    // Callers read the result as the parent's [adapter, env, type]. When a parent entry is null,
    // the getCommandList calls in the loaders return null, which ends the climb up the type chain.
    return (PPRTypeServices.parentAdapterEnvType(adapter, env, type, session));
  }

  /**
   * Loads the PPRRegistry command assignments of a type, merged with those
   * inherited from its parent, and caches the resulting command table.
   */
  private static Hashtable loadCmdAssignments(String adapter, String env, String type, CATSession session) {

    if(type == null)
      return null;

    // The parent's lists are fetched first, loading and caching them recursively when needed, so
    // that this type's file can override them by position; only then is the type's own file read.
    String[] inh = computeInhVector(adapter, env, type, session);
    Vector cmdVector = new Vector(20);
    Hashtable cmdTable = new Hashtable(20);

    // Put all inherited commands in the table before loading the own assignments.
    PPRCommand[] inhCmdList = getCommandList(inh[0], inh[1], inh[2], session);
    // A null list, when there is no parent, leaves this type with only its own assignments.
    if(inhCmdList != null) {
      for(int i=0;i<inhCmdList.length;i++) {
        PPRCommand cmd = inhCmdList[i];
        cmdTable.put(cmd.getName(), cmd);
        cmdVector.addElement(cmd);
        cmd._position = i; // An overriding assignment replaces the command at this position
      }
    }
    
    Vector entCmdVector = new Vector(4);

    // Same for the inherited entity commands.
    PPRCommand[] inhEntCmdList = getEntityCommandList(inh[0], inh[1], inh[2], session);
    // Entity commands go into the same name table but a separate list, so their positions index
    // entCmdVector, not cmdVector.
    if(inhEntCmdList != null) {
      for(int i=0;i<inhEntCmdList.length;i++) {
        PPRCommand cmd = inhEntCmdList[i];
        cmdTable.put(cmd.getName(), cmd);
        entCmdVector.addElement(cmd);
        cmd._position = i; // An overriding assignment replaces the command at this position
      }
    }

    // Load PPRRegistry assignments
    CATXmlDefaultNode registryDocNode = LCAJDialogUtils.getXmlData(new StringBuffer("resources/").append("pprregistry/command/")
                                                                                         .append(adapter).append("/assignment/").append(type)
                                                                                         .append(".xml").toString(), session);
    // A null document leaves the type with its inherited commands unchanged.
    if(registryDocNode != null) {
      PPRCommand cmd;
      PPRCommandInfo cmdInfo;
      CATXMLNode node;
      Enumeration cmdNodes = registryDocNode.getChildren();
      while(cmdNodes.hasMoreElements()) {
        node = (CATXMLNode)cmdNodes.nextElement();
        String cmdName = ((CATXmlDefaultNode)node).getAttributeValue("name");
        // The list of this tag already holds its inherited commands, so a hit here means this
        // assignment overrides an inherited one.
        cmd = findCommand(node.tagIs("EntityCommand") ? entCmdVector : cmdVector, cmdName);
        // cmdInfo stays null for overrides, so initialize starts from the inherited values instead
        // of resetting them from PPRCommandInfo.
        cmdInfo = null;
        if(cmd == null) {
          // A command new to this list has _position -1 and is appended. Only such commands start
          // from the PPRCommandInfo values.
          cmd = new PPRCommand(cmdName);
          cmdInfo = PPRCommandInfo.getCommandInfo(cmdName, session);
        }
        else {
          // Copying keeps the parent's cached instance untouched by initialize below and keeps its
          // _position, which picks the slot to replace.
          cmd = new PPRCommand(cmd);
        }
        // Command and EntityCommand nodes share this one name map, so when both use a name the
        // later node wins for getCommand. A node with any other tag is still mapped by name here
        // but joins neither list.
        cmdTable.put(cmd.getName(), cmd);
        cmd.initialize(node, cmdInfo);
        if(node.tagIs("Command")) {
          if(cmd._position < 0)
            cmdVector.addElement(cmd);
          else
            cmdVector.setElementAt(cmd, cmd._position);
        }
        else if(node.tagIs("EntityCommand")) {
          if(cmd._position < 0)
            entCmdVector.addElement(cmd);
          else
            entCmdVector.setElementAt(cmd, cmd._position);
        }
      }
    }

    // Example: a parent list [Open, Delete] and a file assigning Delete then Copy yield [Open,
    // Delete (the override), Copy].
    PPRCommand[] listCmdList = new PPRCommand[cmdVector.size()];
    cmdVector.copyInto(listCmdList);
    cmdTable.put(CMD_LIST_KEY, listCmdList);
    
    PPRCommand[] entCmdList = new PPRCommand[entCmdVector.size()];
    entCmdVector.copyInto(entCmdList);
    cmdTable.put(ENTITY_CMD_LIST_KEY, entCmdList);
    
    String key = new StringBuffer(adapter).append('/').append(env).append('/')
                            .append(type).toString();
    // Replaces any earlier table for the key; getCommand and getCommandList find it through
    // getCmdHash with a null subtype.
    _cmdListsTable.put(key, cmdTable);
    return cmdTable;
  }

  // The command of that name in a list being built, else null.
  private static PPRCommand findCommand(Vector cmdVector, String name) {
    // Linear scan by exact, case-sensitive name, over only the list that matches the node's tag.
    for(int i=0;i<cmdVector.size();i++) {
      if(((PPRCommand)cmdVector.elementAt(i)).getName().equals(name))
        return (PPRCommand)cmdVector.elementAt(i);
    }
    return null;
  }

  /**
   * Loads the PPRRegistry command assignments of a type for a given subtype,
   * merged with the inherited ones and those assigned to any subtype, and
   * caches the resulting command table.
   */
  private static Hashtable loadCmdAssignments(String adapter, String env, String type, String subType, String subName, CATSession session) {

    if(type == null)
      return null;

    // The subtype file name needs both values. If either is missing, the plain table is loaded and
    // cached under the plain key, not under the key getCmdHash built from the given subType.
    if((subType == null) || (subName == null)) {
      return loadCmdAssignments(adapter, env, type, session);
    }
      String[] inh = computeInhVector(adapter, env, type, session);
      Vector cmdVector = new Vector(20);
      Hashtable cmdTable = new Hashtable(20);

      // Three sources are layered in order: the parent type's list for the same subType and
      // subName, then this type's "_ANY" list for that subName, then this file. For subType "_ANY"
      // both inherited layers are skipped, so an "_ANY" table holds only its own file's commands;
      // for an empty subType only the "_ANY" layer is skipped.
      PPRCommand cmd, existingCmd;

      // Put all inherited commands in the table before loading the own assignments.
      if (!subType.equals(ANY_TYPE_EXT)) {
        // Recurses into the parent type with the same subType and subName, loading and caching its
        // subtype table when needed.
        PPRCommand[] inhCmdList = getCommandList(inh[0], inh[1], inh[2], subType, subName, session);
        if (inhCmdList != null) {
          for (int i = 0; i < inhCmdList.length; i++) {
            cmd = inhCmdList[i];
            cmdTable.put(cmd.getName(), cmd);
            cmdVector.addElement(cmd);
            cmd._position = i;
            // An overriding assignment replaces the command at this position
          }
        }

        if(!subType.equals("")) {
            // Merge in the commands assigned to any subtype
            PPRCommand[] inhAnyCmdList = getCommandList(adapter, env, type, ANY_TYPE_EXT, subName, session);
            // An "_ANY" command replaces a same-named inherited one in its slot or is appended.
            // These are the instances cached in the "_ANY" table, and their _position is rewritten
            // here.
            if (inhAnyCmdList != null) {
              for (int i = 0; i < inhAnyCmdList.length; i++) {
                cmd = inhAnyCmdList[i];
                // put returns the previous mapping, which shows whether the name was already
                // inherited.
                existingCmd = (PPRCommand) cmdTable.put(cmd.getName(), cmd);
                if (existingCmd != null) {
                  cmd._position = existingCmd._position;
                  cmdVector.setElementAt(cmd, cmd._position);
                }
                else {
                  cmdVector.addElement(cmd);
                  cmd._position = cmdVector.size() - 1;
                }
              }
            }
        }
      }
      // Load PPRRegistry assignments
      CATXmlDefaultNode registryDocNode = LCAJDialogUtils.getXmlData(new StringBuffer("resources/").append("pprregistry/command/").append(adapter)
          .append("/assignment/").append(type)
          .append(subType)
          .append(subName).append(".xml").toString(), session);
      // The file name runs type, subType and subName together, e.g. Action + _ANY + Doc gives
      // resources/pprregistry/command/<adapter>/assignment/Action_ANYDoc.xml; a null document
      // keeps the merged layers unchanged.
      if (registryDocNode != null) {
        PPRCommandInfo cmdInfo;
        CATXMLNode node;
        Enumeration cmdNodes = registryDocNode.getChildren();
        while (cmdNodes.hasMoreElements()) {
          node = (CATXMLNode) cmdNodes.nextElement();
          String cmdName = ((CATXmlDefaultNode) node).getAttributeValue("name");
          // Unlike the plain loader, the match comes from the whole name table, so an entry
          // overrides whichever inherited or "_ANY" command has that name.
          cmd = (PPRCommand) cmdTable.get(cmdName);
          cmdInfo = null;
          if (cmd == null) {
            cmd = new PPRCommand(cmdName);
            cmdInfo = PPRCommandInfo.getCommandInfo(cmdName, session);
          } else {
            cmd = new PPRCommand(cmd);
          }
          cmdTable.put(cmd.getName(), cmd);
          cmd.initialize(node, cmdInfo);
          // EntityCommand nodes are mapped by name above but kept out of any list, and no entity
          // array is stored for subtype tables.
          if (node.tagIs("Command")) {
            if (cmd._position < 0)
              cmdVector.addElement(cmd);
            else
              cmdVector.setElementAt(cmd, cmd._position);
          }
          else if (node.tagIs("EntityCommand")) {
            // Entity command mechanism is deactivated for subtypes
          }
        }
      }

      PPRCommand[] listCmdList = new PPRCommand[cmdVector.size()];
      cmdVector.copyInto(listCmdList);
      cmdTable.put(CMD_LIST_KEY, listCmdList);

      // Stored under the same key getCmdHash builds from these non-null subType and subName, so
      // later calls hit the cache.
      String key = new StringBuffer(adapter).append('/').append(env).append('/').append(type).append(subType).append(subName).toString();
      _cmdListsTable.put(key, cmdTable);

      return cmdTable;
  }



  /**
   * Leaves every other field at its default, including _position -1 and null rule strings; the
   * loaders call initialize on every instance they create.
   */
  public PPRCommand(String name) {
    _name = name;
  }

  /**
   * Field-by-field copy used for overrides. All values are strings or primitives, so the copy
   * shares no mutable state with src.
   */
  public PPRCommand(PPRCommand src) {
    _icon = src._icon;
    _confirm = src._confirm;
    _dialog = src._dialog;
    _listEnablement = src._listEnablement;
    _listVisibility = src._listVisibility;
    _msgctg = src._msgctg;
    _multiRowEnabled = src._multiRowEnabled;
    _zeroRowEnabled = src._zeroRowEnabled;
    _name = src._name;
    _objEnablement = src._objEnablement;
    _objVisibility = src._objVisibility;
    _readOnly = src._readOnly;
    _position = src._position;
    _license = src._license;
    _path = src._path;
  }

  /**
   * Treats one selected object as a one-element selection whose adapter and type come from its
   * uid.
   */
  public ActionCtrlIF execute(CATSession session, 
                                 CATDialog jdialog, 
                                 PortalUID portalUID, 
                                 Hashtable parms) {
    
    return execute(session, jdialog, new PortalUID[]{portalUID}, portalUID.getAdapter(), portalUID.getType(), parms);
  }
  
  /**
   * A single uid's own type replaces the type argument; with several uids the caller's type is
   * kept. When the caller passes a parms table, it is modified in place.
   */
  public ActionCtrlIF execute(CATSession session, 
                                CATDialog jdialog, 
                                PortalUID[] portalUIDs, 
                                String adapter,
                                String type, 
                                Hashtable parms) {
    
    // With a single selected object, the type stored in its uid is used as the "Type" parm.
      if(portalUIDs.length == 1)
        type = portalUIDs[0].getType();

    if(parms == null) {
      parms = new Hashtable();
    }

    // Read back through getParmPortalUIDs and replaceable through replaceParmPortalUIDs.
    parms.put("PortalUIDs", portalUIDs);
    
    return execute(session, jdialog, adapter, type, parms);
  }

  /**
   * When confirm is set, the command is not run here. The command and its parms are appended by
   * LCAJDialogUtils.addParameter under "Cmd" and "CmdParms" to a parameter string for the
   * "lcaCmdConfirm" dialog. Otherwise the call goes straight to the three-argument execute.
   */
  public ActionCtrlIF execute(CATSession session, 
                                CATDialog jdialog, 
                                String adapter, 
                                String type,
                                Hashtable parms) {

  // The trace is closed in the finally block on every path, including the early returns.
  WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommand.execute()");

    try {
      if(parms == null) {
        parms = new Hashtable();
      }
      // Pass the command and its context to the implementation.
      parms.put("Command", this);
      // These overwrite any "Command", "Adapter" or "Type" entry the caller put in parms.
      parms.put("Adapter", adapter);
      parms.put("Type", type);
      
      if(confirm()) {
        StringBuffer buf = new StringBuffer(512);
         LCAJDialogUtils.addParameter(session, "Cmd", this, buf, false);
        LCAJDialogUtils.addParameter(session, "CmdParms", parms, buf, false);
        
        // Without a dialog, the request for the confirm dialog is returned as an ActionCtrl whose
        // only argument is the parameter string. With a dialog, the document is stacked directly
        // and null is returned.
        if (jdialog == null) 
        {
          String[] arg = new String[1];
          arg[0] = buf.toString();
          return new ActionCtrl("lcaCmdConfirm", 2, 1, "JDialog", arg);
        }
        
        CATDocumentManager.getDocumentManager(jdialog).stack("lcaCmdConfirm",buf.toString());
        
        return null;
      }
      
      return execute(session, jdialog, parms);
    } finally {
      trace.endMethod();
    }
  }
  
  /**
   * Runs the command: opens its registered dialog, or else looks up and calls
   * its implementation for the type given in the parms.
   */
  public ActionCtrlIF execute(CATSession session, CATDialog jdialog, Hashtable parms) {
    // The result stays null when a dialog-style implementation runs, when no implementation is
    // found, or when an implementation cannot run without a dialog.
    ActionCtrlIF actionCtrl = null;

    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommand.execute()");

    try{
    
    // Put the command object and its parms in the session.
    session.setVolatileProperty("LCACommandObject", this);
    // Stored before the dialog check, so the command and parms are in the session whichever path
    // runs below.
    session.setVolatileProperty("LCACommandParms", parms);
    
    Object cmdImpl = null;
    String adapter = null;
    String type = null;
    
    if(parms != null) {
      adapter = (String)parms.get("Adapter");
      type = (String)parms.get("Type");
    }
    
    // A registered dialog takes precedence over a command implementation
    if(_dialog != null) {
       // The dialog gets one argument, the two SESSION_VOLATILE_PROPERTIES constants joined by
       // '/'. Because actionCtrl is then non-null, no implementation is looked up.
       String[] arg = new String[1];
      arg[0] = SESSION_VOLATILE_PROPERTIES_CMD_KEY + "/" + SESSION_VOLATILE_PROPERTIES_PARMS_KEY;
      
      actionCtrl = new ActionCtrl(_dialog, 2, 1, "JDialog", arg);
    }
    
    // Check implemented command
    if( (actionCtrl == null) && (parms != null)) {
      // Lookup by specific type name.
      cmdImpl = (type == null ? null :
                  implLookup(session, adapter, type));
    }
    
    // Call the implementation according to its interface.
    if(cmdImpl != null) {
      trace.println("Command impl in "
                    + cmdImpl.getClass().getName()
                    + " for command " + _name
                    + " object type " + type);
      // If an implementation has both interfaces and a dialog is present, the dialog form is
      // chosen; it returns nothing, so actionCtrl stays null.
      if(jdialog != null) {
        if (cmdImpl instanceof PPRDialogCommandIF)
          ((PPRDialogCommandIF)cmdImpl).execute(jdialog, parms);
        else  if (cmdImpl instanceof PPRO2ACommandIF)
          actionCtrl = ((PPRO2ACommandIF)cmdImpl).execute(session, parms);
      }
      // Without a dialog only O2A command implementations can run.
      else if (cmdImpl instanceof PPRO2ACommandIF)
        actionCtrl = ((PPRO2ACommandIF)cmdImpl).execute(session, parms);
      else {
        trace.println("Command invocation with only Session supports only O2A command implementations.  ");
        trace.println("  Command name " + _name
                      + " object type " + type
                      + " implementation in "
                      + cmdImpl.getClass().getName());
      }
    }
    // Also reached when parms or its "Type" entry was null, since then no lookup was attempted.
    if((cmdImpl == null) && (actionCtrl == null))
      trace.println("Command impl not exist for command " + _name
                    + " adapter " + adapter
                    + " object type " + type);
    }
    finally {
      trace.endMethod();
    }
    return actionCtrl;
  }

  /**
   * Finds an implementation for this command and type: first the cached class for
   * "adapter/type/name", else the first class under the adapter's package prefixes that can be
   * instantiated and implements one of the two command interfaces, else the parent type's
   * implementation, searched recursively. Class names are prefix + ".command." + name + "." +
   * type; e.g. prefix "p.q", command "Delete" and type "Part" give "p.q.command.Delete.Part". Any
   * exception during the lookup yields null.
   */
  private Object implLookup(CATSession session, String adapter, String type) {
    try {
      String key = new StringBuffer(adapter).append('/').append(type).append('/').append(_name)
                            .toString();
      Class cmdClass = (Class)_cmdImplTable.get(key);
      if(cmdClass != null) {
        // A new instance per lookup, so implementations keep no state between executions.
        return cmdClass.newInstance();
      }
      Object impl = null;

      String[] cmdPkgPrefixes = PPRCommandPackage.getCommandPackagePrefixes(adapter, session);

      if(cmdPkgPrefixes == null)  // No packages found for this adapter
        cmdPkgPrefixes = _cmdNullPrefixList;

      String pkgClassSuffix = new StringBuffer(".command.").append(_name).append(".").append(type).toString();
      for(int i=0;i<cmdPkgPrefixes.length;i++) {
        try {
          cmdClass = Class.forName(new StringBuffer(cmdPkgPrefixes[i])
                                              .append(pkgClassSuffix).toString());
          Object cmd = cmdClass.newInstance();
          // A class that loads but implements neither interface is skipped like a missing one and
          // is not cached.
          if((cmd instanceof PPRDialogCommandIF) || 
              (cmd instanceof PPRO2ACommandIF)) {
            impl = cmd;
            _cmdImplTable.put(key, cmdClass);
            break;
          }
        } catch(Exception e) {
          // Not available in this package, try the next one.
        }
      }
      // Derived types fall back to the command implementation of their parent type,
      // unless they provide their own.
      if(impl == null) {
        // Parent resolution here uses the "default" environment, not the caller's.
        String[] inh = PPRTypeServices.parentAdapterEnvType(adapter,"default",type,session);
        String parentAdapter = inh[0];
        String parentType = inh[2];
        if(parentType != null) { // was not the basetype
          impl = implLookup(session,parentAdapter,parentType);
          // Caching the parent's class under this type's key lets the next lookup for this type
          // skip both the package search and the climb.
          if(impl != null)
            _cmdImplTable.put(key, impl.getClass());
        }
      }
      return impl;
    } catch(Exception e) {
      // Lookup failures mean there is no implementation.
    }
    return null;
  }

  /**
   * Each attribute is read from the node under its lowercase name first, then its capitalized
   * name, then falls back to the current value; a given cmdInfo supplies the starting values. The
   * boolean attributes become true only for "true" in any case: any other value sets false, and a
   * missing one keeps the current value. multiRowEnabled and zeroRowEnabled have no capitalized
   * form.
   */
  protected void initialize(CATXMLNode commandNode, PPRCommandInfo cmdInfo) {
    if(cmdInfo != null) { // Start from the values of the command info.
      _icon = cmdInfo.getIcon();
      _msgctg = cmdInfo.getMsgCatalog();
      _readOnly = cmdInfo.isReadOnly();
      _license = cmdInfo.getProductLicense();
      _path = cmdInfo.getPath();
    }
    
    _msgctg = commandNode.getAttr("msgcatalog", commandNode.getAttr("MsgCatalog", _msgctg));
    _multiRowEnabled = (commandNode.getAttr("multiRowEnabled",String.valueOf(_multiRowEnabled))).equalsIgnoreCase("true")
                                         ? true : false;
    
    _zeroRowEnabled = (commandNode.getAttr("zeroRowEnabled",String.valueOf(_zeroRowEnabled))).equalsIgnoreCase("true")
                                         ? true : false;
    
    _icon = commandNode.getAttr("icon", commandNode.getAttr("Icon", _icon));
    _confirm = commandNode.getAttr("confirm", commandNode.getAttr("Confirm", String.valueOf(_confirm 
                   ? true : false))).equalsIgnoreCase("true") ? true : false; 
    _dialog = commandNode.getAttr("dialog", commandNode.getAttr("Dialog", _dialog));
    if(_dialog != null)
      if(_dialog.equals(NO_DIALOG_VALUE)) // Disables an inherited dialog.
        _dialog = null;
    // compatible with old enablement setting
    String defaultEnablement =  commandNode.getAttr("enablement", commandNode.getAttr("Enablement", null));
    // A general "enablement" value seeds both listEnablement and objEnablement, and each specific
    // attribute, when present, replaces it for its side.
    String listEnablement =  commandNode.getAttr("listEnablement", defaultEnablement);
    String objEnablement =  commandNode.getAttr("objEnablement", defaultEnablement);
    
    // applyNewRules never returns null, so after initialize all four rule fields are non-null, and
    // "true" when nothing was ever set.
    _listEnablement  = applyNewRules(_listEnablement, listEnablement);
    _objEnablement  = applyNewRules(_objEnablement, objEnablement);
    
    // compatible with old visibility setting
    String defaultVisibility =  commandNode.getAttr("visibility", commandNode.getAttr("Visibility", null));
    String listVisibility =  commandNode.getAttr("listVisibility", defaultVisibility);
    String objVisibility =  commandNode.getAttr("objVisibility", defaultVisibility);
    
    _listVisibility  = applyNewRules(_listVisibility, listVisibility);
    _objVisibility  = applyNewRules(_objVisibility, objVisibility);
    
    // "product" sets _license, which the visibility checks turn into the rule name _license +
    // "Product".
    _license = commandNode.getAttr("product", commandNode.getAttr("Product", _license));
    _path  = commandNode.getAttr("path", commandNode.getAttr("Path", _path));
  }

  // Merges new rules into the existing ones; a leading '+' adds to them instead of replacing them.
  protected String applyNewRules(String existRules, String newRules) {
    // Rules are a comma-separated list of rule names, or "true" or "false". With existRules "A":
    // newRules "B,C" gives "B,C", "+C" gives "A,C", "+false" gives "false", and "+" or "+true"
    // keeps "A". With existRules "true", "+C" gives "C"; with "false", "+C" stays "false". A null
    // newRules keeps the existing rules, or "true" if there were none.
    String rules = existRules == null ? "true" : existRules;
    
    if(newRules != null) {
      if(newRules.startsWith("+")){
        String inputRules = newRules.substring(1).trim();
        if((inputRules.length() >  0) &&
           (!inputRules.equalsIgnoreCase("true"))) {
          if(inputRules.equalsIgnoreCase("false"))
            rules = inputRules;
          else if(rules.equalsIgnoreCase("true"))
            rules = inputRules;
          else if(!rules.equalsIgnoreCase("false"))
            rules = new StringBuffer(rules).append(',').append(inputRules).toString();
        }
      }
      else {
       // A value without '+' replaces the rules entirely after trimming. An empty result counts as
       // "true" in the checks.
       rules = newRules.trim();
      }
    }
    return rules;
  }

  public String getName() { 
    return _name;
  }

  public String getPath() { 
    return _path;
  }

  public String getDialogName() {
    return _dialog;
  }

  public String getListEnablement() {
    return _listEnablement;
  }

  public String getObjectEnablement() {
    return _objEnablement;
  }

  /**
   * Null, empty or "true" enables and "false" disables. Otherwise each comma-separated rule that
   * PPRCommandRule finds is evaluated with ADAPTER, ENV and TYPE and no uid. Each found rule
   * overwrites the result, so the last found rule decides. Unknown rule names are traced and
   * skipped, and if none is found the result is false. Exceptions are printed, and the value
   * reached so far is returned.
   */
  public boolean isEnabledForList(CATSession session
                                   , String adapter
                                   , String environment
                                   , String type) {
    if((_listEnablement == null) || (_listEnablement.length() == 0)
         || _listEnablement.equalsIgnoreCase("true"))
      return true;

    if(_listEnablement.equalsIgnoreCase("false"))
      return false;

    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommand.isEnabledForList()");
    boolean isEnabled = false;
    try{
      StringTokenizer st = new StringTokenizer(_listEnablement, ",");
      String rule = st.nextToken();
      // The loop ends when the tokenizer runs out. A string made only of commas makes the first
      // nextToken throw, which the catch turns into false.
      while(rule != null) {
        trace.println("Command " + _name + " list enablement rule " + rule);
        PPRCommandRule cmdRule = PPRCommandRule.getCommandRule(rule.trim(), session);
        if(cmdRule != null) {
          Hashtable parms = new Hashtable();
          parms.put("ADAPTER",adapter);
          parms.put("ENV",environment);
          parms.put("TYPE",type);
          
          isEnabled = cmdRule.evaluate(session, null, parms);          
        }
        else
          trace.println("List enablement rule not found.");
        rule = st.hasMoreTokens() ? st.nextToken() : null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      trace.endMethod();
    }
    return isEnabled;
  }


  public boolean isEnabledForObject(CATSession session, PortalUID portalUID) {
    return isEnabledForObject(session, portalUID, null);
  }

  public boolean isEnabledForObject(CATSession session
                                      , PortalUID portalUID
                                      , PPRObjectContext context) {
    return isEnabledForObject(session, portalUID, context, null);
  }

  // The map lets callers pass extra parameters to the rules.
  public boolean isEnabledForObject(CATSession session
                                      , PortalUID portalUID
                                      , PPRObjectContext context
                                      , Hashtable map) {

    // Same rule-list logic as isEnabledForList, but rules also get the uid, the context and a map
    // whose ADAPTER, ENV and TYPE come from the uid. A caller's map is modified in place.
    // Exceptions are not caught here; only the trace is closed.
    if((_objEnablement == null) || (_objEnablement.length() == 0)
        || _objEnablement.equalsIgnoreCase("true"))
      return true;

    if(_objEnablement.equalsIgnoreCase("false"))
      return false;

    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommand.isEnabledForObject()");
    boolean enabled = false;
    try{
      StringTokenizer st = new StringTokenizer(_objEnablement, ",");
      String rule = st.nextToken();
      while(rule != null) {
        trace.println("Command " + _name + " object enablement rule " + rule);
        PPRCommandRule cmdRule = PPRCommandRule.getCommandRule(rule.trim(), session);
        if(cmdRule != null) {
          // The map is created only once a rule is found, so when no rule is known a null map
          // stays null.
          if(map == null)
            map = new Hashtable(10);
          map.put("ADAPTER", portalUID.getAdapter());
          map.put("ENV", portalUID.getEnvironment());
          map.put("TYPE", portalUID.getType());
          enabled = cmdRule.evaluate(session, portalUID, map, context);
        }
        else
          trace.println("Object enablement rule not found.");
        rule = st.hasMoreTokens() ? st.nextToken() : null;
      }
    } finally {
      trace.endMethod();
    }
    return enabled;
  }
  
  public String getIcon() {
    return _icon;
  }

  public boolean confirm() {
    return _confirm;
  }
 
  public String getMsgCatalog() {
    return _msgctg;
  }

  public boolean isMultiRowEnabled() {
    return _multiRowEnabled;
  }

  public boolean isZeroRowEnabled() {
    return _zeroRowEnabled;
  }

  public boolean isReadOnly() {
    return _readOnly;
  }

  /**
   * Title and tooltip are cached per session in the "CmdTranslations" property, keyed by command
   * instance; overrides are separate copies, so each type's copy gets its own entry. The message
   * keys are "Command.<name>.title" and "Command.<name>.tooltip" in the _msgctg catalog, e.g.
   * "Command.Delete.title"; a missing entry falls back to the command name.
   */
  private String[] getTitleTooltip(CATSession session) {
    Hashtable cmdTransTable = (Hashtable)session.getProperty("CmdTranslations");
    if(cmdTransTable == null) {
      cmdTransTable = new Hashtable();
      session.setProperty("CmdTranslations", cmdTransTable);
    }
    String[] titleTip = (String[])cmdTransTable.get(this);
    if(titleTip == null) {
      titleTip = new String[2];
      cmdTransTable.put(this, titleTip);
      CATMessageCatalog msgCtg = session.getMessageCatalog();
      titleTip[0] = msgCtg.get(_msgctg, new StringBuffer("Command.").append(_name)
                                                                    .append(".title").toString());
      titleTip[1] = msgCtg.get(_msgctg, new StringBuffer("Command.").append(_name)
                                                                    .append(".tooltip").toString());
      if(titleTip[0] == null) // Fall back to the command name.
        titleTip[0] =  _name;
      if(titleTip[1] == null) // Fall back to the command name.
        titleTip[1] = _name;
    }
    return titleTip;
 }

  public String getTitle(CATSession session) {
    return getTitleTooltip(session)[0];
  }

  public String getTooltip(CATSession session) {
    return getTitleTooltip(session)[1];
  }

  public String getListVisibility() {
    return _listVisibility;
  }

  public String getObjectVisibility() {
    return _objVisibility;
  }

  /**
   * Before the rule list, a license rule named _license + "Product" is evaluated if it exists
   * (product "XYZ" gives rule "XYZProduct"). False from it hides the command outright, and an
   * unknown license rule is ignored. The list visibility rules then follow the same
   * last-found-rule logic as isEnabledForList.
   */
  public boolean isVisibleForList(CATSession session
                                    , String adapter
                                    , String environment
                                    , String type) {
    Hashtable map = new Hashtable();
    map.put("ADAPTER", adapter);
    map.put("ENV", environment);
    map.put("TYPE", type);
    
    boolean visible = true;
    if(_license != null) {
      PPRCommandRule licRule = PPRCommandRule.getCommandRule(new StringBuffer(_license).append("Product")
                                                                     .toString(), session);
      if(licRule != null)
        visible = licRule.evaluate(session, null, map);
      if(!visible)
        return visible;
    }
    
    if((_listVisibility == null) || (_listVisibility.length() == 0)
        || _listVisibility.equalsIgnoreCase("true"))
      return true;
    
    if(_listVisibility.equalsIgnoreCase("false"))
      return false;

    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommand.isVisibleForList()");
    boolean isVisible = false;
    try{
      StringTokenizer st = new StringTokenizer(_listVisibility, ",");
      String rule = st.nextToken();
      while(rule != null) {
        trace.println("Command " + _name + " list visibility rule " + rule);
        PPRCommandRule cmdRule = PPRCommandRule.getCommandRule(rule.trim(), session);
        if(cmdRule != null) {
          isVisible = cmdRule.evaluate(session, null, map);          
        }
        else
          trace.println("List visibility rule not found.");
        rule = st.hasMoreTokens() ? st.nextToken() : null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      trace.endMethod();
    }
    return isVisible;
  }

  public boolean isVisibleForObject(CATSession session, PortalUID portalUID) {
    return isVisibleForObject(session, portalUID, null);
  }

  public boolean isVisibleForObject(CATSession session
                                      , PortalUID portalUID
                                      , PPRObjectContext context) {
    return isVisibleForObject(session, portalUID, context, null);
  }

  // The map lets callers pass extra parameters to the rules.
  public boolean isVisibleForObject(CATSession session
                                      , PortalUID portalUID
                                      , PPRObjectContext context
                                      , Hashtable map) {
    // Unlike isEnabledForObject, the map is created and filled before any check, and the license
    // rule also receives the uid and context. Exceptions from rules propagate once the trace is
    // closed.
    if(map == null)
      map = new Hashtable(10);
    map.put("ADAPTER", portalUID.getAdapter());
    map.put("ENV", portalUID.getEnvironment());
    map.put("TYPE", portalUID.getType());
    
    boolean visible = true;
    if(_license != null) {
      PPRCommandRule licRule = PPRCommandRule.getCommandRule(new StringBuffer(_license).append("Product")
                                                                     .toString(), session);
      if(licRule != null)
        visible = licRule.evaluate(session, portalUID, map, context);
      if(!visible)
        return visible;
    }
       
    if((_objVisibility == null) || (_objVisibility.length() == 0)
        || _objVisibility.equalsIgnoreCase("true"))
      return true;

    if(_objVisibility.equalsIgnoreCase("false"))
      return false;
    
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommand.isVisibleForObject()");
    boolean isVisible = false;
    try{
      StringTokenizer st = new StringTokenizer(_objVisibility, ","); 
      String rule = st.nextToken();
      while(rule != null) {
        trace.println("Command " + _name + " object visibility rule " + rule);
        PPRCommandRule cmdRule = PPRCommandRule.getCommandRule(rule.trim(), session);
        if(cmdRule != null) {
          isVisible = cmdRule.evaluate(session, portalUID, map, context);
            
        }
        else
          trace.println("Object visibility rule not found.");
        rule = st.hasMoreTokens() ? st.nextToken() : null;
      }
    } finally {
      trace.endMethod();
    }
    return isVisible;
  }
  
  // Makes the command visible again if it is hidden for both lists and objects.
  public void setVisible(boolean flag){
    
    // Only true sets both fields to "true", and only when both are "false"; a command hidden for
    // just one of them is left unchanged.
    if (flag && (_listVisibility.equalsIgnoreCase("false")) && (_objVisibility.equalsIgnoreCase("false")))
    {
      // The condition relies on both fields being non-null, which initialize guarantees.
      _listVisibility = "true";
      _objVisibility = "true";
    }
  }
  
  
  /**
   * Prints every command of a fixed adapter, environment and type to standard output, including
   * the session-translated title and tooltip; any exception, such as from a null list, is printed
   * instead.
   */
  public static void test(CATDialog jdialog) {
    PPRCommand[] cmdList;

    try {
      
      cmdList = getCommandList("ENOVIA", "default", "Action", jdialog.getSession());
      System.out.println("JTS cmdList.length = " + cmdList.length);
      for(int i=0; i<cmdList.length; i++){
        System.out.println("Command[" + i + "]:");   
        System.out.println("- name = " + cmdList[i].getName());   
        System.out.println("- list enablement = " + cmdList[i].getListEnablement());   
        System.out.println("- obj enablement = " + cmdList[i].getObjectEnablement());   
        System.out.println("- list visibility = " + cmdList[i].getListVisibility());   
        System.out.println("- obj visibility = " + cmdList[i].getObjectVisibility());   
        System.out.println("- isReadOnly = " + cmdList[i].isReadOnly());   
        System.out.println("- getIcon = " + cmdList[i].getIcon());   
        System.out.println("- getTitle = " + cmdList[i].getTitle(jdialog.getSession()));   
        System.out.println("- getToolTip = " + cmdList[i].getTooltip(jdialog.getSession()));   
              
      }
      
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  //***************************************************************
  // Handy methods for getting values from the parms table
  //***************************************************************
  public static String getParmCommandType(Hashtable parms) {
    // Reads the "Type" entry that execute puts in; null if it is absent.
    return (String)parms.get("Type");
  }

  // returns an array of PortalUID representing the selected objects
  public static PortalUID[] getParmPortalUIDs(CATSession session, Hashtable parms) {
    // Reads the array that the PortalUID overloads of execute put in; null when execution started
    // from an overload that takes no uids.
    return (PortalUID[])parms.get("PortalUIDs");
  }

  
  //  Updates the parms table:
  //  removes the "Objects" and "UUIDs" parms, if they are there,
  //  and puts the new portalUIDs in the table as "PortalUIDs".
  public static void replaceParmPortalUIDs(Hashtable parms,
                                           PortalUID portalUIDs[])
  {
     parms.remove("Objects");
     parms.put("PortalUIDs", portalUIDs);
     parms.remove("UUIDs");
  }
  
}
