package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's query result model of an adapter: its objects by ID and the attribute
 * definitions of its types.
 */
public interface PPRQueryResultModelIF
{
    PPRObjectModelIF getObject(CATSession iSession, String iObjectId) throws CATPPRAccessError;

    PPRAttributesDefinitionIF getAttributesDefinition(CATSession iSession, String iEnvironment, String iType, String iDefinitionGoal) throws CATPPRAccessError;
}
