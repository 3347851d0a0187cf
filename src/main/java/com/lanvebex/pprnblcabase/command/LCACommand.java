/*
 * Builds per-type command lists from XML assignment files and runs the implementation class found
 * for a command and an object type. Lists are built lazily: a type's table starts as a copy of its
 * parent type's lists (the parent is loaded first through the same call), then the type's own XML
 * file overrides entries or appends new ones. Both the list cache and the implementation-class
 * cache are static, so they are shared by every session and are never cleared here. Execution
 * fills a parameter table, may stop at a confirmation step, then looks up an implementation by
 * command name and type, walking up the type hierarchy until one is found.
 */
package com.lanvebex.pprnblcabase.command;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionCtrl;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.notifications.LCACommandStatusNotification;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommandIF;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;
import com.lanvebex.pprnblcabase.utils.LCAJApplicationUtils;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One instance holds a command's display and rule settings for one type; an override for a child
 * type is a separate copied instance.
 */
public class LCACommand implements PPRCommandIF
{
	private static final String	TRACE_NAME				= "LCAJDialog.LCAJdgBase.LCACommand";

	/**
	 * Session property holding the prefix string already split into a String array; implLookup
	 * stores it there after the first parse.
	 */
	public static final String	COMMAND_PACKAGE_PREFIXES			= "Command.Package.ParsedPrefixes";
	/**
	 * Session property holding package prefixes as one semicolon-separated string, for example
	 * "a.b;c.d".
	 */
	public static final String	COMMAND_PACKAGE_PREFIX_STRING		= "Command.Package.Prefixes";
	/**
	 * Key looked up in the MSG_FILE resource for the message sent when no implementation is found.
	 */
	public static final String	CMD_NO_IMPL							= "Message.CommandNoImpl";
	public static final String	MSG_FILE							= "LCACommandStatus";

	/**
	 * Root of the type hierarchy: parent lookups in loadCmdAssignments and implLookup both end
	 * here.
	 */
	private static final String	GENERIC_TYPE						= "Generic";

	/**
	 * Maps type+variant+qual to a Hashtable of command name to LCACommand, which also holds the
	 * two list arrays under CMD_LIST_KEY and ENTITY_CMD_LIST_KEY. It is not keyed by session, so
	 * the first session to load a key fixes its content for all later callers.
	 */
	private static Hashtable _cmdListsTable = new Hashtable();

	/**
	 * The two list keys share one table with command names, so lookups by name and by list key go
	 * through the same Hashtable.
	 */
	private static final String CMD_LIST_KEY = "_Adonai_";
	private static final String ENTITY_CMD_LIST_KEY = "_Elohim_";

	/**
	 * Maps "name-type" to the implementation Class found for it, including classes found at a
	 * parent type and stored under the child's key.
	 */
	private static Hashtable _cmdImplTable = new Hashtable();

	public static LCACommand getCommand(String type, String cmdName, CATDialog oDlg)
	{
		return getCommand(type, cmdName, oDlg.getSession());
	}

	public static LCACommand getCommand(String type, String cmdName, CATSession oSess)
	{
		return getCommand(type, "", "", cmdName, oSess);
	}

	/**
	 * Returns null when type, cmdName or oSess is null, or when no command of that name is
	 * assigned to the type or its ancestors.
	 */
	public static LCACommand getCommand(String type, String variant, String qual, String cmdName, CATSession oSess)
	{
		LCACommand cmd = null;

		if (type != null && cmdName != null && oSess != null)
		{
			// The parts are joined with no separator, so type "Part" with empty variant and
			// qualifier gives the key "Part".
			String key = type + variant + qual;
			Hashtable cmdsTable = (Hashtable)_cmdListsTable.get(key);

			// If command list doesn't exist, create it.
			if (cmdsTable == null)
			{
				// Loading also stores the table in _cmdListsTable, so later calls for the same key
				// skip the XML read.
				cmdsTable = loadCmdAssignments(type, variant, qual, oSess);
			}

			cmd = (LCACommand)cmdsTable.get(cmdName);
		}

		return cmd;
	}

	public static LCACommand[] getCommandList(String type, CATDialog oDlg)
	{
		return getCommandList(type, "", "", oDlg);
	}

	public static LCACommand[] getCommandList(String type, String variant, String qual, CATDialog oDlg)
	{
		return getCommandList(type, variant, qual, oDlg.getSession());
	}

	public static LCACommand[] getCommandList(String type, CATSession oSess)
	{
		return getCommandList(type, "", "", oSess);
	}

	/**
	 * Returns null only for a null type or session; a loaded table always holds an array under
	 * CMD_LIST_KEY, possibly empty.
	 */
	public static LCACommand[] getCommandList(String type, String variant, String qual, CATSession oSess)
	{
		LCACommand[] cmdList = null;

		if (type != null && oSess != null)
		{
			String key = type + variant + qual;
			Hashtable cmdsTable = (Hashtable)_cmdListsTable.get(key);

			// If command list doesn't exist, create it.
			if (cmdsTable == null)
			{
				cmdsTable = loadCmdAssignments(type, variant, qual, oSess);
			}

			cmdList = (LCACommand[]) cmdsTable.get(CMD_LIST_KEY);
		}

		return cmdList;
	}

	public static LCACommand[] getEntityCommandList(String type, CATDialog oDlg)
	{
		return getEntityCommandList(type, oDlg.getSession());
	}

	/**
	 * Keyed by type alone, so entity lists always come from the empty variant and qualifier,
	 * whatever the caller's variant.
	 */
	public static LCACommand[] getEntityCommandList(String type, CATSession oSess)
	{
		LCACommand[] cmdList = null;

		if (type != null && oSess != null)
		{
			 Hashtable cmdsTable = (Hashtable)_cmdListsTable.get(type);

			// If command list doesn't exist, create it.
			if (cmdsTable == null)
			{
				cmdsTable = loadCmdAssignments(type, oSess);
			}

			cmdList = (LCACommand[])cmdsTable.get(ENTITY_CMD_LIST_KEY);
		}

		return cmdList;
	}

	private static Hashtable loadCmdAssignments(String type, CATSession oSess)
	{
		return loadCmdAssignments(type, "", "", oSess);
	}

	/**
	 * Recursion ends at Generic with an empty variant: parentType stays null there, and the
	 * null-type checks in getCommandList and getEntityCommandList return null without loading
	 * anything. For type "Part" with variant "V" the chain is Part+V, then its parent with V, then
	 * Generic+V, then Generic.
	 */
	private static Hashtable loadCmdAssignments(String type, String variant, String qual, CATSession oSess)
	{
		// parentVariant keeps the variant for every non-Generic type, so a variant is inherited
		// down the chain until Generic drops it.
		String parentType = null;
		String parentVariant = variant;

		//Find out what the parent type is
		if (!GENERIC_TYPE.equals(type))
		{
			// A type unknown to ENOVWebType, or one with no parent, goes straight to Generic.
			ENOVWebType oWebType = ENOVWebType.getWebType(type);
			if (oWebType != null)
			{
				parentType = oWebType.getParent();
			}

			if (parentType == null)
			{
				parentType = GENERIC_TYPE;
			}
		}
		else if (variant.length() > 0)
		{
			// Generic with a variant inherits from plain Generic, keeping the qualifier.
			parentType = GENERIC_TYPE;
			parentVariant = "";
		}

		// Create vectors to store objects for list until we know its size
		// and the actual commands that belong to this type.
		Vector cmdVector = new Vector(20);
		// The name table and both vectors start as the parent's contents, using the parent's
		// cached objects themselves rather than copies.
		Hashtable cmdsTable = new Hashtable(20);

		// Populate command table with parent't type commands
		LCACommand[] cmdList = getCommandList(parentType, parentVariant, qual, oSess);
		if (cmdList != null)
		{
			LCACommand  cmd = null;

			for (int i = 0; i < cmdList.length; i++)
			{
				// _position is written into the parent's cached object, so it holds that command's
				// index in the list of the load that last ran over it; an override copy taken next
				// carries that index.
				cmd = cmdList[i];
				cmdsTable.put(cmd.getName(), cmd);
				cmdVector.addElement(cmd);

				// Store original position of command
				cmd._position = i;
			}
		}

		// Create vectors to store objects for entity list until we know its size
		Vector entityCmdVector = new Vector(4);

		// Populate command table with parent's type entity commands
		LCACommand[] entityCmdList = getEntityCommandList(parentType, oSess);
		// Parent entity commands use the same name table as ordinary commands, so an entity
		// command and a command of the same name overwrite one another there.
		if (entityCmdList != null)
		{
			LCACommand  cmd = null;

			for (int i = 0; i < entityCmdList.length; i++)
			{
				cmd = entityCmdList[i];
				cmdsTable.put(cmd.getName(), cmd);
				entityCmdVector.addElement(cmd);

				// Store original position of command
				cmd._position = i;
			}
		}

		// With no assignment file for this key the type gets the parent's lists unchanged, though
		// as new arrays.
		CATXmlDefaultNode oNode = LCAJDialogUtils.getXmlData("resources/command/assignment/" + type + variant + qual + ".xml", oSess);
		LCACommand cmd = null;
		if (oNode != null)
		{
			Enumeration children = oNode.getChildren();
			CATXMLNode oChild = null;
			String name = null;
			LCACommandInfo cmdInfo = null;
			while (children.hasMoreElements())
			{
				// A child tag that is neither Command nor EntityCommand is looked up in the
				// command list, stored in the name table and initialized, but added to neither
				// list.
				oChild = (CATXMLNode)children.nextElement();
				// Store command name
				name = ((CATXmlDefaultNode)oChild).getAttributeValue("name");

				// From the list of this tag, get the command if it already exists.
				cmd = findCommand(oChild.tagIs("EntityCommand") ? entityCmdVector : cmdVector, name);

				// Only a brand new command reads LCACommandInfo; an override relies on the values
				// copied from the parent.
				cmdInfo = null;

				// If here, then the command is unique to this type
				if (cmd == null)
				{
					// A name not in its tag's list keeps _position -1 and is appended to the end
					// of that list.
					cmd = new LCACommand(name);

					// Get command information
					cmdInfo = LCACommandInfo.getCommandInfo(name, oSess);
				}
				// Command must overriden by this type, create new temporary command based on the existing one
				else
				{
					// The copy keeps the parent's attributes, _sessHookup and _position.
					// initialize then runs with no command info, so only attributes present on
					// this node change the inherited values.
					cmd = new LCACommand(cmd);
				}

				// Store command in command table
				cmdsTable.put(cmd.getName(), cmd);

				// Initialize command
				cmd.initialize(oChild, cmdInfo);

				// Example: parent list [A, B, C] and a file with Command B then Command D gives
				// [A, B copy, C, D], since B's copy keeps index 1 and D is appended.
				if (oChild.tagIs("Command"))
				{
					if (cmd._position < 0)
					{
						// Add command to command list
						cmdVector.addElement(cmd);
					}
					else
					{
						// Store in its original position from parent's type.
						cmdVector.setElementAt(cmd, cmd._position);
					}
				}
				else if (oChild.tagIs("EntityCommand"))
				{
					// Entity commands follow the same rule against the entity vector, with indexes
					// taken from the parent's entity list.
					if (cmd._position < 0)
					{
						// Add command to command list
						entityCmdVector.addElement(cmd);
					}
					else
					{
						// Store in its original position from parent's type.
						entityCmdVector.setElementAt(cmd, cmd._position);
					}
				}
			}
		}

		// Create command list
		LCACommand[] cmdList2 = new LCACommand[cmdVector.size()];

		// Copy each command from command vector into command list
		cmdVector.copyInto(cmdList2);

		// Store command list against key in list table
		cmdsTable.put(CMD_LIST_KEY, cmdList2);

		// Create entity command list
		LCACommand[] entityCmdList2 = new LCACommand[entityCmdVector.size()];

		// Copy each command from command vector into command list
		entityCmdVector.copyInto(entityCmdList2);

		// Store command list against key in list table
		cmdsTable.put(ENTITY_CMD_LIST_KEY, entityCmdList2);

		// Store command table in command list table
		_cmdListsTable.put(type + variant + qual, cmdsTable);

		// The table is cached before being returned, so a failure after this point in a caller
		// does not undo the load.
		return cmdsTable;
	}

	/**
	 * The command of that name in a list being built, else null.
	 */
	private static LCACommand findCommand(Vector cmdVector, String name)
	{
		// Linear scan by exact, case-sensitive name; the first match wins.
		for (int i = 0; i < cmdVector.size(); i++)
		{
			if (((LCACommand)cmdVector.elementAt(i)).getName().equals(name))
			{
				return (LCACommand)cmdVector.elementAt(i);
			}
		}
		return null;
	}

	// Attributes
	protected String		_icon = null;
	protected boolean		_confirm = false;
	protected String		_listEnablement = null;
	protected String		_listVisibility = null;
	protected String		_msgctg = null;
	protected boolean		_multiRowEnabled = false;
	protected String		_name = null;
	protected String		_objEnablement = null;
	protected String		_objVisibility = null;
	protected boolean		_readOnly = false;
	/**
	 * Index in the parent's list used to place an override copy; -1 marks a command added by the
	 * type's own file.
	 */
	private   int			_position = -1;
	/**
	 * Null until initialize runs, which defaults it to "command" when nothing else sets it.
	 */
	protected String		_sessHookup = null;

	/**
	 * Only the name is set; every other attribute stays at its default until initialize runs.
	 */
	public LCACommand(String name)
	{
		_name = name;
	}

	/**
	 * Copies every attribute including _position, which lets loadCmdAssignments put the override
	 * at the parent's index.
	 */
	public LCACommand(LCACommand cmd)
	{
		_icon = cmd._icon;
		_confirm = cmd._confirm;
		_listEnablement = cmd._listEnablement;
		_listVisibility = cmd._listVisibility;
		_msgctg = cmd._msgctg;
		_multiRowEnabled = cmd._multiRowEnabled;
		_name = cmd._name;
		_objEnablement = cmd._objEnablement;
		_objVisibility = cmd._objVisibility;
		_readOnly = cmd._readOnly;
		_position = cmd._position;
		_sessHookup = cmd._sessHookup;
	}

	/**
	 * With exactly one object its own type replaces the type argument; with zero or several
	 * objects the caller's type is used.
	 */
	public String cacheExecutionParms(String cid, ENOVIDataObject[] oObjects,
									  String type, CATDialog oDlg, Hashtable parms)
	{
		//A single object supplies its own type
		if (oObjects.length == 1)
		{
			type = oObjects[0].getObjectType();
		}

		if (parms == null)
		{
			parms = new Hashtable();
		}

		// Writes into the caller's table when one is given, so the caller sees the added Objects,
		// Command and Type entries.
		parms.put("Objects", oObjects);

		return cacheExecutionParms(cid, type, oDlg, parms);
	}

	public String cacheExecutionParms(String cid, ENOVIDataObject oObject,
									  CATDialog oDlg, Hashtable parms)
	{
		String type = oObject.getObjectType();

		if (parms == null)
		{
			parms = new Hashtable();
		}

		parms.put("Objects", new ENOVIDataObject[] {oObject});

		return cacheExecutionParms(cid, type, oDlg, parms);
	}

	/**
	 * The returned key is what a later step uses to read the table back from the session.
	 */
	public String cacheExecutionParms(String cid, String type, CATDialog oDlg, Hashtable parms)
	{
		if (parms == null)
		{
			parms = new Hashtable();
		}

		parms.put("Command", this);
		parms.put("Type", type);

		String cmdid = cid;
		if (cmdid == null)
		{
			// Without a caller id, the key is "Parms" plus the current time in milliseconds, one
			// more while the session holds that key; a clock reading of 1000 gives "Parms1000".
			long time = System.currentTimeMillis();
			while (oDlg.getSession().getProperty("Parms" + time) != null) time++;
			cmdid = "Parms" + time;
		}

		// Store parameters in the session
		CATSession oSess = oDlg.getSession();
		// A given cid replaces whatever the session already held under that key.
		oSess.setProperty(cmdid, parms);

		return cmdid;
	}

	/**
	 * Takes the type from the single object, then runs the array overload.
	 */
	public ActionCtrlIF execute(CATSession oSess, CATDialog oDlg, ENOVIDataObject oObject, Hashtable parms)
	{
		return execute(oSess, oDlg, new ENOVIDataObject[] {oObject}, oObject.getObjectType(), parms);
	}

	/**
	 * Same type rule as cacheExecutionParms: only a one-element array overrides the type argument.
	 */
	public ActionCtrlIF execute(CATSession oSess, CATDialog oDlg, ENOVIDataObject[] oObjects,
			String type, Hashtable parms)
	{
		//A single object supplies its own type
		if (oObjects.length == 1)
		{
			type = oObjects[0].getObjectType();
		}

		if (parms == null)
		{
			parms = new Hashtable();
		}

		parms.put("Objects", oObjects);

		return execute(oSess, oDlg, type, parms);
	}

	public ActionCtrlIF execute(CATSession oSess, CATDialog oDlg, String uuid,
							String type, Hashtable parms)
	{
		return execute(oSess, oDlg, new String[] {uuid}, type, parms);
	}

	/**
	 * Unlike the object and PortalUID forms, the type argument is kept here even for a single id.
	 */
	public ActionCtrlIF execute(CATSession oSess, CATDialog oDlg, String[] uuids,
							String type, Hashtable parms)
	{
		if (parms == null)
		{
			parms = new Hashtable();
		}

		parms.put("UUIDs", uuids);

		return execute(oSess, oDlg, type, parms);
	}

	public ActionCtrlIF execute(CATSession oSess, CATDialog oDlg, PortalUID puid, Hashtable parms)
	{
		return execute(oSess, oDlg, new PortalUID[] {puid}, puid.getType(), parms);
	}

	/**
	 * A single PortalUID supplies its own type; several keep the caller's type.
	 */
	public ActionCtrlIF execute(CATSession oSess, CATDialog oDlg, PortalUID[] puids, String type,
								Hashtable parms)
	{
		if (puids.length == 1)
		{
			type = puids[0].getType();
		}

		if (parms == null)
		{
			parms = new Hashtable();
		}

		parms.put("PortalUIDs", puids);

		return execute(oSess, oDlg, type, parms);
	}

	/**
	 * Every execute overload that takes a type ends here, so confirmation is checked once for all
	 * of them.
	 */
	public ActionCtrlIF execute(CATSession oSess, CATDialog oDlg, String type, Hashtable parms)
	{
		ActionCtrlIF ctrl = null;
		WSTrace oTrace = WSTraceMgr.startMethod(TRACE_NAME, "LCACommand.execute()");
		try
		{
			if (parms == null)
			{
				parms = new Hashtable();
			}

			// Command and Type are stored so that the confirmation step, which receives only this
			// table, can run the command later.
			parms.put("Command", this);
			parms.put("Type", type);

			// When confirmation is on, the command is not run here; the return value is either a
			// new ActionCtrl or null.
			if (confirm())
			{
				StringBuffer buffer = new StringBuffer(512);

				// The buffer carries the command and its parameter table together as the payload
				// for the lcaCmdConfirm step.
				LCAJDialogUtils.addParameter(oSess, "Cmd", this, buffer, false);
				LCAJDialogUtils.addParameter(oSess, "CmdParms", parms, buffer, false);

				// Without a dialog the confirmation is returned to the caller as an ActionCtrl
				// built from the buffer; with a dialog it is stacked on the dialog's document
				// manager and null is returned.
				if (oDlg == null)
				{
					String[] params =  new String[]{buffer.toString()};

					ctrl = new ActionCtrl("lcaCmdConfirm",
												 2,
												 LCABaseCommand.ACTION_CTRL_VERSION,
												 LCABaseCommand.ACTION_CTRL_MOTOR,
												 params);
				}
				else
				{
					CATDocumentManager dm = CATDocumentManager.getDocumentManager(oDlg);
					dm.stack("lcaCmdConfirm", buffer.toString());
				}
			}
			else
			{
				// Without confirmation the parameter overload reads Type back out of parms, so
				// both the Command and Type entries must be in place before this call.
				ctrl = execute(oSess, oDlg, parms);
			}
		}
		finally
		{
			oTrace.endMethod();

		}

		return ctrl;
	}

	/**
	 * Returns an ActionCtrl only from an LCAIO2ACommandInterface implementation; dialog-based
	 * implementations run for their effect and return null.
	 */
	public ActionCtrlIF execute(CATSession oSess, CATDialog oDlg, Hashtable parms)
	{
		ActionCtrlIF ctrl = null;
		WSTrace oTrace = WSTraceMgr.startMethod(TRACE_NAME, "LCACommand.execute()");
		try
		{
			// Command implementation and the object type it was looked up for
			Object impl = null;
			String type = null;

			if (parms != null)
			{
				// Type comes only from the table, so a null parms or a missing Type means no
				// implementation is looked up.
				type = (String)parms.get("Type");
				// A null impl leads to the status notification through the session's hookup, with
				// a built-in text used when the resource has none.
				impl = type == null ? null : implLookup(oSess, type);
			}

			// If command has an implementation, execute the command
			if (impl != null)
			{
				// Execute command
				oTrace.println(new StringBuffer()
					.append( "Command impl in " )
					.append( impl.getClass().getName() )
					.append( " for command " )
					.append( _name )
					.append( " object type " )
					.append( type )
					.toString());

				// With a dialog the dialog interface is tried first, so a class implementing both
				// runs only its dialog form.
				if (oDlg != null)
				{
					if( impl instanceof LCAICommandInterface ) {
						((LCAICommandInterface)impl).execute(oDlg, parms);
					}
					else if (impl instanceof LCAIO2ACommandInterface) {
						ctrl = ((LCAIO2ACommandInterface)impl).execute(oSess, parms);
					}
				}
				else if (impl instanceof LCAIO2ACommandInterface) {
					// Without a dialog only O2A implementations can run; any other implementation
					// is traced and nothing is sent to the user.
					ctrl = ((LCAIO2ACommandInterface)impl).execute(oSess, parms);
				}
				else
				{
					oTrace.println("Command invocation with only Session supports only O2A command implementations.  ");
					oTrace.println(new StringBuffer()
						.append("  Command name ")
						.append(_name)
						.append(" object type " )
						.append(type)
						.append(" implementation in " )
						.append(impl.getClass().getName())
						.toString());
				}
			}
			else
			{
				// Display 'command not implemented' message
				oTrace.println(new StringBuffer()
					.append("Command impl not exist for command ")
					.append(_name )
					.append(" object type ")
					.append(type )
					.toString());

				((CATCallbackSource)CATHookup.getHookup(oSess)).sendNotification(
					new LCACommandStatusNotification(oSess,
					this,
					JdgResourceManager.getStringValue(oSess,
													  MSG_FILE,
													  CMD_NO_IMPL,
													  "Command has no implementation.")));
			}
		}
		finally
		{
			oTrace.endMethod();

		}

		return ctrl;
	}

	/**
	 * Returns a new instance on each call, or null if none is found; every exception, including
	 * one from a cached class's constructor, ends in null.
	 */
	private Object implLookup(CATSession oSess, String type)
	{
		try
		{
			// Example: command "Delete" and type "Part" give the key "Delete-Part".
			String key = _name + "-" + type;
			Class cls = (Class)_cmdImplTable.get(key);

			if (cls != null)
			{
				// The cached Class may have been found for a parent type, but it is stored under
				// this key so the walk is skipped next time.
				return cls.newInstance();
			}
			else
			{
				Object impl = null;
				// The parsed prefixes are kept per session, while the class cache is static and
				// shared.
				String[] packPrefixes = (String[])oSess.getProperty(COMMAND_PACKAGE_PREFIXES);

				if (packPrefixes == null)
				{
					String packages = (String)oSess.getProperty(COMMAND_PACKAGE_PREFIX_STRING);

					if (packages == null)
					{
						// Loading the "LCAClient" application file is expected to set the prefix
						// string; the built-in package is used if it still does not.
						LCAJApplicationUtils.loadApplicationFile(oSess, "LCAClient");

						packages = (String)oSess.getProperty(COMMAND_PACKAGE_PREFIX_STRING);

						if (packages == null)
							packages = "com.ds.lcajdialog.lcajdgcmds";
					}

					if (packages != null)
					{
						// A trailing or doubled semicolon produces no empty entry, since
						// StringTokenizer skips empty tokens.
						StringTokenizer strtk = new StringTokenizer(packages, ";");
						int count = strtk.countTokens();

						packPrefixes = new String[count];

						for (int i = 0; i < count; i++)
						{
							packPrefixes[i] = strtk.nextToken();
						}

						oSess.setProperty(COMMAND_PACKAGE_PREFIXES, packPrefixes);
					}
				}

				// Example: prefix "a.b", command "Delete" and type "Part" give the class name
				// "a.b.command.Delete.Part".
				String cmdClassName = new StringBuffer()
					.append(".command.")
					.append(_name)
					.append(".")
					.append(type)
					.toString();

				// Prefixes are tried in the order listed, and the first class that loads,
				// instantiates and implements a command interface wins.
				for (int i = 0; i < packPrefixes.length; i++)
				{
					try
					{
						cls = Class.forName(new StringBuffer()
										.append(packPrefixes[i])
										.append(cmdClassName)
										.toString());
						impl = cls.newInstance();
					}
					catch (Exception e)
					{
						// A class that is missing, abstract or lacks a public no-argument
						// constructor just moves the search to the next prefix.
						continue;
					}

					// A class that loads but implements neither interface is skipped and not
					// cached.
					if( (impl instanceof LCAICommandInterface) || (impl instanceof LCAIO2ACommandInterface) )
					{
						// Store implemented class in table
						_cmdImplTable.put(key, cls);
						return impl;
					}
				}

				// Same parent rule as loadCmdAssignments, except that Generic leaves parentType
				// null, which stops the recursion there.
				String parentType = null;

				//Find out what the parent type is
				if (!GENERIC_TYPE.equals(type))
				{
					ENOVWebType oWebType = ENOVWebType.getWebType(type);
					if (oWebType != null)
					{
						parentType = oWebType.getParent();
					}

					if (parentType == null)
					{
						parentType = GENERIC_TYPE;
					}
				}

				if (parentType != null)
				{
					// The recursive call caches its own key as well, so one miss can fill several
					// entries, for example "Delete-Item" and "Delete-Part".
					impl = implLookup(oSess, parentType);

					// If class implementation is found at a parent object's level,
					// store class implementation of current type.
					if (impl != null)
					{
						_cmdImplTable.put(key, impl.getClass());
						return impl;
					}
				}
			}
		}
		catch (Exception e)
		{
		}

		// Reached when no prefix and no ancestor type has an implementation.
		return null;
	}

	/**
	 * Later sources override earlier ones: copied or default values, then command info, then
	 * attributes on the XML node. Each getAttr call passes the current value as its second
	 * argument.
	 */
	protected void initialize(CATXMLNode oNode, LCACommandInfo cmdInfo)
	{
		// Keeps a hookup copied from a parent command and sets "command" only when none was
		// copied.
		_sessHookup = (_sessHookup == null ? "command" : _sessHookup);

		// Command info is given only for commands new to a type, so an override never resets these
		// four fields from it.
		if (cmdInfo != null)
		{
			_icon = cmdInfo.getIcon();
			_msgctg = cmdInfo.getMsgCatalog();
			_readOnly = cmdInfo.isReadOnly();
			_sessHookup = cmdInfo.getSessionHookup();
		}

		_msgctg = oNode.getAttr("msgcatalog", _msgctg);
		// Booleans are read as text; any value other than "true" in any case reads as false.
		_multiRowEnabled = oNode.getAttr("multiRowEnabled", _multiRowEnabled ? "true" : "false").equalsIgnoreCase("true");
		_icon = oNode.getAttr("icon", _icon);
		_confirm = oNode.getAttr("confirm", _confirm ? "true" : "false").equalsIgnoreCase("true");

		// A general enablement attribute sets both the list and object values first, so the
		// specific attributes below can still override one each. Example: enablement="R1" with
		// listEnablement="false" gives object "R1" and list "false".
		String enablement = oNode.getAttr("enablement", null);

		if (enablement != null)
		{
			_objEnablement = enablement;
			_listEnablement = enablement;
		}

		// An unset value becomes "true", so a freshly initialized command is enabled unless a rule
		// or "false" is given.
		_listEnablement = oNode.getAttr("listEnablement", (_listEnablement == null ? "true" : _listEnablement));
		_objEnablement = oNode.getAttr("objEnablement", (_objEnablement == null ? "true" : _objEnablement));

		// Visibility follows the same order as enablement: the general attribute first, then
		// listVisibility and objVisibility.
		String visibility = oNode.getAttr("visibility", null);

		if (visibility != null)
		{
			_objVisibility = visibility;
			_listVisibility = visibility;
		}

		_listVisibility = oNode.getAttr("listVisibility", (_listVisibility == null ? "true" : _listVisibility));
		_objVisibility = oNode.getAttr("objVisibility", (_objVisibility == null ? "true" : _objVisibility));
		// The hookup name attribute is applied last, over both the default and the command info
		// value.
		_sessHookup = oNode.getAttr("hookupname", _sessHookup);
	}

	public String getName()
	{
		return _name;
	}

	public String getListEnablement()
	{
		return _listEnablement;
	}

	public String getObjectEnablement()
	{
		return _objEnablement;
	}

	/**
	 * A value of null or "true" means enabled and "false" means disabled, in any case; any other
	 * value is treated as a rule name. A rule name that resolves to no rule gives false.
	 */
	public boolean isEnabledForList(CATSession oSess, String type)
	{
		if (_listEnablement != null && !_listEnablement.equalsIgnoreCase("true"))
		{
			if (_listEnablement.equalsIgnoreCase("false"))
			{
				return false;
			}

			WSTrace oTrace = WSTraceMgr.startMethod(TRACE_NAME, "LCACommand.isEnabledForList()");
			boolean enabled = false;
			try
			{
				oTrace.println(new StringBuffer()
					.append("Command ")
					.append(_name)
					.append(" list enablement rule ")
					.append(_listEnablement)
					.toString());
				// The rule is evaluated with no object, and its context holds only TYPE, which is
				// the type argument.
				LCACommandRule cmdRule  = LCACommandRule.getCommandRule(_listEnablement, oSess);

				if (cmdRule != null)
				{
					Hashtable contextTable = new Hashtable();
					contextTable.put("TYPE", type);
					enabled = cmdRule.evaluate(oSess, null, contextTable);
				}
				else
				{
					oTrace.println("List enablement rule not found.");
				}
			}
			finally
			{
				oTrace.endMethod();

			}

			return enabled;
		}

		return true;
	}

	public boolean isEnabledForObject(CATSession oSess, ENOVIDataObject oObject)
	{
		return isEnabledForObject(oSess, oObject, null);
	}

	public boolean isEnabledForObject(CATSession oSess, PortalUID oUid)
	{
		return isEnabledForObject(oSess, LCAJPortalUtils.getPortalUIDObject(oSess, oUid), null, null);
	}

	public boolean isEnabledForObject(CATSession oSess, ENOVIDataObject oObject,
									  LCAObjectContext objectContext)
	{
		return isEnabledForObject(oSess, oObject, objectContext, null);
	}

	/**
	 * Same value rules as isEnabledForList, but the rule is evaluated against the object and its
	 * object context.
	 */
	public boolean isEnabledForObject(CATSession oSess, ENOVIDataObject oObject,
									  LCAObjectContext objectContext, Hashtable contextTable)
	{
		if (_objEnablement != null && !_objEnablement.equalsIgnoreCase("true"))
		{
			if (_objEnablement.equalsIgnoreCase("false"))
			{
				return false;
			}

			WSTrace oTrace = WSTraceMgr.startMethod(TRACE_NAME, "LCACommand.isEnabledForObject()");
			boolean enabled = false;
			try
			{
				oTrace.println(new StringBuffer()
					.append("Command ")
					.append(_name)
					.append(" object enablement rule ")
					.append(_objEnablement)
					.toString());
				LCACommandRule cmdRule  = LCACommandRule.getCommandRule(_objEnablement, oSess);

				if (cmdRule != null)
				{
					// A caller-supplied context table is reused and receives a TYPE entry
					// overwriting any earlier one.
					if (contextTable == null)
					{
						contextTable = new Hashtable(10);
					}

					contextTable.put("TYPE", oObject.getObjectType());
					enabled = cmdRule.evaluate(oSess, oObject, contextTable, objectContext);
				}
				else
				{
					oTrace.println("Object enablement rule not found.");
				}
			}
			finally
			{
				oTrace.endMethod();

			}

			return enabled;
		}

		return true;
	}

	public String getIcon()
	{
		return _icon;
	}

	public boolean confirm()
	{
		return _confirm;
	}

	public String getMsgCatalog()
	{
		return _msgctg;
	}

	public boolean isMultiRowEnabled()
	{
		return _multiRowEnabled;
	}

	/**
	 * Every command needs at least one selected row; no field changes this.
	 */
	public boolean isZeroRowEnabled()
	{
		return false;
	}

	public boolean isReadOnly()
	{
		return _readOnly;
	}

	public String getSessionHookup()
	{
		return _sessHookup;
	}

	/**
	 * Translations are cached per session under "CmdTranslations", keyed by this command object;
	 * LCACommand extends Object without redefining equality, so an override copy for a child type
	 * gets its own entry.
	 */
	private String[] getTitleTooltip(CATSession oSess)
	{
		Hashtable cmdTranslations = (Hashtable)oSess.getProperty("CmdTranslations");
		if (cmdTranslations == null)
		{
			cmdTranslations = new Hashtable();
			oSess.setProperty("CmdTranslations", cmdTranslations);
		}

		String[] translation = (String[])cmdTranslations.get(this);
		if (translation == null)
		{
			translation = new String[2];
			cmdTranslations.put(this, translation);

			CATMessageCatalog messageCatalog = oSess.getMessageCatalog();

			// Catalog keys have the form "Command.<name>.title" and "Command.<name>.tooltip", read
			// from this command's message catalog.
			translation[0] = messageCatalog.get(_msgctg, new StringBuffer()
				.append("Command.")
				.append(_name)
				.append(".title")
				.toString());
			translation[1] = messageCatalog.get(_msgctg, new StringBuffer()
				.append("Command.")
				.append(_name)
				.append(".tooltip")
				.toString());

			// A missing translation falls back to the command name, so both entries are non-null
			// once built and the lookup is not repeated.
			if (translation[0] == null)
				translation[0] = _name;

			if (translation[1] == null)
				translation[1] = _name;
		}

		return translation;
	}

	public String getTitle(CATSession oSess)
	{
		return getTitleTooltip(oSess)[0];
	}

	public String getTooltip(CATSession oSess)
	{
		return getTitleTooltip(oSess)[1];
	}

	public String getListVisibility()
	{
		return _listVisibility;
	}

	public String getObjectVisibility()
	{
		return _objVisibility;
	}

	/**
	 * Same value rules as isEnabledForList: null or "true" means visible, "false" means hidden,
	 * and any other value names a rule that is evaluated with only TYPE in its context.
	 */
	public boolean isVisibleForList(CATSession oSess, String type)
	{
		if (_listVisibility != null && !_listVisibility.equalsIgnoreCase("true"))
		{
			if (_listVisibility.equalsIgnoreCase("false"))
			{
				return false;
			}

			WSTrace oTrace = WSTraceMgr.startMethod(TRACE_NAME, "LCACommand.isVisibleForList()");
			boolean visible = false;
			try
			{
				oTrace.println(new StringBuffer()
					.append("Command ")
					.append(_name)
					.append(" list visibility rule ")
					.append(_listVisibility)
					.toString());
				LCACommandRule cmdRule  = LCACommandRule.getCommandRule(_listVisibility, oSess);

				if (cmdRule != null)
				{
					Hashtable contextTable = new Hashtable();
					contextTable.put("TYPE", type);
					visible = cmdRule.evaluate(oSess, null, contextTable);
				}
				else
				{
					oTrace.println("List visibility rule not found.");
				}
			}
			finally
			{
				oTrace.endMethod();

			}

			return visible;
		}

		return true;
	}

	public boolean isVisibleForObject(CATSession oSess, ENOVIDataObject oObject)
	{
		return isVisibleForObject(oSess, oObject, null);
	}

	public boolean isVisibleForObject(CATSession oSess, PortalUID oUid)
	{
		return isVisibleForObject(oSess, LCAJPortalUtils.getPortalUIDObject(oSess, oUid), null, null);
	}

	public boolean isVisibleForObject(CATSession oSess, ENOVIDataObject oObject,
									  LCAObjectContext objectContext)
	{
		return isVisibleForObject(oSess, oObject, objectContext, null);
	}

	/**
	 * Same value rules as isEnabledForObject, evaluated against the object; a caller's context
	 * table receives the TYPE entry.
	 */
	public boolean isVisibleForObject(CATSession oSess, ENOVIDataObject oObject,
									  LCAObjectContext objectContext, Hashtable contextTable)
	{
		if (_objVisibility != null && !_objVisibility.equalsIgnoreCase("true"))
		{
			if (_objVisibility.equalsIgnoreCase("false"))
			{
				return false;
			}

			WSTrace oTrace = WSTraceMgr.startMethod(TRACE_NAME, "LCACommand.isVisibleForObject()");
			boolean visible = false;
			try
			{
				oTrace.println(new StringBuffer()
					.append("Command ")
					.append(_name)
					.append(" object visibility rule ")
					.append(_objVisibility)
					.toString());
				LCACommandRule cmdRule  = LCACommandRule.getCommandRule(_objVisibility, oSess);

				if (cmdRule != null)
				{
					if (contextTable == null)
					{
						contextTable = new Hashtable(10);
					}

					contextTable.put("TYPE", oObject.getObjectType());
					visible = cmdRule.evaluate(oSess, oObject, contextTable, objectContext);
				}
				else
				{
					oTrace.println("Object visibility rule not found.");
				}
			}
			finally
			{
				oTrace.endMethod();

			}

			return visible;
		}

		return true;
	}

	public void setVisible(boolean b)
	{
		// Only true resets both values, and only when both are "false" in any case; a rule name in
		// either one is left unchanged.
		if (b && _listVisibility.equalsIgnoreCase("false") && _objVisibility.equalsIgnoreCase("false"))
		{
			_listVisibility = "true";
			_objVisibility = "true";
		}
	}

	/**
	 * Prints every setting of each "Action" command to standard output, which loads that type's
	 * lists on first use.
	 */
	public static void test(CATDialog oDlg)
	{
		try
		{
			CATSession oSess = oDlg.getSession();
			LCACommand[] cmdList = getCommandList("Action", oSess);
			System.out.println("JTS cmdList.length = " + cmdList.length);
			for (int i = 0; i < cmdList.length; i++)
			{
				System.out.println("Command[" + i + "]:");
				System.out.println("- name = " + cmdList[i].getName());
				System.out.println("- list enablement = " + cmdList[i].getListEnablement());
				System.out.println("- obj enablement = " + cmdList[i].getObjectEnablement());
				System.out.println("- list visibility = " + cmdList[i].getListVisibility());
				System.out.println("- obj visibility = " + cmdList[i].getObjectVisibility());
				System.out.println("- isReadOnly = " + cmdList[i].isReadOnly());
				System.out.println("- getIcon = " + cmdList[i].getIcon());
				System.out.println("- getTitle = " + cmdList[i].getTitle(oSess));
				System.out.println("- getToolTip = " + cmdList[i].getTooltip(oSess));
			}
		}
		catch (Exception e)
		{
			// Any exception, including one from a command's title lookup, is printed and the
			// remaining commands are not printed.
			e.printStackTrace();

		}

	}
}
