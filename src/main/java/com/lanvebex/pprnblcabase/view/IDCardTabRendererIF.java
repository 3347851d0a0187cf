package com.lanvebex.pprnblcabase.view;

import com.lanvebex.catjdialog.GC;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

/**
 * A controller of an Information Card tab's dialog that is handed the object shown and may
 * place the dialog in the tab's frame.
 */
public interface IDCardTabRendererIF {

    void setDataObject(ENOVIDataObject dataObj);

    /**
     * The constraints of the tab's dialog in its frame, or null for the default ones.
     */
    GC getGC();
}
