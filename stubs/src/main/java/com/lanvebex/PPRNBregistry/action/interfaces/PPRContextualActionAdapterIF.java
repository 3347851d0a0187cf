package com.lanvebex.PPRNBregistry.action.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogContextIF;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's contextual action adapter: the actions it offers on the selected
 * objects of a widget's dialog.
 */
public interface PPRContextualActionAdapterIF
{
    ActionRepSet getActionsOn(CATSession iSession, PPRWidgetDialogContextIF iDialog, PortalUID[] iUIDs);
}
