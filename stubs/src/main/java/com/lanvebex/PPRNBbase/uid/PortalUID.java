package com.lanvebex.PPRNBbase.uid;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host's portal UID: an object of an adapter (ENOVIA...) and environment, by
 * its ID and type, with name=value parameters. Its string form,
 * PUID:adapter,environment,type,id[,name=value]... with each part URL-encoded, converts back.
 */
public class PortalUID implements Serializable
{
    private static final String PREFIX = "PUID:";

    private final String _adapter;
    private final String _environment;
    private final String _type;
    private final String _id;
    private final TreeMap<String, String> _parameters = new TreeMap<String, String>();

    private PortalUID(String iAdapter, String iEnvironment, String iID, String iType)
    {
        _adapter = iAdapter;
        _environment = iEnvironment;
        _id = iID;
        _type = iType;
    }

    public static PortalUID getPortalUID(String iAdapter, String iEnvironment, String iID, String iType)
    {
        return new PortalUID(iAdapter, iEnvironment, iID, iType);
    }

    public static boolean isUIDFormat(String iText)
    {
        return iText != null && iText.startsWith(PREFIX);
    }

    /** The UID of a string form, or null for another text. */
    static PortalUID parse(String iText)
    {
        if (!isUIDFormat(iText)) return null;
        String[] parts = iText.substring(PREFIX.length()).split(",", -1);
        PortalUID uid = new PortalUID(dec(parts[0]), dec(parts[1]), dec(parts[3]), dec(parts[2]));
        for (int i = 4; i < parts.length; i++)
        {
            int eq = parts[i].indexOf('=');
            uid._parameters.put(dec(parts[i].substring(0, eq)), dec(parts[i].substring(eq + 1)));
        }
        return uid;
    }

    public String getAdapter()
    {
        return _adapter;
    }

    public String getEnvironment()
    {
        return _environment;
    }

    public String getType()
    {
        return _type;
    }

    public String getID()
    {
        return _id;
    }

    public void addParameter(String iName, String iValue)
    {
        _parameters.put(iName, iValue);
    }

    /** A copy of the parameters. */
    public Hashtable extractParameters()
    {
        return new Hashtable(_parameters);
    }

    public boolean equals(Object iOther)
    {
        return iOther instanceof PortalUID && toKey().equals(((PortalUID)iOther).toKey());
    }

    public int hashCode()
    {
        return toKey().hashCode();
    }

    private String toKey()
    {
        return _adapter + "," + _environment + "," + _type + "," + _id;
    }

    public String toString()
    {
        StringBuilder s = new StringBuilder(PREFIX);
        s.append(enc(_adapter)).append(',').append(enc(_environment)).append(',').append(enc(_type)).append(',').append(enc(_id));
        for (Map.Entry<String, String> p : _parameters.entrySet())
            s.append(',').append(enc(p.getKey())).append('=').append(enc(p.getValue()));
        return s.toString();
    }

    private static String enc(String iText)
    {
        return (iText == null) ? "" : URLEncoder.encode(iText, StandardCharsets.UTF_8);
    }

    private static String dec(String iText)
    {
        return URLDecoder.decode(iText, StandardCharsets.UTF_8);
    }
}
