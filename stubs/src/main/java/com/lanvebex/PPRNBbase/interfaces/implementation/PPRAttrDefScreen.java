package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;

import java.util.Vector;

/**
 * Stand-in for the host's screen attribute definitions: the attributes of two definitions merged,
 * the first's, then those of the second that the first does not have (by internal name).
 */
public class PPRAttrDefScreen implements PPRAttributesDefinitionIF
{
    private final Vector<PPRNLSStringIF> _names = new Vector<PPRNLSStringIF>();
    private final Vector<Integer> _types = new Vector<Integer>();

    public PPRAttrDefScreen(PPRAttributesDefinitionIF iFirst, PPRAttributesDefinitionIF iSecond)
    {
        add(iFirst);
        add(iSecond);
    }

    private void add(PPRAttributesDefinitionIF iAttrs)
    {
        for (int i = 0; iAttrs != null && i < iAttrs.getAttributesCount(); i++)
        {
            boolean known = false;
            for (PPRNLSStringIF name : _names)
                known = known || name.getInternalName().equals(iAttrs.getAttributeName(i).getInternalName());
            if (known) continue;
            _names.addElement(iAttrs.getAttributeName(i));
            _types.addElement(iAttrs.getAttributeType(i));
        }
    }

    public int getAttributesCount()
    {
        return _names.size();
    }

    public PPRNLSStringIF getAttributeName(int iIndex)
    {
        return _names.elementAt(iIndex);
    }

    public int getAttributeType(int iIndex)
    {
        return _types.elementAt(iIndex);
    }
}
