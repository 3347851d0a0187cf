package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

/**
 * Subclasses should override the getDataMask() method to return the mask used
 * to set up the holder that is the focus of this dialog.
 * 
 */
public class LCASingleObjectDialogController extends LCABaseDialogController {

	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCASingleObjectDialogController";

	public CATLabel _labelObject = null;

	/**
	 * Stores the initial data object. Context may be established or changed
	 * independent of the data object.
	 */
	protected ENOVIDataObject _dataObj;

	/**
	 * Default constructor.
	 */
	public LCASingleObjectDialogController() {
		WSTraceMgr.startMethod(TRACE_NAME, "LCASingleObjectDialogController::LCASingleObjectDialogController").endMethod();
	}

	/**
	 * Called when the dialog is created. This method calls the superclass onCreate() method and
	 * initializes the controller's data object.
	 * 
	 * @param dialog the originating dialog object
	 * @param notification a reference to the notification object
	 * @param args passed arguments
	 */
	public void onCreate(CATDialog dialog, CATNotification notification, Object args) {
		WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "LCASingleObjectDialogController::onCreate");
		try {
			// The superclass runs first because initObjectContext reads the dialog and document
			// context that onCreate sets up.
			super.onCreate(dialog, notification, args);

			// Initialize the controller's data object.
			initObjectContext();
		} finally {
			t.endMethod();
		}
	}

	/**
	 * Called when the active document changes. This method calls
	 * the superclass onDocumentChanged() method and re-initializes the controller's data object.
	 * 
	 * @param dialog the originating dialog object
	 * @param notification a reference to the notification object
	 * @param args passed arguments
	 */
	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object args) {
		WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "LCASingleObjectDialogController::onDocumentChanged");
		try {
			super.onDocumentChanged(dialog, notification, args);

			// Re-initialize the controller's data object.
			initObjectContext();
		} finally {
			t.endMethod();
		}
	}

	/**
	 * Returns the data mask to instantiate the object. This method returns
	 * ENOVTypeMask.READ_MASK by default. Subclasses override this method to
	 * return an alternate mask.
	 * 
	 * @return the ENOVTypeMask to use when loading the object
	 */
	protected ENOVTypeMask getDataMask() {
		return ENOVTypeMask.READ_MASK;
	}

	/**
	 * Instantiates the data object for the controller to work with.
	 *  
	 */
	public void loadObject() {
		WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "IDCardBaseController::loadObject");
		try {
			// The mask comes from getDataMask, so a subclass override decides what is loaded. The
			// field is replaced on every call, with null too.
			_dataObj = getDataObject(getDataMask());
			t.println("_dataObj = " + _dataObj);
		} finally {
			t.endMethod();
		}
	}

	/**
	 * Tries to obtain the DataObject corresponding to the document context
	 * for this controller.
	 */
	protected void initObjectContext() {
		WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "LCASingleObjectDialogController::initObjectContext");
		try {
			// Find the holder.
			loadObject();

			// The label and the dialog title change only when a label widget is bound and an
			// object was loaded. Otherwise the title stays as it is.
			if (_labelObject != null && _dataObj != null) {
				setupObjectIdentityLabel(_labelObject,_dataObj);

				if (_dialog instanceof CATDialogBox) {
					CATDialogBox box = (CATDialogBox) _dialog;
					String label = _labelObject.getTitle();
					String title = box.getTitle();
					// This runs again on every document change, so the check keeps the label from
					// being appended twice. For example, "Edit" becomes "Edit: P1" once, and a
					// later call leaves it alone.
					if (! title.endsWith(label)) {
						box.setTitle(box.getTitle() + ": " + _labelObject.getTitle());
					}
				}
			}
		} catch (Exception e) {
			// Failures are traced rather than rethrown, so onCreate and onDocumentChanged still
			// finish. If getDataObject throws, _dataObj keeps its earlier value.
			t.printError(e);
		} finally {
			t.endMethod();
		}
	}

	/**
	 * Returns the identifier of the object for use by other dialogs within this application.
	 * If the object exists, this is the identifier of the held object. Otherwise the
	 * superclass result is returned.
	 * 
	 * @return the identifier of the current object, if any.
	 */	
	protected String getObjectUUID() {
		// Before an object is loaded, or when loading gave null, the identifier comes from the
		// superclass.
		if (_dataObj != null) {
			return _dataObj.getObjectUUID();
		} else {
			return super.getObjectUUID();
		}
	}

	/**
	 * Loads a relationship navigator with the data object.
	 */
	protected void addToRelationshipNavigator() {
		WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "LCABaseDialogController::addToRelationalNavigator");
		try {
			if (_dataObj != null) {
				addToRelationshipNavigator(_dataObj);
			} else {
				t.println("Object is null, cannot send to Relational Navigator");
			}
		} finally {
			t.endMethod();
		}
	}

}
