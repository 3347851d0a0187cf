package com.lanvebex.PPRNBregistry.admin;

import com.lanvebex.catjsystem.CATSession;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the host's attribute value texts: a value of a PPR attribute type as shown, a date
 * (type 10) as yyyy-MM-dd, several values joined by commas, no value as "".
 */
public class PPRAttrValueUtils
{
    public static String getAttrStringValue(CATSession iSession, int iType, Object iValue)
    {
        if (iValue == null) return "";
        if (iType == 10 && iValue instanceof Date) return new SimpleDateFormat("yyyy-MM-dd").format((Date)iValue);
        if (iValue instanceof String[]) return String.join(",", (String[])iValue);
        return iValue.toString();
    }
}
