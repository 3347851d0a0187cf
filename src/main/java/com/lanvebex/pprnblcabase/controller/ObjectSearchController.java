package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.exception.CATPPRWidgetError;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.query.PPRCriteriaCondition;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.PPRNBregistry.adapter.AdapterServices;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATUUID;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVQueryFactory;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.QueryUtils;

import java.util.Enumeration;

/**
 * Controller that runs an object search and stacks a command depending on
 * the results.
 * 
 */
public class ObjectSearchController extends LCABaseController {

	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.ObjectSearchController";

	public CATDialogBox _dialogBox;

	protected ENOVIQuery _query = null;
	protected ENOVIDataObject[] _queryResults = null;
	protected String _type = null;
	protected PPRCriteria _criteria = null;

	/**
	 * Constructor.
	 */
	public ObjectSearchController() {
		WSTraceMgr.startMethod(TRACE_NAME, "ObjectSearchController::ObjectSearchController").endMethod();
	}


	/**
	 * Searches the database and stacks an appropriate command based on the
	 * result.
	 * 
	 * @param dialog the originating dialog object
	 * @param notification a reference to the notification object
	 * @param args passed arguments
	 */
	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object args) {
		// The superclass runs before tracing starts and outside the try block.
		super.onDocumentChanged(dialog, notification, args);
		WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "ObjectSearchController::onDocumentChanged");
		try {
			unstack();
			// Initialize API
			PortalUID adapterUID = PortalUID.getPortalUID("ENOVIA", "default", "", "Generic");	
			AdapterServices services = new AdapterServices();																
			// The search runs later, from the callback named here. The callback is found by its
			// string name, so renaming onAfterInitAdapterOK means updating this literal.
			services.checkAndInitAdapters(_dialog, new PortalUID[]{adapterUID}, this, "onAfterInitAdapterOK", "onAfterInitAdaptersKO");				
		} finally {
			t.endMethod();
		}
	}

	/**
	 * Called when services initialization succeeded. Runs the query and
	 * stacks the next view or command.
	 *
	 * @param adapters the initialized adapters
	 */
	public void onAfterInitAdapterOK(PortalUID[] adapters) {
		WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "ObjectSearchController::onAfterInitAdapterOK");
		try {
			this.runQuery(_dialog);
			t.println("Search returned " + (_queryResults == null ? 0 : _queryResults.length) + " objects.");
			// No results, including a missing Type or a failed query, lead to the access view. One
			// result opens that object's ID card directly. Several results open the results view.
			if (_queryResults == null || _queryResults.length == 0) {
				// Store the search criteria in the session under a fresh key
				String keyCriteria = new CATUUID().toString();
				StringBuffer paramBuffer = new StringBuffer();															
				paramBuffer.append("CriteriaUUID=").append(EncodeDecodeString.encode(keyCriteria));
				_session.setProperty( "Criteria"+keyCriteria, _criteria );
				stackView("PPRAccess",paramBuffer.toString());																			
			} else if (_queryResults.length == 1) {
				// The single object is passed by its UUID, not through the session.
				stack("lcaIDCardOpen", _queryResults[0].getObjectUUID());
			} else {
				String keyCriteria = new CATUUID().toString();										
				_session.setProperty( "Criteria"+keyCriteria, _criteria );									
				StringBuffer paramBuffer = new StringBuffer();										
				paramBuffer.append("CriteriaUUID=").append(EncodeDecodeString.encode(keyCriteria));	
				stackView("PPRAccessSearchResults",paramBuffer.toString());							
			}
		} finally {
			t.endMethod();
		}
	}

	/**
	 * Called if an error occur during services initialization
	 *
	 * @param errorsUID the adapters that failed
	 * @param err trapped error
	 */
	public void onAfterInitAdaptersKO(PortalUID[] errorsUID, CATPPRCtrlError err) {
		if (err != null) {
			CATError catErr =  new CATPPRWidgetError(err, "PPRNCUIAccess", "check_error");
			// Only the first failed adapter is named in the error message.
			if ((errorsUID != null) && (errorsUID.length>0) && (errorsUID[0]!=null))
				catErr.setParameter(1, errorsUID[0].getAdapter());

			CATDocumentManager docM = CATDocumentManager.getDocumentManager(_dialog);
			if (docM != null) {
				docM.errorBox(catErr, "PPRNCUIAccess", 2);
			}
		}		
	}
	
	
	/*
	 * Runs a query on the adapter
	 */
	protected void runQuery(CATDialog dialog) {
		WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "ObjectSearchController::runQuery");
		try {
			// Results are reset so that a missing Type or a failed query reads as zero results,
			// never as stale ones.
			_query = null;
			_queryResults = null;

			// Type 
			_type = (String) _parmTable.get("Type");
			if (_type == null) {
				return;
			}

			// Criteria: the object Type that the user wants to search
			_criteria = new PPRCriteria(6);	
			_criteria.setAdapter("ENOVIA");										
			_criteria.setEnvironment("default");								
			_criteria.setTypeName(_type);															
			// Case sensitivity is set here to match _query, so the stored criteria describe the
			// same search.
			_criteria.setCaseSensitive(true);			
			_criteria.setMultiOperator("AND");

			ENOVIType type = ENOVTypeFactory.getTypeEngine(LCAJDialogUtils.getLogonToken(dialog)).getType(_type, ENOVTypeMask.QUERY_MASK);
			_query = ENOVQueryFactory.getQueryEngine(LCAJDialogUtils.getLogonToken(dialog), _type);
			
			// Copy the query criteria associated to the input fields of the
			// ObjectSearch dialog.
			_query.setCaseSensitive(true);
			Enumeration parms = _parmTable.keys();
			while (parms.hasMoreElements()) {
				String key = (String) parms.nextElement();
				// Every parameter except Type is treated as an attribute criterion. Values that
				// are not strings are skipped.
				if (!key.equals("Type")) {
					Object value = _parmTable.get(key);
					if (value instanceof String) {
						_query.addCriteria(key, (String) value);
						// The query receives every string parameter, but the stored criteria keep
						// only keys that are attributes of the type. The stored criteria can
						// therefore be narrower than the search that ran.
						ENOVIAttribute attr = type.getAttribute(key);	// Get attr for given key
						if (attr!=null) {
							// Criteria: Set the attribute Id
							String attrId = attr.getID();										
							_criteria.addCondition(new PPRCriteriaCondition(attrId, QueryUtils.getAttributeDefaultOperator(attr), value.toString()));				
						}
					}
				}
			}

			// A failure here is printed and leaves _queryResults null, which the caller counts as
			// no results.
			try {
				// Execute the query.
				_queryResults = _query.getQueryResults();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} finally {
			t.endMethod();
		}
	}
}
