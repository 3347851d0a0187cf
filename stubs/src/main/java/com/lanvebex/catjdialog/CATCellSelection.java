package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's cell selection of a key table: the row key and the column.
 */
public class CATCellSelection
{
    public String _key;
    public int _col;

    public CATCellSelection(String iKey, int iCol)
    {
        _key = iKey;
        _col = iCol;
    }
}
