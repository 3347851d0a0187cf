package com.lanvebex.PPRNBbase.interfaces;

/**
 * Stand-in for the host's translated string: an internal name with its text.
 */
public interface PPRNLSStringIF
{
    String getInternalName();

    String getNLSValue();
}
