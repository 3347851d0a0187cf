package com.lanvebex.PPRNBregistry.action.interfaces;

/**
 * Stand-in for the host's action controller interface: the target, the action type and the
 * parameters of an action for the portal.
 */
public interface ActionCtrlIF
{
    String getTarget();

    int getActionType();

    String[] getParameters();
}
