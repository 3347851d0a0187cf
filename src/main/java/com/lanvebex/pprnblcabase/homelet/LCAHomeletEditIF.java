package com.lanvebex.pprnblcabase.homelet;

import com.lanvebex.catjsystem.CATXMLNode;

/**
 * A homelet with an edit mode and settings of its own, which its container keeps and restores.
 */
public interface LCAHomeletEditIF
{
    boolean isEditable();

    boolean isInEditMode();

    /**
     * @return true when the homelet went into edit mode
     */
    boolean setEditMode();

    CATXMLNode getHomeletSettings();

    boolean initHomeletSettings(CATXMLNode settings);
}
