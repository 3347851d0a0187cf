package com.lanvebex.pprnblcabase.command.o2a;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionAdapterSessionIF;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVITypeModel;

//////////////////////////////////////////////////////////////////////////////////////////
// LCAActionAdapter
// This class provides Action Wizard an implementation of ActionAdapterSessionIF
// to perform certain actions on the selected rows.  It returns an empty ActionRepSet
// object, the default implementation of the Action Wizard.  Instead of using the
// default implementation, actions can be added to the object by creating an implementation.
//////////////////////////////////////////////////////////////////////////////////////////
public class LCAActionAdapter implements ActionAdapterSessionIF {
  private static final String TRACE_NAME = "LCAJDialog.LCAJdgModular.LCAActionAdapter";

  private static ENOVITypeModel typeModel = null;

  public LCAActionAdapter() {
  }

  ////////////////////////////////////////////////////////////////////////////////////////
  // getActionsOn
  // Implementation of the ActionAdapterSessionIF method.
  ////////////////////////////////////////////////////////////////////////////////////////
  public ActionRepSet getActionsOn(CATSession session, PortalUID[] portalUIDs) {
    // Always returns a new, empty set, whatever the session or selection, so no actions are
    // offered. Actions appear only if an implementation fills this set.
    return new ActionRepSet();
  }
}
