package com.lanvebex.pprnblcabase.notifications;

/**
 *
 * LCADialogHookupNotification - Notification format for opening a dialog through a hookup
 */

public class LCADialogHookupNotification extends LCAHookupNotification
{
    /**
     * Constructor.
     * @param objectIn              - reference to the object that notify a change
     * @param stringIn              - the type of notification
     * @param launchDialogCallback  - the hookup callback for the dialog opening method
     * @param mainHookupName        - the name of the hookup issued to the dialog object
     */
    public LCADialogHookupNotification(Object objectIn,
                                       String stringIn,
                                       String launchDialogCallback,
                                       String mainHookupName)
    {
        super(objectIn, stringIn);
    }
}
