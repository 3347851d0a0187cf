package com.lanvebex.PPRNBJdialog.utils;

/**
 * Stand-in for the host's PPRComboBoxUtils.
 */
public class PPRComboBoxUtils
{
}
