package com.lanvebex.catjdialog.odt;

/**
 * Stand-in for the host's CATIRecordDriverSupport.
 */
public interface CATIRecordDriverSupport
{
}
