package com.lanvebex.PPRNBJdialog.portal;

import com.lanvebex.catjdialog.CATDialog;

/**
 * Stand-in for the host's multi-stack interface: a portal frame that shows views stacked in it.
 */
public interface LCAMultiStackIF
{
    boolean allowsViews();

    CATDialog stackView(String iCommand, String iDocument);
}
