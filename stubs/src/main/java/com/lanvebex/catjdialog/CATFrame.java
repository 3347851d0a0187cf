package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's frame: a container of widgets laid out on a grid.
 */
public class CATFrame extends CATDialog
{
    public CATFrame(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    public void setConstraints(CATDialog iWidget, GC iConstraints)
    {
    }

    public void setColumnResizable(int iColumn, int iResizable)
    {
    }

    public void setDefaultButton(CATButton iButton)
    {
    }
}
