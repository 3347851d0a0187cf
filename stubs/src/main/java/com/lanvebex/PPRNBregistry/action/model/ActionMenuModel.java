package com.lanvebex.PPRNBregistry.action.model;

/**
 * Stand-in for the host's ActionMenuModel.
 */
public class ActionMenuModel
{
}
