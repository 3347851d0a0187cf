package com.lanvebex.PPRNBregistry.services.type;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;

/**
 * Stand-in for the host's type services: the parent of an adapter's type. The ENOVIA types are
 * those of the stand-in store, with their parents; another adapter's types have none.
 */
public class PPRTypeServices
{
    /**
     * The adapter, environment and parent type of the type; the parent is null for a root type
     * or a type the adapter does not know.
     */
    public static String[] parentAdapterEnvType(String iAdapter, String iEnv, String iType, CATSession iSession)
    {
        ENOVWebType type = "ENOVIA".equals(iAdapter) ? ENOVWebType.getWebType(iType) : null;
        return new String[] { iAdapter, iEnv, (type == null) ? null : type.getParent() };
    }
}
