/*
 * Loads per-command settings from the XML definition at resources/command/definition/<name>.xml
 * and caches them by name. getCommandInfo returns the cached instance or builds one, and
 * initialize fills its fields from XML attributes, each with a default.
 */
package com.lanvebex.pprnblcabase.command;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.util.Hashtable;

public class LCACommandInfo {

    /**
     * Static cache keyed by command name and shared by all sessions, so the first session to load
     * a name fixes its settings.
     */
    private static Hashtable cmdInfoList=new Hashtable();
    
    protected String        _name=null;
    protected boolean       _readOnly=false;
    protected String        _icon=null;
    protected String        _msgctg=null;
    protected String        _sessHookup=null;
    
    /**
     * A null name throws NullPointerException. When no XML is found, null is returned and nothing
     * is cached, so the next call reads the file again.
     */
    public static LCACommandInfo getCommandInfo( String name, CATSession session ) {
        if (name==null) throw new NullPointerException();
        LCACommandInfo cmd=(LCACommandInfo) cmdInfoList.get(name);
        if (cmd!=null) return cmd;
        
        CATXMLNode xml=LCAJDialogUtils.getXmlData("resources/command/definition/"+name+".xml",session);
        if (xml!=null) {
            cmd = new LCACommandInfo(name);
            cmd.initialize(xml);
            cmdInfoList.put(name,cmd);
        }
        return cmd;
    }
    
    public LCACommandInfo(String name) {
        _name=name;
    }
    
    protected void initialize(CATXMLNode xml) {
        String readOnly=xml.getAttr("readonly","false");
        // Any value other than "true", in any case, gives false.
        this._readOnly="true".equalsIgnoreCase(readOnly);
        _icon=xml.getAttr("icon","lcaUnknownCmd");
        _msgctg=xml.getAttr("msgcatalog","lcaJDialogCmds");
        _sessHookup=xml.getAttr("hookupname","command");
    }
    
    public String getName() {
        return _name;
    }
    
    public boolean isReadOnly() {
        return _readOnly;
    }
    
    public String getIcon() {
        return _icon;
    }
    
    public String getMsgCatalog() {
        return _msgctg;
    }

    public String getSessionHookup() {
        return _sessHookup;
    }
    
}
