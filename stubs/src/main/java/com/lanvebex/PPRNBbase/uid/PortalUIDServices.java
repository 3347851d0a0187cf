package com.lanvebex.PPRNBbase.uid;

/**
 * Stand-in for the host's portal UID services: a UID from its string form.
 */
public class PortalUIDServices
{
    /** The UID of the string form, or null for another text. */
    public static PortalUID convertToUID(String iText)
    {
        return PortalUID.parse(iText);
    }
}
