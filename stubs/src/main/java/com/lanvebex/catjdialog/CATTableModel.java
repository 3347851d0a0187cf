package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's table model: rows by index.
 */
public abstract class CATTableModel
{
    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract String getColumnTitle(int iColumn);

    public abstract String getCell(int iRow, int iColumn);
}
