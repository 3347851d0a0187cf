package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.catjdialog.CATDialog;

import java.util.Hashtable;

/**
 * A command implementation that runs from a dialog.
 */
public interface PPRDialogCommandIF
{
    public void execute(CATDialog dialog, Hashtable parms);
}
