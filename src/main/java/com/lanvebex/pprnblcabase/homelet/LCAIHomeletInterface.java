package com.lanvebex.pprnblcabase.homelet;

import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjsystem.CATXMLNode;

/**
 * A customizable homelet, made by HomeletInfo from the Controller of its definition.
 */
public interface LCAIHomeletInterface
{
    void initFromXml(CATFrame parent, String name, CATXMLNode xml);
}
