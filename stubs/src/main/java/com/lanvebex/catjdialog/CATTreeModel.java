package com.lanvebex.catjdialog;

import java.util.Enumeration;

/**
 * Stand-in for the host's tree model: a root, and for each element its children, father, label
 * and icon.
 */
public interface CATTreeModel
{
    Object getRoot();

    Enumeration getChildren(Object iElement);

    boolean hasChildren(Object iElement);

    Object getFather(Object iElement);

    String getLabel(Object iElement);

    String getIcon(Object iElement);
}
