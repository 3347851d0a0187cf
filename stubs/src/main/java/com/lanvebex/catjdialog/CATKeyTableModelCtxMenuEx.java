package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's key table model extension that gives a cell its contextual menu.
 */
public interface CATKeyTableModelCtxMenuEx
{
    CATMenuModel getContextualMenu(String iKey, int iColumn);
}
