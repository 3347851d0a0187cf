package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's key table model: the table asks for the count and a page of keys, then
 * for the cells of each key: a cell's text, and its icon and link where its type flags say so (1
 * an icon, 4 a link). refreshContent tells the tables that the content changed: nothing is drawn,
 * so a stand-in table reads its model anew whenever it is shown.
 */
public abstract class CATKeyTableModel
{
    public abstract int getKeyCount();

    public abstract void getKeys(int iOffset, String[] oKeys);

    public abstract int getColumnCount();

    public abstract String getColumnTitle(int iColumn);

    public abstract String getCell(String iKey, int iColumn);

    public int getType(String iKey, int iColumn)
    {
        return 0;
    }

    public String getImage(String iKey, int iColumn)
    {
        return null;
    }

    public String getLink(String iKey, int iColumn)
    {
        return null;
    }

    public void refreshContent()
    {
    }
}
