package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's titled frame.
 */
public class CATDialogFrame extends CATFrame
{
    public CATDialogFrame(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }
}
