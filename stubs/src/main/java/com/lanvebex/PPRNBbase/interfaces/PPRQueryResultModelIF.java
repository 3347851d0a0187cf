package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's query result model of an adapter: its objects by ID.
 */
public interface PPRQueryResultModelIF
{
    PPRObjectModelIF getObject(CATSession iSession, String iObjectId) throws CATPPRAccessError;
}
