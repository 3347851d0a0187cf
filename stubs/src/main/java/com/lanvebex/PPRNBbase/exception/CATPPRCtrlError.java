package com.lanvebex.PPRNBbase.exception;

import com.lanvebex.catjsystem.CATError;

/**
 * Stand-in for the host's error of the PPR controllers (an adapter that cannot start).
 */
public class CATPPRCtrlError extends CATError
{
    public CATPPRCtrlError(String iMessage)
    {
        super(iMessage, null);
    }
}
