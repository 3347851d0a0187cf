package com.lanvebex.PPRNBbase.exception;

import com.lanvebex.catjsystem.CATError;

/**
 * Stand-in for the host's widget error: a controller error shown with a message of a catalog,
 * whose {0}, {1}... are the parameters set.
 */
public class CATPPRWidgetError extends CATError
{
    private final String _catalog;
    private final String _key;

    public CATPPRWidgetError(CATPPRCtrlError iCause, String iCatalog, String iKey)
    {
        super(iCatalog + "::" + iKey, iCause);
        _catalog = iCatalog;
        _key = iKey;
    }

    public String getMessage()
    {
        return _catalog + "::" + _key + " " + _parameters.values() + ": " + getCause().getMessage();
    }
}
