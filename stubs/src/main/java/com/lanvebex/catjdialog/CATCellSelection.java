package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's cell selection of a key table: the key of the row clicked.
 */
public class CATCellSelection
{
    public String _key;

    public CATCellSelection(String iKey)
    {
        _key = iKey;
    }
}
