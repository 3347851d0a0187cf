package com.lanvebex.catjdialog.odt;

/**
 * Stand-in for the host's record driver support: a table model that names the driver that
 * records (exports) its rows.
 */
public interface CATIRecordDriverSupport
{
    String getRecordDriverName();
}
