package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.util.Hashtable;

/**
 * Command definition read from an XML file. Instances are cached per command name for the life of
 * the class.
 */
public class PPRCommandInfo
{
    /**
     * Static cache shared by all sessions, keyed by command name. Entries are never removed.
     */
    private static Hashtable cmdInfoList = new Hashtable();

    protected String _name = null;
    protected boolean _readOnly = false;
    protected String _icon = null;
    protected String _msgctg = null;
    protected String _license = null;
    protected String _path = null;

    //=========================================================================
    // public PPRCommandInfo getCommandInfo(String name, CATSession session)
    //
    // Load a command definition from an XML file and return the PPRCommandInfo for
    // this command.  The command definition is cached for later retrieval.
    //
    // NOTE: This is very similar to PPRCommandRule.getCommandRule()  We should
    // consider having PPRCommandRule inherit from PPRCommandInfo to eliminate the
    // code duplication as well as merge these two XML definition files.
    //=========================================================================
    public static PPRCommandInfo getCommandInfo(String name, CATSession session)
    {
        String key = name;
        // A cached definition is returned as is, even when the session differs from the one that
        // loaded it.
        PPRCommandInfo cmdInfo = (PPRCommandInfo) cmdInfoList.get(key);

        if (cmdInfo != null)
            return cmdInfo;

        // For example, the name "Delete" gives
        // "resources/pprregistry/command/definition/Delete.xml".
        String filePath = "resources/pprregistry/command/definition/" + name + ".xml";

        CATXMLNode xmlData = null;
        xmlData = LCAJDialogUtils.getXmlData(filePath, session);

        // A missing or unreadable file gives null and is not cached, so every later call tries the
        // file again.
        if (xmlData != null)
        {
            cmdInfo = new PPRCommandInfo(key);
            cmdInfo.initialize(xmlData);
            cmdInfoList.put(key, cmdInfo);
        }

        return cmdInfo;
    }

    public PPRCommandInfo(String name)
    {
        _name = name;
    }

    protected void initialize(CATXMLNode xmlNode)
    {
        // The lowercase attribute name wins over the capitalized one, and the literal default
        // applies only when both are absent. Read-only is set only when the value equals "true",
        // ignoring case.
        _readOnly = "true".equalsIgnoreCase(xmlNode.getAttr("readonly", xmlNode.getAttr("ReadOnly","false")));
        _icon = xmlNode.getAttr("icon", xmlNode.getAttr("Icon","DefaultToolbarIcon"));
        _msgctg = xmlNode.getAttr("msgcatalog", xmlNode.getAttr("MsgCatalog","PPRCommands"));
        // When neither attribute is present, the product license is the string "Default".
        _license = ((CATXMLNode)xmlNode).getAttr("product", ((CATXMLNode)xmlNode).getAttr("Product","Default"));
        _path = xmlNode.getAttr("path", xmlNode.getAttr("Path",""));
    }

    //=========================================================================
    // Accessor Methods
    //=========================================================================
    public String getName()
    {
        return _name;
    }
    
    public String getPath()
    {
        return _path;
    }
    
    public boolean isReadOnly()
    {
        return _readOnly;
    }

    public String getIcon()
    {
        return _icon;
    }

    public String getMsgCatalog()
    {
        return _msgctg;
    }

    public String getProductLicense()
    {
        return _license;
    }
}
