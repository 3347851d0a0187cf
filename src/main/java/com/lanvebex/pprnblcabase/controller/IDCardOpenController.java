/*
 * Opens the properties view of the page's data object once the adapters are ready. On document
 * change the page unstacks itself and asks AdapterServices to check the generic ENOVIA adapter,
 * naming a success callback and a failure callback on this controller. On success, the object's
 * PortalUID is put into the session and the properties view is stacked. On failure, an error box
 * is shown through the document manager.
 */
package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.exception.CATPPRWidgetError;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.adapter.AdapterServices;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

////////////////////////////////////////////////////////////////////////////////
//// IDCardOpenController
////////////////////////////////////////////////////////////////////////////////
public class IDCardOpenController extends LCABaseController {

  private final static String TRACE_NAME = "LCAJDialog.LCAJdgBase.IDCardOpenController";

  public IDCardOpenController() {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "IDCardOpenController::IDCardOpenController");
    trace.endMethod();
  }

  public void onDocumentChanged(CATDialog pDialog, CATNotification iNotification, Object iDatas) {
    super.onDocumentChanged(pDialog, iNotification, iDatas);

    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "IDCardOpenController::onDocumentChanged");
    try {
      unstack();

      // Check that the adapter is loaded
      PortalUID adapterUID = PortalUID.getPortalUID("ENOVIA", "default", "", "Generic");
      AdapterServices services = new AdapterServices();
      // The two strings are the names of the callback methods below, so renaming either method
      // means changing it here too.
      services.checkAndInitAdapters(_dialog, new PortalUID[] {adapterUID}, this,
          "onAfterInitAdapterOK", "onAfterInitAdaptersKO");
    }
    finally {
      trace.endMethod();
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////
  // onAfterInitAdapterOK
  // Post adapter load callback
  ////////////////////////////////////////////////////////////////////////////////////////
  public void onAfterInitAdapterOK(PortalUID uids[]) {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "IDCardOpenController::onAfterInitAdapterOK");
    try {
      // Asks for the object with READ_MASK. If nothing comes back, the callback ends without a
      // message and no view opens.
      ENOVIDataObject object = getDataObject(ENOVTypeMask.READ_MASK);
      if (object == null) {
        return;
      }

      // The same key string is passed to stackView next, so the UID must be stored under it before
      // the view is stacked.
      _session.setVolatileProperty("PortalUID", LCAJPortalUtils.getPortalUID(_session, object));

      stackView("pprObjectProperties", "PortalUID");
    }
    finally {
      trace.endMethod();
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////
  // onAfterInitAdaptersKO
  // Callback executed when the adapters loading has failed
  ////////////////////////////////////////////////////////////////////////////////////////
  public void onAfterInitAdaptersKO(PortalUID[] adaptersUID, CATPPRCtrlError error) {
    if (error != null ) {
      CATError cError = new CATPPRWidgetError (error,
        "PPRNCUIAccess", "check_error");
  
      if (adaptersUID != null && adaptersUID.length > 0 && adaptersUID[0] != null) {
        // Parameter 1 of the error gets the first adapter's name, but only when that array entry
        // exists.
        cError.setParameter (1, adaptersUID[0].getAdapter ());
      }
  
      // Use the document manager to push the error message
      CATDocumentManager docManager = CATDocumentManager.getDocumentManager(_dialog);
      if (docManager != null) {
        docManager.errorBox(cError, "PPRNCUIAccess", 2);
      }
    }
  }

  protected String getObjectUUID() { 
	  String uuid = super.getObjectUUID(); 
	  // When the base class yields no UUID, the document name itself is used as the UUID.
	  if(uuid == null) { 
		  uuid = _document; 
	  } 

	  return(uuid); 
  } 
}
