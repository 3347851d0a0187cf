package com.lanvebex.PPRNBregistry.action.model;

/**
 * Stand-in for the host's TableToolbarActionMenuModel.
 */
public class TableToolbarActionMenuModel
{
}
