package com.lanvebex.pprnblcabase.homelet;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATXMLNode;

/**
 * A homelet of a homelet page: made by LCAHomeletInfo from its definition and shown by an
 * LCAHomeletContainer.
 */
public interface LCAHomeletIF
{
    void initHomeletDefinition(CATDialog parent, String name, CATXMLNode xml);

    String getName();

    String getTitle();

    /**
     * The homelet's content, built in its container.
     */
    CATDialog getContent();

    boolean canBeMinimized();

    boolean shouldBeMinimized();

    /**
     * @return true when the homelet may be shown again
     */
    boolean resetMinimized();
}
