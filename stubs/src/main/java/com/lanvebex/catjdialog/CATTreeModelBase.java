package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's tree model base class.
 */
public abstract class CATTreeModelBase
{
}
