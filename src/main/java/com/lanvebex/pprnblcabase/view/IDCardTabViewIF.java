package com.lanvebex.pprnblcabase.view;

import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

/**
 * A tab of the LCA Information Card: a named view of an object, registered for its type in
 * resources/views/tabs/TYPE.*.xml.
 */
public interface IDCardTabViewIF {

    void setName(String name);

    String getName();

    void setSession(CATSession session);

    void setMessageCatalog(String msgCatalog);

    void setDataObject(ENOVIDataObject dataObj);

    /**
     * The tab's title in the Information Card.
     */
    String getTitle();

    /**
     * Builds the tab's view in the frame.
     */
    void renderTab(CATFrame frame);
}
