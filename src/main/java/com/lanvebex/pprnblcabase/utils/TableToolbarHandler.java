/*
 * Turns dialog notifications into runs of commands and builds the command bars shown beside a
 * single object. Table callbacks find an LCACommand from the notification's command name, either
 * by object type or through an LCACommandMenuModel, and pass it to runCmdOnRowsInTable, which
 * checks the row selection and then runs it on the selected rows. The createObjectCommands
 * overloads read the user's command-view preference and build either a row of buttons or a
 * toolbar. Each registers a callback by method name whose data array is unpacked later by
 * onObjectButtonBarCommand or onObjectToolbarCommand. No state is kept between calls apart from
 * the trace name constant.
 */
package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATCellSelection;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATToolbar;
import com.lanvebex.catjdialog.CATToolbarCommandNotification;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.command.LCACommand;
import com.lanvebex.pprnblcabase.model.ENOVDataTableModel;
import com.lanvebex.pprnblcabase.model.LCACommandMenuModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds no instance state, so one handler can serve several tables and frames as the callback
 * target.
 */
public class TableToolbarHandler {
	/**
	 * Trace category that every method passes to WSTraceMgr.startMethod so its trace output is
	 * grouped under one name.
	 */
	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.TableToolbarHandler";

	//
	// Callback methods
	//
	public void onContextualMenuCommand(CATDialog iDialog,
			CATNotification iNotif, Object iData) {
		final String lMethodName = "TableToolbarHandler::onContextualMenuCommand";
		// Each callback opens a trace scope and closes it in finally, so the scope ends even when
		// a command throws.
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, lMethodName);
		try {
			lTrace.println("onContextualMenuCommand called with '"
					+ (iNotif == null ? "<null>" : iNotif.toString())
					+ "' object data is '"
					+ (iData == null ? "<null>" : iData.toString()) + "'");
			lTrace.println("Command received from "
					+ iDialog.getClass().getName() + ":" + iDialog.getName());

			if (iDialog instanceof CATTable
					&& iNotif instanceof CATMenuNotification) {
				// The context of a contextual menu on a table is taken to be a cell selection; its
				// _key identifies the row that was clicked.
				String lCmdName = ((CATMenuNotification) iNotif).getCommand();
				CATCellSelection lContext = (CATCellSelection) ((CATMenuNotification) iNotif)
						.getContext();
				lTrace.println("Contextual menu command is " + lCmdName
						+ " and context is " + lContext);
				// The clicked row's object is used only to find the command for its object type.
				// The command then runs on the whole current selection, which may hold more rows
				// than the clicked one.
				ENOVIDataObject lObject = ((ENOVDataTableModel) (((CATTable) iDialog))
						.getKeyModel()).getKeyObject(lContext._key);
				LCACommand lCmd = LCACommand.getCommand(lObject.getObjectType(),
						lCmdName, iDialog);

				runCmdOnRowsInTable((CATTable) iDialog, lCmd);
			} else {
				lTrace.println("Notification is instance of "
						+ iNotif.getClass().getName());
			}
		} finally {
			lTrace.endMethod();
		}
	}

	// iData is assumed to be a LCACommandMenuModel, from which the
	// command is used from.
	public void onTableToolbarCommand(CATDialog iDialog, CATNotification iNotif, Object iData) {
		final String lMethodName = "TableToolbarHandler::onTableToolbarCommand";
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, lMethodName);
		try {
			lTrace.println("onTableToolbarCommand called with '"
					+ (iNotif == null ? "<null>" : iNotif.toString())
					+ "' object data is '"
					+ (iData == null ? "<null>" : iData.toString()) + "'");
			lTrace.println("Command received from "
					+ iDialog.getClass().getName() + ":" + iDialog.getName());

			// If the notification is neither a menu nor a toolbar command notification, the name
			// stays null and the else branch only traces.
			String lCmdName = null;
			if (iNotif instanceof CATMenuNotification)
				lCmdName = ((CATMenuNotification) iNotif).getCommand();
			// Checked after the menu case, so an object matching both types takes its name from
			// the toolbar notification.
			if (iNotif instanceof CATToolbarCommandNotification)
				lCmdName = ((CATToolbarCommandNotification) iNotif).getCommand();

			if (iDialog instanceof CATTable
					&& lCmdName != null
					&& iData != null
					&& iData instanceof LCACommandMenuModel) {
				// The command comes from the menu model attached to the callback rather than from
				// an object-type lookup.
				LCACommand lCmd = ((LCACommandMenuModel) iData)
						.getCommand(lCmdName);

				runCmdOnRowsInTable((CATTable) iDialog, lCmd);
			} else {
				lTrace.println("Notification is instance of "
						+ iNotif.getClass().getName());
				lTrace.println("iData is instance of "
						+ (iData == null ? "null" : iData.getClass().getName()));
			}
		} finally {
			lTrace.endMethod();
		}
	}

	/**
	 * NOTE: This must be public (invoked as a callback by name)
	 */
	public void onExternalToolBarCommand(CATDialog iDialog,
			CATNotification iNotif, Object iData) {
		final String lMethodName = "TableToolbarHandler::onTableButtonBarCommand";
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, lMethodName);
		try {
			lTrace.println("onTableButtonBarCommand called with '"
					+ (iNotif == null ? "<null>" : iNotif.toString())
					+ "' object data is '"
					+ (iData == null ? "<null>" : iData.toString()) + "'");
			lTrace.println("Command received from "
					+ iDialog.getClass().getName() + ":" + iDialog.getName());

			String lCmdName = null;
			if (iNotif instanceof CATToolbarCommandNotification)
				lCmdName = ((CATToolbarCommandNotification) iNotif).getCommand();

			// Only a toolbar command notification yields a name, so any other notification ends in
			// the trace branch.
			if (lCmdName == null || iData == null) {
				lTrace.println("iData is instance of "
						+ (iData == null ? "null" : iData.getClass().getName()));
			} else {
				// The table is taken from the model rather than from iDialog, because the sending
				// dialog is a toolbar outside the table.
				LCACommandMenuModel lModel = (LCACommandMenuModel) iData;
				LCACommand lCmd = lModel.getCommand(lCmdName);

				runCmdOnRowsInTable(lModel.getTable(), lCmd);
			}
		} finally {
			lTrace.endMethod();
		}
	}

	public void createObjectCommands(CATFrame iParent,
			ENOVIDataObject iData, boolean iAdmin, int iColNum, int iRowNum) {
		// Wires the created controls back to this handler's own object callbacks. iEditable is
		// fixed to false here.
		createObjectCommands(iParent, this, "onObjectButtonBarCommand",
				"onObjectToolbarCommand", iData, false, iAdmin, iColNum,
				iRowNum);
	}

	// This function takes a frame and creates buttons for the LCACommands
	// that have "ObjectDetailView" as placement, then for the object commands.
	public void createObjectCommands(CATFrame iParent, Object iCallbackSource,
			String iButtonBarHandlerName, String iToolbarHandlerName,
			ENOVIDataObject iData, boolean iEditable, boolean iAdmin,
			int iColNum, int iRowNum) {
		// "Button Bar" and "Toolbar" are the preference values acted on. With any other value the
		// nested call builds nothing and the indexes are not moved.
		UserPreferences lPrefs = UserPreferences.get(iParent);
		String lCmdView = lPrefs.getIdCardCommandView();
		CATSession lSession = ((CATDialog)iParent).getSession();

		// First get an LCACommandMenuModel populated only with commands that have
		// ObjectDetailView as the placement and are visible for this object
		// (all of them in admin mode).
		LCACommand[] lCmds = LCACommand.getCommandList("ObjectDetailView", iParent);
		Vector<LCACommand> lDODVCmds = new Vector<LCACommand>(lCmds.length);
		for (int i = 0; i < lCmds.length; i++) {
			LCACommand lCmd = lCmds[i];
			// In admin mode every ObjectDetailView command is kept. Otherwise a command is kept
			// only if it is visible for this object in the current session.
			if (iAdmin || lCmd.isVisibleForObject(lSession, iData))
				lDODVCmds.addElement(lCmd);
		}
		LCACommand[] lCmdArray = new LCACommand[lDODVCmds.size()];
		lDODVCmds.copyInto(lCmdArray);
		LCACommandMenuModel lModel = new LCACommandMenuModel(lCmdArray, iData
				.getObjectType(), iParent);
		createObjectCommands(iParent, "DetailView", iCallbackSource,
				iButtonBarHandlerName, iToolbarHandlerName, 
				lModel, iData, iColNum, iRowNum);
		// Adjust indexes for the next commands (Object)
		if (lCmdView.equals("Button Bar")) {
			++iRowNum;
		}
		if (lCmdView.equals("Toolbar")) {
			++iColNum;
		}
		// The second group is built from the object itself and its editable flag, not from a
		// command list.
		lModel = new LCACommandMenuModel(iData, iEditable, iParent);
		createObjectCommands(iParent, "Object", iCallbackSource,
				iButtonBarHandlerName, iToolbarHandlerName, 
				lModel, iData, iColNum, iRowNum++);
	}

	public void createObjectCommands(
			CATFrame iParent,
			String iPrefix,
			Object iCallbackSource,
			String iButtonBarHandlerName, 
			String iToolbarHandlerName,
			LCACommandMenuModel iModel, 
			ENOVIDataObject iData,
			int iColNum,
			int iRowNum) {

		//
		// Now create the buttons 
		//
		UserPreferences lPrefs = UserPreferences.get(iParent);
		// Each call reads the preference again, so the layout always follows the current setting.
		String lCmdView = lPrefs.getIdCardCommandView();

		CATSession lSession = ((CATDialog)iParent).getSession();
		if (lCmdView.equals("Button Bar")) {
			// Both arguments are null, so every item of the model is listed.
			Enumeration<String> lCmds = iModel.getItems(null, null);
			CATFrame lFrame = null;
			int i = 0;
			while (lCmds.hasMoreElements()) {
				LCACommand lCmd = iModel.getCommand(lCmds.nextElement());

				// The frame is created only when the first command appears, so an empty model adds
				// nothing to the parent and takes no grid cell.
				if (lFrame == null) {
					lFrame = new CATFrame(iParent, iPrefix + "TextButtons");
					iParent.setConstraints(lFrame, new GC(iColNum, iRowNum++, 1, 1, 1, 0));
				}

				// The callback data is the pair {object, command}, which onObjectButtonBarCommand
				// unpacks by position as [0] the object and [1] the command.
				CATButton lButton = new CATButton(lFrame, lCmd.getName());
				((CATCallbackSource)lButton).addCallback(lButton.getButtonActivatedNotification(), iCallbackSource, iButtonBarHandlerName, new Object[] { iData, lCmd });
				lButton.setEnable(iModel.isEnabled(lCmd));
				lButton.setTitle(lCmd.getTitle(lSession));
				lButton.setTooltip(lCmd.getTooltip(lSession));
				// The buttons fill columns 0, 1, 2 and so on of row 0 inside the frame, in the
				// order the model lists them.
				lFrame.setConstraints(lButton, new GC(i++, 0, 1, 1, 1, 0));
			}
		} else if (lCmdView.equals("Toolbar")) {
			Object lImage = null;

			// Unlike the button bar, the toolbar frame is created even when the model has no
			// commands.
			CATFrame lFrame = new CATFrame(iParent, iPrefix + "Toolbar");
			iParent.setConstraints(lFrame, new GC(iColNum, iRowNum++, 1, 1, 1, 1));

			CATToolbar lToolbar = new CATToolbar(lFrame, "ButtonToolbar");
			lToolbar.setModel(iModel);
			lToolbar.setLayout(8675309);

			((CATCallbackSource)lToolbar).addCallback(lToolbar.getCommandNotification(),
							iCallbackSource,
							iToolbarHandlerName,
							new Object[] { iData, iModel });
			lFrame.setConstraints(lToolbar, new GC(0, 0, 1, 1, 1, 1));
		}
	}

	public void onObjectButtonBarCommand(CATDialog iDialog,
			CATNotification iNotif, Object iData) {
		final String lMethodName = "TableToolbarHandler::onObjectButtonBarCommand";
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, lMethodName);
		try {
			lTrace.println("onObjectButtonBarCommand called with '"
					+ (iNotif == null ? "<null>" : iNotif.toString())
					+ "' object data is '"
					+ (iData == null ? "<null>" : iData.toString()) + "'");
			lTrace.println("Command received from "
					+ iDialog.getClass().getName() + ":" + iDialog.getName());

			// The command and object come only from the data array built at registration, so the
			// notification itself is not examined.
			if (iData == null || !(iData instanceof Object[])) {
				lTrace.println("iData is instance of "
						+ (iData == null ? "null" : iData.getClass().getName()));
			} else {
				Object[] lData = (Object[]) iData;
				ENOVIDataObject lObject = (ENOVIDataObject) lData[0];
				LCACommand lCmd = (LCACommand) lData[1];

				// Runs on the single object stored at registration, not on any selection.
				lCmd.execute(iDialog.getSession(), iDialog, lObject, null);
			}
		} finally {
			lTrace.endMethod();
		}
	}

	public void onObjectToolbarCommand(CATDialog iDialog,
			CATNotification iNotif, Object iData) {
		final String lMethodName = "TableToolbarHandler::onObjectButtonBarCommand";
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, lMethodName);
		try {
			lTrace.println("onObjectButtonBarCommand called with '"
					+ (iNotif == null ? "<null>" : iNotif.toString())
					+ "' object data is '"
					+ (iData == null ? "<null>" : iData.toString()) + "'");
			lTrace.println("Command received from "
					+ iDialog.getClass().getName() + ":" + iDialog.getName());

			// The command name must come from a toolbar notification, because it is resolved
			// against the stored model.
			if (!(iNotif instanceof CATToolbarCommandNotification)
					|| iData == null || !(iData instanceof Object[])) {
				lTrace.println("iNotif is instance of "
						+ iNotif.getClass().getName());
				lTrace.println("iData is instance of "
						+ (iData == null ? "null" : iData.getClass().getName()));
			} else {
				Object[] lData = (Object[]) iData;
				ENOVIDataObject lObject = (ENOVIDataObject) lData[0];
				LCACommandMenuModel lModel = (LCACommandMenuModel) lData[1];
				String lCmdName = ((CATToolbarCommandNotification) iNotif)
						.getCommand();
				LCACommand lCmd = lModel.getCommand(lCmdName);

				// A name that the model does not resolve is traced instead of executed.
				if (lCmd != null)
					lCmd.execute(iDialog.getSession(), iDialog, lObject, null);
				else
					lTrace.println("ERROR! Failed to get command by name: "
							+ lCmdName);
			}
		} finally {
			lTrace.endMethod();
		}
	}

	//
	// Utility methods
	//

	// Checks command enabled and multi rows enabled before execution.
	public void runCmdOnRowsInTable(CATTable iTable, LCACommand iCmd) {
		final String lMethodName = "TableToolbarHandler::runCmdOnRowsInTable";
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, lMethodName);
		try {
			ENOVDataTableModel lKeyModel = (ENOVDataTableModel) iTable.getKeyModel();
			//
			// Check rows selection
			//
			String[] lKeys = iTable.getSelectedKeys();
			// With no selection, the message key depends on the command: "Message.NoRowsSelected"
			// if it accepts many rows, "Message.NoRowSelected" otherwise.
			if (lKeys == null || lKeys.length == 0) {
				lTrace.println("No rows selected before performing command.");
				MessageStack.pushErrorMessage("LCACommandStatus", iCmd.isMultiRowEnabled() ? "Message.NoRowsSelected": "Message.NoRowSelected",((CATDialog)iTable).getSession());
				LCAJDialogUtils.showStatusMessage(iTable, "LCACommandStatus","Message.NoSelection.Title",false);
				return;
			} else
				lTrace.println("The number of selected rows= " + lKeys.length);

			// Blocks a selection of two or more rows when the command handles only one.
			if (lKeys.length!=1&&!iCmd.isMultiRowEnabled()) {
				lTrace.println("Multiple rows selected, command does not support it.");
				MessageStack.pushErrorMessage( "LCACommandStatus","Message.MultiRowsSelected",((CATDialog)iTable).getSession());
				LCAJDialogUtils.showStatusMessage(iTable, "LCACommandStatus","Message.MultiRowsSelected.Title",false);
				return;
			}

			//
			// Run command
			//
			String	lObjType = lKeyModel.getWebType();
			String[] lObjUuids = new String[lKeys.length];
			for (int i = 0; i < lKeys.length; i++)	lObjUuids[i] = lKeyModel.getKeyUUID(lKeys[i]);

			if (lKeys.length != 1) {
				iCmd.execute(((CATDialog)iTable).getSession(), iTable, lObjUuids, lObjType, null);
			} else {
				// A single row is resolved to its object so the command runs with that object's
				// own type, and only if it is enabled for that object.
				ENOVIDataObject lObj = lKeyModel.getKeyObject(lKeys[0]);
				lObjType = lObj.getObjectType();// just to have the real type of the object
				if (iCmd.isEnabledForObject(((CATDialog)iTable).getSession(),lObj)) {
					iCmd.execute(((CATDialog)iTable).getSession(), iTable, lObjUuids,
					lObjType, null);
				} else {
					lTrace.println("Command not enabled for the selected row.");
					MessageStack.pushErrorMessage( "LCACommandStatus","Message.NotEnabled",((CATDialog)iTable).getSession());
					LCAJDialogUtils.showStatusMessage(iTable, "LCACommandStatus","Message.NotEnabled.Title",false);
				}
			}
		} finally {
			lTrace.endMethod();
		}
	}
}
