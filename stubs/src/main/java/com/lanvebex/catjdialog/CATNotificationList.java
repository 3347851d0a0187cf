package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's notification list: the undo context of a user action that the portal
 * hands to the widget it acts on. Nothing is undone here, so it holds nothing.
 */
public class CATNotificationList
{
}
