package com.lanvebex.PPRNBJdialog.component;

/**
 * Stand-in for the host's HTMLWriter.
 */
public class HTMLWriter
{
}
