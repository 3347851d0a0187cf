package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;

/**
 * Stand-in for the host's attribute definition of a type.
 */
public interface ENOVIAttribute
{
    String getID();

    String getName();

    String getAlias();

    ENOVAttributeType getType();

    boolean isVisible();

    boolean isListVisible();

    boolean isQueriable();

    String[] getAuthorizedValues();

    String[] getInternalAuthorizedValues();

    String[] getInternalHelpValues();

    boolean valueTranslatable();
}
