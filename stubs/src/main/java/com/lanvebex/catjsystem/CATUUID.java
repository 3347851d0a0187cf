package com.lanvebex.catjsystem;

import java.util.UUID;

/**
 * Stand-in for the host's unique identifier: 32 random hexadecimal digits.
 */
public class CATUUID
{
    private final String _value = UUID.randomUUID().toString().replace("-", "").toUpperCase();

    public String toString()
    {
        return _value;
    }
}
