/*
 * Launches an LCACommand when the page's document changes, after first removing this page from the
 * view stack. The parameters come in one of two forms: separate legacy Command, Type and UUID
 * values, or a Hashtable stored under the document name that holds the command object, its type
 * and the remaining parameters.
 */
package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.command.LCACommand;

import java.util.Hashtable;

////////////////////////////////////////////////////////////////////////////////
// CommandLauncherController
////////////////////////////////////////////////////////////////////////////////
public class CommandLauncherController extends LCABaseController {
  private final static String TRACE_NAME = "LCAJDialog.LCAJdgBase.CommandLauncherController";

  public void onDocumentChanged(CATDialog pDialog, CATNotification iNotification, Object iDatas) {
    super.onDocumentChanged(pDialog, iNotification, iDatas);

    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CommandLauncherController::onDocumentChanged");
    try {
      // Done before any command runs, so this page is off the stack whichever branch follows.
      unstack();

      String commandStr = (String)getParameter("Command");
      String type = (String)getParameter("Type");
      if (commandStr != null && type != null) {
        // Parameters were passed in, legacy
        String uuid = (String)getParameter("UUID");
        ENOVIDataObject pObject = null;
        // Without a UUID, or if no object is found for it, the command runs against the type
        // alone.
        if (uuid != null) {
          pObject = getDataObject(uuid);
        }

        LCACommand command = LCACommand.getCommand(type, commandStr, pDialog);
        if (pObject != null) {
          command.execute(pDialog.getSession(), pDialog, pObject, null);
        }
        else {
          command.execute(pDialog.getSession(), pDialog, type, null);
        }
      }
      else {
        // The document name is the parameter key here, so whoever stacked this page must store the
        // Hashtable under that same name.
        Hashtable parms = (Hashtable)getParameter(_document);
        if (parms != null) {
          LCACommand command = (LCACommand)parms.get("Command");
          String commandType = (String)parms.get("Type");

          if (command != null && commandType != null) {
            command.execute(pDialog.getSession(), pDialog, commandType, parms);
          }
          else {
            trace.println("Command or type not found in session parameters!  uh oh...");
          }
        }
        else {
          trace.println("No command parameters found!  uh oh...");
        }
      }
    }
    finally {
      trace.endMethod();
    }
  }
}
