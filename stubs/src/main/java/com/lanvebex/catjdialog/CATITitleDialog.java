package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's CATITitleDialog.
 */
public interface CATITitleDialog
{
}
