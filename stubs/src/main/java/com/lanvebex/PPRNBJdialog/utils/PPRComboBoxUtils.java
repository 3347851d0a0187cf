package com.lanvebex.PPRNBJdialog.utils;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;
import com.lanvebex.catjdialog.CATComboBox;

/**
 * Stand-in for the host's PPRComboBoxUtils: a combo of translated strings, whose items are their
 * internal names, shown with their texts.
 */
public class PPRComboBoxUtils
{
    /**
     * Fills the combo with the strings (in place of its items when iReplace, else after them) and
     * selects iSelected, if given.
     */
    public static void fillComboBox(CATComboBox iCombo, PPRNLSStringIF[] iStrings, PPRNLSStringIF iSelected, boolean iReplace)
    {
        if (iReplace) iCombo.setItems(new String[0]);
        for (PPRNLSStringIF s : iStrings) iCombo.addItem(s.getInternalName());
        iCombo.setItemTranslator((dialog, text) -> {
            for (PPRNLSStringIF s : iStrings)
                if (s.getInternalName().equals(text)) return s.getNLSValue();
            return text;
        });
        if (iSelected != null) iCombo.setSelection(iSelected.getInternalName());
    }
}
