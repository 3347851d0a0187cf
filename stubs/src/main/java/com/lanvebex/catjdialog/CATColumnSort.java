package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's column sort: the column and the direction.
 */
public class CATColumnSort
{
    public int _col;
    public boolean _ascending;
}
