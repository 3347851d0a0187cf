package com.lanvebex.PPRNBregistry.action.model;

/**
 * Stand-in for the host's TableCtxtActionMenuModel.
 */
public class TableCtxtActionMenuModel
{
}
