/*
 * Carries a command's icon, label and status message as a hookup notification that always has
 * action CmdStatus and a null source object. The message comes from one of three places: text
 * passed in directly, a success or failure string looked up in the LCACommandStatus resource file
 * according to a pass flag, or a MessageFormat pattern with arguments given to setMessage.
 */
package com.lanvebex.pprnblcabase.notifications;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommandIF;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;

import java.text.MessageFormat;

/**
 *
 * LCACommandStatusNotification - Notification format for command status
 */

public class LCACommandStatusNotification extends LCAHookupNotification
{
    private static final String TRACE_NAME =
        "LCAJDialog.LCAJdgBase.LCACommandStatusNotification";

    /**
     * Action name passed to the superclass by every constructor.
     */
    public static final String CMD_STATUS = "CmdStatus";
    /**
     * Resource keys looked up in MSG_FILE; each lookup also passes English fallback text.
     */
    public static final String CMD_SUCCESS = "Message.CommandSuccessful";
    public static final String CMD_SUCCESS_TITLE = "Message.CommandSuccessful.Title";
    public static final String CMD_FAILURE = "Message.CommandFailed";
    public static final String CMD_FAILURE_TITLE = "Message.CommandFailed.Title";
    //resource file containing the status msgs for all the commands
    public static final String MSG_FILE = "LCACommandStatus";

    private String _icon = null;
    private String _label = null;
    private String _message = null;

    public LCACommandStatusNotification(CATSession session, String iconIn,
                                        String labelIn, String messageIn)
    {
        // No source object is attached, only the action.
        super(null, CMD_STATUS);
        _icon = iconIn;
        _label = labelIn;
        _message = messageIn;
    }

    public LCACommandStatusNotification(CATSession session, PPRCommandIF cmdIn,
                                        String messageIn)
    {
        super(null, CMD_STATUS);
        _icon = cmdIn.getIcon();
        _label = cmdIn.getTitle(session);
        _message = messageIn;
    }

    public LCACommandStatusNotification(CATSession session, PPRCommandIF cmdIn,
                                        boolean passIn)
    {
        super(null, CMD_STATUS);
        _icon = cmdIn.getIcon();
        _label = cmdIn.getTitle(session);
        // The pass flag picks the success key, otherwise the failure key.
        if(passIn)
        {
            _message = JdgResourceManager.getStringValue(session, MSG_FILE,
                               CMD_SUCCESS, "Command completed successfully.");
        }
        else
        {
            _message = JdgResourceManager.getStringValue(session, MSG_FILE,
                               CMD_FAILURE, "Command failed.");
        }
    }

    /**
     * Icon, label and message stay null until setMessage is called.
     */
    public LCACommandStatusNotification()
    {
        super(null, CMD_STATUS);
    }

    /**
     * Sets the message from a pattern and its arguments
     */
    public void setMessage(String messageIn, String [] argsIn)
    {
        // Arguments fill numbered placeholders; for example "{0} of {1}" with {"a", "b"} gives "a
        // of b". Single quotes in the pattern act as escape marks.
        _message = MessageFormat.format(messageIn, argsIn);
    }

    public String getIcon()
    {
        return _icon;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getMessage()
    {
        return _message;
    }
}
