package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's CATNotificationList.
 */
public class CATNotificationList
{
}
