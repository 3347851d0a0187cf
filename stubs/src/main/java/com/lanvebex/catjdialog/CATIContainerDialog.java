package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's CATIContainerDialog.
 */
public interface CATIContainerDialog
{
}
