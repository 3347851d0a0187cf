package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's base class of a tree model (CATTreeModel), which a library model
 * extends; the library uses none of its members, so it is empty.
 */
public abstract class CATTreeModelBase
{
}
