package com.lanvebex.PPRNBregistry.action.defaultkit;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;

/**
 * Stand-in for the host's action controller: what the portal is to do after a command, a target
 * (dialog or URL) with an action type and parameters. The version and the motor that runs it
 * play no part in the stand-in.
 */
public class ActionCtrl implements ActionCtrlIF
{
    private final String _target;
    private final int _actionType;
    private final String[] _parameters;

    public ActionCtrl(String iTarget, int iActionType, int iVersion, String iMotor, String[] iParameters)
    {
        _target = iTarget;
        _actionType = iActionType;
        _parameters = iParameters;
    }

    public String getTarget()
    {
        return _target;
    }

    public int getActionType()
    {
        return _actionType;
    }

    public String[] getParameters()
    {
        return _parameters;
    }
}
