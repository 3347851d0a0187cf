package com.lanvebex.enovwebsrvr.ews0infra.infra;

/**
 * Stand-in for the host's server exception: the server's messages.
 */
public class ENOVWebException extends Exception
{
    private final String[] _messages;

    public ENOVWebException(String... iMessages)
    {
        super(String.join("; ", iMessages));
        _messages = iMessages;
    }

    public String[] getMessages()
    {
        return _messages;
    }
}
