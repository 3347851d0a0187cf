package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's CATITitleDialog: a dialog shown with a title.
 */
public interface CATITitleDialog
{
    String getTitle();
}
