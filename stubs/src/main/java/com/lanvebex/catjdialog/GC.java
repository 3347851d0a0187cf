package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's grid constraints of a widget in its frame. Nothing is drawn, so they
 * are not kept.
 */
public class GC
{
    public GC(int iX, int iY, int iW, int iH, int iHAttach, int iVAttach)
    {
    }
}
