package com.lanvebex.pprnblcabase.notifications;

import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;

/**
 *
 * LCASearchNotification - Notification sent by the search dialog
 *   (LCASearchUI) with the query built from its criteria
 */

public class LCASearchNotification extends CATNotification
{

    //Query is of type ENOVIQuery
    private ENOVIQuery _query = null;


    public LCASearchNotification()
    {
        super("Search");
    }


    /**
     * @param queryIn the query to search with
     */
    public void setQuery(ENOVIQuery queryIn)
    {
        _query = queryIn;
    }


    /**
     * @return the query to search with
     */
    public ENOVIQuery getQuery()
    {
        return _query;
    }
}
