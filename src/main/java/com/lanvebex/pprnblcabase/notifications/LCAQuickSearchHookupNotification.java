package com.lanvebex.pprnblcabase.notifications;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;

/**
 *
 * LCAQuickSearchHookupNotification - Notification format 
 *   for search/quick search operations
 */

public class LCAQuickSearchHookupNotification extends LCAHookupNotification
{

    //Query is of type ENOVIQuery 
    private ENOVIQuery _query = null;
    private String _noun = null;


    /**
     * Constructor.
     * @param objectIn  a reference to the object that reports a change
     * @param stringIn	the type of notification
     */
    public LCAQuickSearchHookupNotification(Object objectIn,
                                            String stringIn)
    {
        // The query and noun stay null with this constructor.
        super(objectIn, stringIn);
    }


    /**
     * Constructor.
     * @param objectIn  a reference to the object that reports a change
     * @param stringIn	the type of notification
     * @param queryIn     - query performed
     * @param nounIn      - noun portion of query
     */
    public LCAQuickSearchHookupNotification(Object objectIn,
                                            String stringIn,
                                            ENOVIQuery queryIn,
                                            String nounIn)
    {
        super(objectIn, stringIn);

        _query = queryIn;
        // The noun is what getQueryType returns.
        _noun = nounIn;
    }


    /**
     * @return ENOVIQuery  - query that was run to perform search/quick search
     */
    public ENOVIQuery getQuery()
    {
       return _query;
    }


    /**
     * @return String  - classname of results type return from query
     */
    public String getQueryType()
    {
       // This returns the noun given to the constructor, or null when the two-argument constructor
       // was used.
       return _noun;
    }
}
