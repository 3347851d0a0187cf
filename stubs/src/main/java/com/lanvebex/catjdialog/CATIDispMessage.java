package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's CATIDispMessage.
 */
public interface CATIDispMessage
{
}
