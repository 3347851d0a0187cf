package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's key table model: the table asks for the count and a page of keys, then
 * for the cells of each key. refreshContent tells the tables that the content changed.
 */
public abstract class CATKeyTableModel
{
    public abstract int getKeyCount();

    public abstract void getKeys(int iOffset, String[] oKeys);

    public abstract int getColumnCount();

    public abstract String getColumnTitle(int iColumn);

    public abstract String getCell(String iKey, int iColumn);

    public void refreshContent()
    {
    }
}
