package com.lanvebex.pprnblcabase.utils;

/**
 * A message text with its severity: 0 = info, 1 = warning, 2 = error (status messages also use
 * 3 = succeeded, 4 = failed).
 */
public class Message
{
    protected String _message;
    protected int _severity;

    public Message(String message, int severity)
    {
        _message = message;
        _severity = severity;
    }

    public String getMessage()
    {
        return _message;
    }

    public int getSeverity()
    {
        return _severity;
    }
}
