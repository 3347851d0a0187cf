package com.lanvebex.PPRNBbase.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the host's string encoding: a text made safe for documents and URLs (URL
 * encoding).
 */
public class EncodeDecodeString
{
    public static String encode(String iText)
    {
        return URLEncoder.encode(iText, StandardCharsets.UTF_8);
    }
}
