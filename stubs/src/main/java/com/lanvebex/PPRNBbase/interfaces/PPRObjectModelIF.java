package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's object model: an object's attribute definitions and values.
 */
public interface PPRObjectModelIF
{
    PPRAttributesDefinitionIF getAttributesDefinition(CATSession iSession, String iDefinitionGoal) throws CATPPRAccessError;

    Object getObjectAttributeInternalValue(String iAttributeName);
}
