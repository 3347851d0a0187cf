package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;

/**
 * Stand-in for the host's type engine: the type definition of a web type for a use.
 */
public interface ENOVITypeModel
{
    ENOVIType getType(String iWebType, ENOVTypeMask iMask);
}
