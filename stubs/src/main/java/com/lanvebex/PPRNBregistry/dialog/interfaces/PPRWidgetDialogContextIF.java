package com.lanvebex.PPRNBregistry.dialog.interfaces;

/**
 * Stand-in for the host's widget dialog context: the properties of the widget that asks for a
 * menu (its "command", for one).
 */
public interface PPRWidgetDialogContextIF
{
    String getWidgetProperty(String iName);
}
