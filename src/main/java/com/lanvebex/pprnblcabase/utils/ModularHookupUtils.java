package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.command.LCACommand;
import com.lanvebex.pprnblcabase.notifications.LCACommandHookupNotification;
import com.lanvebex.pprnblcabase.notifications.LCADialogHookupNotification;

import java.util.Hashtable;

/**
 * A collection of utilities for issuing dialog and command hookups consistently
 * with a modular ID. If using modular IDs, always initialize a modular ID on
 * the dialog being registered with the modular ID. Then changing the modular ID
 * in session will dynamically change where hookups for commands and dialogs
 * will refer to.
 */

public class ModularHookupUtils {
	/**
	 * Identifies this class's trace entries, which open and close around each hookup method below.
	 */
	private final static String TRACE_NAME = "LCAJDialog.LCAJdgBase.ModularHookupUtils";

	// Dialog modularID hash key. The session will hold the key and
	// value in a hash table.
	public static final String modSessionHashKey = "MODULAR_ID.";

	// Modular ID attached to the commands in the session
	public static final String modSessionStdCmdsHashKey = modSessionHashKey
			+ "command";

	/**
	 * Gets the current modular ID in the session for a given dialog
	 * 
	 * @param dialog
	 *            The dialog.
	 * @return The modular ID.
	 */
	public static String getModularID(CATDialog dialog) {
		// The key is the shared prefix plus the text form of the dialog's document manager. Each
		// document manager therefore gets its own modular ID in the shared session, and dialogs
		// under the same manager share one.
		String modularIDHashKey = modSessionHashKey
				+ CATDocumentManager.getDocumentManager(dialog);
		CATSession session = dialog.getSession();
		// Null when nothing was registered for this manager. The issue methods treat null as "send
		// no hookup" and return false.
		return (String) session.getProperty(modularIDHashKey);
	}

	/**
	 * Issues a command hookup for a given dialog, dynamically building the
	 * hookup name with the dialog's modular ID.
	 * 
	 * @param ref
	 *            The notification reference object
	 * @param command
	 *            The command
	 * @param cmdData
	 *            The command data
	 * @param dialog
	 *            The command's dialog
	 * @return true if the hookup was issued
	 */
	public static boolean issueCommandHookup(Object ref, LCACommand command,
			Hashtable cmdData, CATDialog dialog) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
				"ModularHookupUtils::issueCommandHookup");
		// Stays false both when no modular ID is registered and when no callback listens for the
		// notification.
		boolean result = false;
		try {
			String modularIDHashKey = null;
			CATSession session = dialog.getSession();
			CATDocumentManager documentManager = CATDocumentManager
					.getDocumentManager(dialog);
			// Commands whose session hookup is "command" read the separate "MODULAR_ID.command"
			// key. Standard commands and dialogs can then point at different modular IDs and be
			// switched independently.
			if (command.getSessionHookup().equals("command"))
				modularIDHashKey = modSessionStdCmdsHashKey + documentManager;
			else
				modularIDHashKey = modSessionHashKey + documentManager;
			String modularID = (String) session.getProperty(modularIDHashKey);
			if (modularID != null) {
				trace.println("Command hookup modular ID is " + modularID
						+ " from modular key " + modularIDHashKey);
				CATCallbackSource source = CATHookup.getHookup(session);
				LCACommandHookupNotification notification = new LCACommandHookupNotification(
						ref, command, cmdData, modularID);
				// Sending only when a callback is registered means an unhandled hookup is traced
				// and reported as false rather than sent to no listener.
				if (source.hasCallback(notification)) {
					source.sendNotification(notification);
					result = true;
				} else
					trace.println("No session hookup registered to call - bypassing.");
			}
		} finally {
			// Closed in finally so the trace method is ended even if the notification throws.
			trace.endMethod();
		}
		return result;
	}

	/**
	 * Issues a command hookup for a given dialog, dynamically building the
	 * hookup name with the dialog's modular ID.
	 * 
	 * @param ref
	 *            The notification reference object
	 * @param commandName
	 *            The name of the command
	 * @param dialog
	 *            The command's dialog
	 * @return true if the hookup was issued
	 */
	public static boolean issueCommandHookup(Object ref, String commandName,
			CATDialog dialog) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
				"ModularHookupUtils::issueCommandHookup");
		boolean result = false;
		try {
			String modularID = getModularID(dialog);
			if (modularID != null) {
				trace.println("Command name " + commandName
						+ " hookup modular ID is " + modularID);
				CATCallbackSource source = CATHookup.getHookup(dialog
						.getSession());
				// The hookup name is the modular ID, a dot and the command name, e.g. "ModA" and
				// "Save" give "ModA.Save". This overload always uses the dialog key, never the
				// command key.
				LCACommandHookupNotification notification = new LCACommandHookupNotification(
						ref, modularID + "." + commandName);
				if (source.hasCallback(notification)) {
					source.sendNotification(notification);
					result = true;
				} else
					trace.println("No session hookup registered to call - bypassing.");
			}
		} finally {
			trace.endMethod();
		}
		return result;
	}

	/**
	 * Issues a dialog hookup for a given dialog, dynamically building the
	 * hookup name with the dialog's modular ID.
	 * 
	 * @param ref
	 *            Unused; the notification is sent without a reference object
	 * @param launchDialogCallback
	 *            The hookup callback for the dialog opening method
	 * @param mainHookupName
	 *            The name of the hookup issued to the dialog object
	 * @param dialog
	 *            The command's dialog
	 * @return true if the hookup was issued
	 */
	public static boolean issueDialogHookup(Object ref,
			String launchDialogCallback, String mainHookupName,
			CATDialog dialog) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
				"ModularHookupUtils::issueDialogHookup");
		boolean result = false;
		try {
			String modularID = getModularID(dialog);
			if (modularID != null) {
				trace.println("Dialog hookup modular ID is " + modularID);
				CATCallbackSource source = CATHookup.getHookup(dialog
						.getSession());
				// The ref argument is not passed on; the reference is always null. The hookup name
				// is "<modularID>.launchDialog".
				LCADialogHookupNotification notification = new LCADialogHookupNotification(
						null, modularID + ".launchDialog", launchDialogCallback,
						mainHookupName);
				if (source.hasCallback(notification)) {
					source.sendNotification(notification);
					result = true;
				} else
					trace.println("No session hookup registered to call - bypassing.");
			}
		} finally {
			trace.endMethod();
		}
		return result;
	}

	/**
	 * Initializes a modular ID for a dialog in the dialog's session
	 * 
	 * @param dialog
	 *            The dialog for which the modular ID is initialized
	 * @param defaultModularID
	 *            The defaultModularID to initialize. If a modular ID already
	 *            exists in the session, the defaultModularID is ignored.
	 * @return The modular ID the session was initialized with. It will either
	 *         be the one already existing in the session or the default if
	 *         there wasn't one in the session already.
	 */
	public static String registerModularIDForDialog(CATDialog dialog,
			String defaultModularID) {
		String modularIDHashKey = modSessionHashKey
				+ CATDocumentManager.getDocumentManager(dialog);
		CATSession session = dialog.getSession();
		String modularID = (String) session.getProperty(modularIDHashKey);
		// An ID already in the session wins over the default, so repeated registration never
		// overrides a value changed at run time.
		if (modularID == null)
			modularID = defaultModularID;
		// When both the session value and the default are null, nothing is stored and null is
		// returned.
		if (modularID != null)
			session.setProperty(modularIDHashKey, modularID);
		return modularID;
	}

	/**
	 * Initializes a modular ID for a command in the session of the dialog's
	 * document.
	 * 
	 * @param dialog
	 *            The dialog
	 * @param defaultModularID
	 *            The defaultModularID to initialize. If a modular ID already
	 *            exists in the session, the defaultModularID is ignored.
	 * @return The modular ID the session was initialized with. It will either
	 *         be the one already existing in the session or the default if
	 *         there wasn't one in the session already.
	 */
	public static String registerCommandModularIDForDialog(CATDialog dialog,
			String defaultModularID) {
		// Same rule as registerModularIDForDialog, but on the command key that issueCommandHookup
		// reads for "command" session hookups.
		String modularIDHashKey = modSessionStdCmdsHashKey
				+ CATDocumentManager.getDocumentManager(dialog);
		CATSession session = dialog.getSession();
		String modularID = (String) session.getProperty(modularIDHashKey);
		if (modularID == null)
			modularID = defaultModularID;
		if (modularID != null)
			session.setProperty(modularIDHashKey, modularID);
		return modularID;
	}
}
