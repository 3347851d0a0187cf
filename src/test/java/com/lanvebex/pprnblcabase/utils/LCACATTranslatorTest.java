/*
 * Checks LCACATTranslator mapping between two parallel arrays by position, passing unknown values
 * through unchanged.
 */
package com.lanvebex.pprnblcabase.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LCACATTranslatorTest
{
    @Test
    void mapsBothWaysAndPassesUnknownValues()
    {
        LCACATTranslator t = new LCACATTranslator(new String[] { "a_b", "c" }, new String[] { "a/b", "C & D" }, true);
        assertEquals("a/b", t.translate(null, "a_b"));
        assertEquals("c", t.external2internal(null, "C & D"));
        assertEquals("x", t.internal2external(null, "x"));
        // With the last argument false, external values are passed through unmapped.
        LCACATTranslator oneWay = new LCACATTranslator(new String[] { "c" }, new String[] { "C & D" }, false);
        assertEquals("C & D", oneWay.external2internal(null, "C & D"));
    }
}
