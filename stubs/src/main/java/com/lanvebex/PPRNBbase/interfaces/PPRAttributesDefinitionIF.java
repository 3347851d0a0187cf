package com.lanvebex.PPRNBbase.interfaces;

/**
 * Stand-in for the host's PPRAttributesDefinitionIF.
 */
public interface PPRAttributesDefinitionIF
{
}
