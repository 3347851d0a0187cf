package com.lanvebex.PPRNBregistry.admin;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's attribute layout: an object's attributes in a frame, a row each, a
 * label titled with the attribute's name (NAME.Label) beside one titled with its value (NAME).
 */
public class PPRAttrLayoutUtils
{
    public static void renderAttrsInFrame(CATSession iSession, PPRObjectModelIF iModel, PPRAttributesDefinitionIF iAttrs, CATFrame iFrame)
    {
        for (int i = 0; i < iAttrs.getAttributesCount(); i++)
        {
            String name = iAttrs.getAttributeName(i).getInternalName();
            CATLabel label = new CATLabel(iFrame, name + ".Label");
            label.setTitle(iAttrs.getAttributeName(i).getNLSValue());
            iFrame.setConstraints(label, new GC(0, i, 1, 1, 1, 0));
            CATLabel value = new CATLabel(iFrame, name);
            value.setTitle(PPRAttrValueUtils.getAttrStringValue(iSession, iAttrs.getAttributeType(i), iModel.getObjectAttributeInternalValue(name)));
            iFrame.setConstraints(value, new GC(1, i, 1, 1, 1, 0));
        }
    }
}
