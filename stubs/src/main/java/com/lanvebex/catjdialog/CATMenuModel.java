package com.lanvebex.catjdialog;

import java.util.Enumeration;

/**
 * Stand-in for the host's menu model: the items (command ids) of a menu or sub-menu, each with a
 * label and an icon.
 */
public interface CATMenuModel
{
    Enumeration getItems(String iCommandID, Object iContext);

    String getItemLabel(String iCommandID, Object iContext);

    String getItemIcon(String iCommandID, Object iContext);
}
