package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's titled web part frame.
 */
public class CATWebPartFrame extends CATFrame
{
    public CATWebPartFrame(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }
}
