package com.lanvebex.PPRNBbase.exception;

import com.lanvebex.catjsystem.CATError;

/**
 * Stand-in for the host's error of the PPR object access (an object that cannot be read).
 */
public class CATPPRAccessError extends CATError
{
    public CATPPRAccessError(String iMessage)
    {
        super(iMessage, null);
    }
}
