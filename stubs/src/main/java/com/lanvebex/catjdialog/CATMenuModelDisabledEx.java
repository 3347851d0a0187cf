package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's menu model extension for disabled items.
 */
public interface CATMenuModelDisabledEx
{
    boolean isDisabled(String iCommandID, Object iContext);
}
