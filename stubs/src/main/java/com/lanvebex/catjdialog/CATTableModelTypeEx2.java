package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's table model extension for cell types and check boxes.
 */
public interface CATTableModelTypeEx2
{
    int getType(int iRow, int iColumn);

    boolean getCheck(int iRow, int iColumn);

    void setCheck(int iRow, int iColumn, boolean iCheck);
}
