package com.lanvebex.PPRNBregistry.dialog.interfaces;

/**
 * Stand-in for the host's PPRWidgetDialogContextIF.
 */
public interface PPRWidgetDialogContextIF
{
}
