package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's status message: a severity, a text, and details that can be shown.
 */
public interface CATIDispMessage
{
    int getSeverity();

    String getMessage(CATSession iSession);

    boolean hasDetails();

    void showDetails(CATDialog iParent);
}
