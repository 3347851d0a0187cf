package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.command.LCABaseCommand;
import com.lanvebex.pprnblcabase.model.LCAPortalUIDTableModel;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommandIF;

import java.util.Hashtable;

//////////////////////////////////////////////////////////////////////////////////////////
// class CmdConfirmController
// Generic controller for the lcaCmdConfirm.XMLDlg page.  This page asks the user if they
// really want to perform the requested action.
//////////////////////////////////////////////////////////////////////////////////////////
public class CmdConfirmController extends LCABaseController {
  public CATDialogBox _dialogBox;
  public CATLabel _lblQuestion;
  public CATTable _table;

  protected Hashtable _cmdParms;
  protected PPRCommandIF _cmd;


  ////////////////////////////////////////////////////////////////////////////////////////
  // onDocumentChanged
  // Initializes the page's controller.  
  ////////////////////////////////////////////////////////////////////////////////////////
  public void onDocumentChanged(CATDialog pDialog, CATNotification iNotification, Object iDatas) {
    super.onDocumentChanged(pDialog, iNotification, iDatas);

    // Get the command to execute, and the parameters to use for it
    _cmd = (PPRCommandIF)getParameter("Cmd");
    if (_cmd == null) {
      WSTraceMgr.printError("Failed to get command object");
      return;
    }

    _cmdParms = (Hashtable)getParameter("CmdParms");
    if (_cmdParms == null) {
      WSTraceMgr.printError("Failed to get command parameters");
      return;
    }


    // try to load the command's message catalog
    String catalogId = _cmd.getMsgCatalog();
    // Keys are built from the command name. For a command "Delete" they are
    // Command.Delete.ConfirmTitle and Command.Delete.ConfirmQuestion. Without a catalog the page
    // keeps its own title and question.
    if (catalogId != null) {
      CATMessageCatalog msgCatalog = _session.getMessageCatalog();

      String ctxKey = "Command." + _cmd.getName() + ".ConfirmTitle";
      String value = msgCatalog.get(catalogId, ctxKey);
      // A missing catalog entry leaves the default text in place.
      if (value != null) {
        _dialogBox.setTitle(value);
      }

      ctxKey = "Command." + _cmd.getName() + ".ConfirmQuestion";
      value = msgCatalog.get(catalogId, ctxKey);
      if (value != null) {
        _lblQuestion.setTitle(value);
      }
    }

    // Set the table selection mode
    _table.setSelectionMode(0);

    // Create the table model based on the parameters
    PortalUID [] selectedUIDs = LCABaseCommand.getParmPortalUIDs(_session, _cmdParms);
    // When the parameters hold no selected UIDs, the table is left without a model.
    if (selectedUIDs != null) {
      LCAPortalUIDTableModel model = new LCAPortalUIDTableModel(_dialog, selectedUIDs, false);
      _table.setKeyModel(model);
    }
  }


  ////////////////////////////////////////////////////////////////////////////////////////
  // onOK
  // User has confirmed the action.  Move forward
  ////////////////////////////////////////////////////////////////////////////////////////
  public void onOK(CATDialog pDialog, CATNotification iNotification, Object iDatas) { 
    // The page is unstacked before the command runs.
    unstack();

    // These are null when onDocumentChanged returned early.
    if (_cmd != null && _cmdParms != null) {
      _cmd.execute(_session, _dialog, _cmdParms);
    }
  }
}
