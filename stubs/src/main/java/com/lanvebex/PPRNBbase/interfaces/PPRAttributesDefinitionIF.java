package com.lanvebex.PPRNBbase.interfaces;

/**
 * Stand-in for the host's attribute definitions: names and type codes, by index.
 */
public interface PPRAttributesDefinitionIF
{
    int getAttributesCount();

    PPRNLSStringIF getAttributeName(int iIndex);

    int getAttributeType(int iIndex);
}
