package com.lanvebex.enovwebsrvr.ews0infra.utils;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the host's object sort: sorts objects in place on an attribute's values (strings
 * ignoring case, numbers, dates and booleans in their order), objects without a value first.
 */
public class DataObjectSort
{
    public static void sort(ENOVIDataObject[] iObjects, final ENOVIAttribute iAttribute, boolean iAscending)
    {
        Comparator<ENOVIDataObject> byValue = new Comparator<ENOVIDataObject>()
        {
            public int compare(ENOVIDataObject a, ENOVIDataObject b)
            {
                Object va = a.getAttrValue(iAttribute), vb = b.getAttrValue(iAttribute);
                if (va == null || vb == null) return (va == null ? 0 : 1) - (vb == null ? 0 : 1);
                if (va instanceof String) return ((String)va).compareToIgnoreCase((String)vb);
                if (va instanceof Comparable) return ((Comparable)va).compareTo(vb);
                return a.getAttrString(iAttribute).compareToIgnoreCase(b.getAttrString(iAttribute));
            }
        };
        Arrays.sort(iObjects, iAscending ? byValue : byValue.reversed());
    }
}
