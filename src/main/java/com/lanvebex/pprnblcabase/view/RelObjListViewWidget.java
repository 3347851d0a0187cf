package com.lanvebex.pprnblcabase.view;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.model.TableToolbarActionMenuModel;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATToolbar;
import com.lanvebex.catjdialog.CATToolbarCommandNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.model.ENOVDataPPRTableModel;
import com.lanvebex.pprnblcabase.model.PPRCommandMenuModel;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommandIF;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;
import com.lanvebex.pprnblcabase.utils.MessageStack;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A view of objects related to an object, with a relation toolbar,
 * a list toolbar and a table.
 **/
public class RelObjListViewWidget extends CATUserDialog
{
	private static final String TRACE_NAME = "LCAJDialog.PPRLcaBase.RelObjListViewWidget";

	//{{DECLARE_CONTROLS
	public CATToolbar _relToolbar;
	public CATToolbar _listToolbar;
	public CATTable _table;
	//}}

	protected PortalUID _portalUID;

	/**
	 * Creates a view of related objects.
	 * 
	 * @param dialog the parent dialog.
	 * @param name the dialog's name.
	 */
	public RelObjListViewWidget(CATDialog dialog, String name)
	{
		super(dialog, name, "lcaRelObjViewWidget");
	} /* end of the constructor */

	/**
	 * Initializes the view. Defines tool bars and a table.
	 * 
	 * @param obj object for which to show relation info.
	 * @param relType relation type to show objects related to the object.
	 */
	public void initialize(ENOVIDataObject obj, String relType)
	{
		// The trace is started before the try so the finally block always closes it, including on
		// exceptions.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "RelObjListViewWidget::initialize");
		try
		{
			//
			// Get a portal.
			//
			_portalUID = LCAJPortalUtils.getPortalUID(_table.getSession(), obj);

			//
			// Create a model for the relation toolbar.
			//
			PPRCommandMenuModel model = new PPRCommandMenuModel(_portalUID, relType, _table.getSession());
			Enumeration emuElems = model.getItems(null, null);
			// The relation toolbar gets its model and callback only if the model has at least one
			// command; otherwise it is hidden. The callback's user data is {model, relType}, and
			// onRelCmd reads it by position, so the order must not change.
			if (emuElems.hasMoreElements())
			{
				_relToolbar.setModel(model);
				
				//
				// Add a toolbar listener.
				//
				_relToolbar.addCallback(_relToolbar.getCommandNotification(), this, "onRelCmd", new Object[] {model, relType});
			}
			else
			{
				_relToolbar.setVisibility(false);
			}

			//
			// Fill the toolbar and table with objects.
			//

			//
			// Get a rel's web type if it's defined via XML,
			// otherise get related object's type.
			//
			String sWeType = obj.getRelationshipWebType(relType);
			// If no web type is defined for the relation, the type of the first related object is
			// used instead. With no web type and no related objects, the list toolbar and the
			// table are both hidden.
			if (sWeType == null)
			{
				ENOVIDataObject relObjs[] = obj.getRelatedObjects(relType);
				if (relObjs != null && relObjs.length > 0)
					sWeType = relObjs[0].getObjectType();
			}
			if (sWeType != null)
			{
				trace.println("relWebType = " + sWeType);

				TableToolbarActionMenuModel tabModel = new TableToolbarActionMenuModel(_table, _listToolbar, "ENOVIA", "default", sWeType);
				_listToolbar.setModel(tabModel);

				//
				// Set the table model.
				//
			    ENOVDataPPRTableModel objectList = new ENOVDataPPRTableModel(_table, sWeType, obj, relType, false);
				// Column sort notifications go to the table model, not to this view.
				_table.setKeyModel(objectList);

				// Single row selection.
				_table.setSelectionMode(1);

				//
				// Add a table listener for column sorting.
				//
				_table.addCallback(_table.getColumnSortNotification(), objectList, "onColumnSort", null);
			}
			else
			{
				_listToolbar.setVisibility(false);
				_table.setVisibility(false);
			}
		}
		finally
		{
			trace.endMethod();
		}
	} /* end of the initialize method */

	/**
	 * Notifies that a relation tool bar command is executed.
	 * 
	 * @param source who sent the notification.
	 * @param notify an notification with the command name.
	 * @param userData an userData if callback is added with it.
	 */
	public void onRelCmd(CATDialog source, CATNotification notify, java.lang.Object userData)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "RelObjListViewWidget::onRelCmd");
		try
		{
			// Any other notification or user data is ignored without a message.
			if (userData instanceof Object[] && notify instanceof CATToolbarCommandNotification)
			{
				CATSession session = _table.getSession();

				Object dataArr[] = (Object[]) userData;
				// This rejects user data that is not the two-element array built in initialize.
				// The casts below still throw if the elements have other types.
				if (dataArr.length != 2)
					return;

				PPRCommandMenuModel menuModel = (PPRCommandMenuModel) dataArr[0];
				String relType = (String) dataArr[1];
				trace.println("relName = " + relType);

				//
				// Get the command.
				//
				String cmdName = ((CATToolbarCommandNotification) notify).getCommand();
				// An unknown command name is only traced, and nothing runs.
				PPRCommandIF command = menuModel.getCommand(cmdName);
				if (command == null)
				{
					trace.println("ERROR! Failed to get command by name: " + cmdName);
					return;
				}

				//
				// Check conditions for running the command.
				//
				String selKeys[] = _table.getSelectedKeys();
				// This stays null when no row is selected.
				ENOVIDataObject selObj[] = null;
				if (selKeys != null && selKeys.length > 0)
					selObj = LCAJPortalUtils.getUIDsObjects(session, selKeys);

				// The command runs without a selection only if it allows zero rows.
				if (selObj != null || command.isZeroRowEnabled())
				{
					//
					// Add the relation and the selection to the parameters.
					//
					Hashtable params = new Hashtable();
					params.put("Relation", relType);

					// Hashtable rejects null values, so the key is left out when nothing is
					// selected. Commands must read a missing key as no selection.
					if (selObj != null)
						params.put("SelectedObjects", selObj);

					//
					// Set dialog parent.
					//
					command.execute(source.getSession(), source, _portalUID, params);
				}
				else
				{
					//
					// Show an error message.
					//
					trace.println("No rows selected, command does not support it.");

					// A command that accepts several rows gets the plural wording of the message.
					if (command.isMultiRowEnabled())
						MessageStack.pushErrorMessage("LCACommandStatus", "Message.NoRowsSelected", session);
					else
						MessageStack.pushErrorMessage("LCACommandStatus", "Message.NoRowSelected", session);

					//
					// Raise the status flag in statusBar of a parent dialog.
					//
					LCAJDialogUtils.showStatusMessage(source, "LCACommandStatus", "Message.NoSelection.Title", false);
				}
			}
		}
		finally
		{
			trace.endMethod();
		} 
	} /* end of onRelCmd method */
} /* end of RelObjListViewWidget class */
