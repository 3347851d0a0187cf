package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVITypeModel;

/**
 * Stand-in for the host's type engine: the type definitions of the stand-in store's web types
 * (null for an unknown type), the same for every mask.
 */
public class ENOVTypeFactory implements ENOVITypeModel
{
    public static ENOVITypeModel getTypeEngine(ENOVILogonToken iToken)
    {
        return new ENOVTypeFactory();
    }

    public ENOVIType getType(String iWebType, ENOVTypeMask iMask)
    {
        return ENOVWebType.getWebType(iWebType);
    }
}
