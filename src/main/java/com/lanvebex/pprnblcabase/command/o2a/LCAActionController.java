/*
 * Turns the popup-menu item chosen for the selected rows into a command controller. The first
 * row's type and the child name select an LCACommand. That command is then checked for multi-row
 * support and for being enabled on the first row before it is executed. In every refused case
 * except an unknown command, an error is pushed onto the message stack and shown, and null is
 * returned.
 */
package com.lanvebex.pprnblcabase.command.o2a;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionControllerSessionIF;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.command.LCACommand;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;
import com.lanvebex.pprnblcabase.utils.MessageStack;

//////////////////////////////////////////////////////////////////////////////////////////
// LCAActionController
// This class is called by the Action Wizard page controller when an item is selected
// from the popup menu.  The command is determined by the type of the first selected
// object and the requested command name.
//////////////////////////////////////////////////////////////////////////////////////////
public class LCAActionController implements ActionControllerSessionIF {
  private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCAActionController";

  public LCAActionController() {
  }

  ////////////////////////////////////////////////////////////////////////////////////////
  //  getActionController
  //  Implementation of the ActionControllerSessionIF method.
  ////////////////////////////////////////////////////////////////////////////////////////
  public ActionCtrlIF getActionController(
    CATSession session,
    String parent,
    String child,
    PortalUID[] portalUIDs) {

    ActionCtrlIF controller = null;

    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCAActionController::getActionControler");
    try {
      // With a null or empty selection there is no type to resolve a command from, so the user is
      // told and null is returned.
      if (portalUIDs == null || portalUIDs.length <= 0) {     
        trace.println("No rows selected before performing command.");

        String title = JdgResourceManager.getStringValue(session, "LCACommandStatus", "Message.NoSelection.Title", "Yo, read the message");
        MessageStack.pushErrorMessage("LCACommandStatus", "Message.NoRowSelected", session);
        LCAJDialogUtils.showMessages(session, title);

        return controller;
      }

      // Only the first row's type picks the command. In a mixed selection, the other rows' types
      // are not consulted here.
      String type = portalUIDs[0].getType();
      LCACommand command = LCACommand.getCommand(type, child, session);
      // An unknown command leaves the controller null, and the method returns without showing any
      // message.
      if (command != null) {
        // Example: three rows selected with isMultiRowEnabled false gives the MultiRowsSelected
        // error. A single selected row always passes this check.
        if (portalUIDs.length != 1 && command.isMultiRowEnabled() == false) {
          trace.println("Multiple rows selected, command does not support it.");

          String title = JdgResourceManager.getStringValue(session, "LCACommandStatus", "Message.MultiRowsSelected.Title", "Yo, read the message");
          MessageStack.pushErrorMessage("LCACommandStatus", "Message.MultiRowsSelected", session);
          LCAJDialogUtils.showMessages(session, title);

          return controller;
        }

        // Only the first row is tested for being enabled, even when several rows are passed to
        // execute.
        if (command.isEnabledForObject(session, LCAJPortalUtils.getPortalUIDObject(session, portalUIDs[0]))) {
          // Passes no dialog and no parameters. All the selected UIDs and the first row's type go
          // to the command.
          controller = command.execute(session, null, portalUIDs, type, null);
        }
        else {
          trace.println("Command not enabled for the selected row.");

          String title = JdgResourceManager.getStringValue(session, "LCACommandStatus", "Message.NotEnabled.Title", "Yo, read the message");
          MessageStack.pushErrorMessage("LCACommandStatus", "Message.NotEnabled", session);
          LCAJDialogUtils.showMessages(session, title);
        }
      }
    }
    finally {
      trace.endMethod();
    }

    return controller;
  }
}
