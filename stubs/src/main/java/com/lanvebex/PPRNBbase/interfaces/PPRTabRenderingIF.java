package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjdialog.CATFrame;

/**
 * Stand-in for the host's tab rendering of an object's properties page: the tabs, by index, with
 * their names and titles, and the rendering of a tab in a frame.
 */
public interface PPRTabRenderingIF
{
    int getPropertyTabCount();

    PPRNLSStringIF getPropertyTabName(int iIndex);

    void renderPropertyTab(String iName, CATFrame iFrame);
}
