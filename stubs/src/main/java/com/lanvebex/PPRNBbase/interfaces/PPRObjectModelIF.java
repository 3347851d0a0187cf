package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's object model: an object's attribute definitions and values, and the
 * tabs of its properties page.
 */
public interface PPRObjectModelIF
{
    PPRAttributesDefinitionIF getAttributesDefinition(CATSession iSession, String iDefinitionGoal) throws CATPPRAccessError;

    Object getObjectAttributeInternalValue(String iAttributeName);

    PPRTabRenderingIF getTabRendering(CATSession iSession);
}
