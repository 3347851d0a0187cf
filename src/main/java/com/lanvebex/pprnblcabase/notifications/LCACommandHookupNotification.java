package com.lanvebex.pprnblcabase.notifications;

import com.lanvebex.pprnblcabase.command.LCACommand;

import java.util.Hashtable;

/**
 *
 * LCACommandHookupNotification - Notification format for LCA jdialog command operations
 */

public class LCACommandHookupNotification extends LCAHookupNotification
{
    private static final String TRACE_NAME =
            "LCAJDialog.LCAJdgBase.LCACommandHookupNotification";

    private LCACommand _cmd = null;

    private Hashtable _parms = null;

    /**
     * Constructor.
     * @param objectIn  a reference to the object that notify a change
     * @param stringIn	the type of notification
     */
    public LCACommandHookupNotification(Object objectIn, String stringIn)
    {
        super(objectIn, stringIn);
    }

    /**
     * Constructor.
     * @param objectIn    - reference to the object that notify a change
     * @param cmdIn       - command that was executed
     * @param ht          - command arguments
     */
    public LCACommandHookupNotification(Object objectIn,
                                        LCACommand cmdIn,
                                        Hashtable  ht)
    {
       // The action is the command's session hookup name, so listeners subscribed to that name
       // receive this notification. cmdIn must not be null.
       super(objectIn, cmdIn.getSessionHookup());
       _cmd = cmdIn;
       _parms = ht;
    }

    /**
     * Constructor.
     * @param objectIn       - reference to the object that notify a change
     * @param cmdIn          - command that was executed
     * @param ht             - command arguments
     * @param containerName  - container from where the command was launched
     */
    public LCACommandHookupNotification(Object objectIn,
                                        LCACommand cmdIn,
                                        Hashtable  ht,
                                        String containerName)
    {
       super(objectIn, cmdIn.getSessionHookup());
       // A container name prefixes the action, for example "Tree" and "Delete" give "Tree.Delete".
       // A null container keeps the plain hookup name.
       if (containerName != null)
          _action = containerName+"."+cmdIn.getSessionHookup();
       _cmd = cmdIn;
       // The argument table is stored as given, not copied.
       _parms = ht;
    }


    /**
     * @return LCACommand
     */
    public LCACommand getCommand()
    {
        return _cmd;
    }


    /**
     * @return Hashtable  - parameters
     */
    public Hashtable getParameters()
    {
       return _parms;
    }

}
