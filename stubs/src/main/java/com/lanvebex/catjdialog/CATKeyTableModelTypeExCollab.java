package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's key table model extension for rendering types and live names.
 */
public interface CATKeyTableModelTypeExCollab
{
    int getRenderType(String iKey, int iColumn);

    boolean isALiveName(String iKey, int iColumn);
}
