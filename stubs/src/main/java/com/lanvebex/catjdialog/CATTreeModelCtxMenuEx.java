package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's tree model extension that gives an element its contextual menu.
 */
public interface CATTreeModelCtxMenuEx
{
    CATMenuModel getContextualMenu(Object iElement);
}
