package com.lanvebex.pprnblcabase.homelet;

import java.util.Vector;

/**
 * A homelet that shows one of several selections, named by symbols.
 */
public interface LCAHomeletSelectionIF
{
    Vector getSelectionList();

    String getSelectionLabel(String symbol);

    String getActiveSelection();

    boolean setActiveSelection(String symbol);
}
