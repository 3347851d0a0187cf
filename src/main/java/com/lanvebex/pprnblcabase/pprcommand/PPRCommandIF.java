package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;

import java.util.Hashtable;

/**
 * Contract for commands run against PPR objects.
 */
public interface PPRCommandIF
{
    /**
     * These key strings are fixed literals. Anything that looks these entries up by the same
     * literal stops finding them if they change.
     */
    static final String SESSION_VOLATILE_PROPERTIES_CMD_KEY = "LCACommandObject";
    static final String SESSION_VOLATILE_PROPERTIES_PARMS_KEY = "LCACommandParms";

    /**
     * executes the command on a given PPR object.
     * 
     * @param session The calling session
     * @param parent The calling dialog, or null if not windowed
     * @param uid A PortalUID that represents an object
     * @param properties A properties Hashtable
     * @return The action controller to be returned by the caller
     */
    public ActionCtrlIF execute(CATSession session, CATDialog parent, PortalUID uid, Hashtable properties);
    /**
     * Same as the overload above, but with no target object uid.
     */
    public ActionCtrlIF execute(CATSession session, CATDialog parent, Hashtable properties);

    /**
     * returns the command's name.
     * 
     * @return The command name
     */
    public String getName();

    /**
     * returns the command's default icon.
     * 
     * @return The default icon
     */
    public String getIcon();
    
    /**
     * returns true if the command must request user confirmation.
     *
     * @return true if command must request user confirmation
     */
    public boolean confirm ();

    /**
     * returns this commands's message catalog.
     * 
     * @return The message catalog
     */
    public String getMsgCatalog();
    
    /**
     * indicates whether this command is supported for a multi-row selection or not
     *
     * @return <code>true</code> if command is enabled for multi-row selection, <code>false</code> if not
     */
    public boolean isMultiRowEnabled();
    
    /**
     * indicates whether this command is supported when the selection is empty or not
     *
     * @return <code>true</code> if command is enabled when the selection is empty, <code>false</code> if not
     */
    public boolean isZeroRowEnabled();
    
    /**
     * indicates whether this command is read-only or not
     */
    public boolean isReadOnly();

    /**
     * returns the localized text of the command's title.
     * 
     * @param session The calling session
     * @return The command's title
     */
    public String getTitle(CATSession session);

    /**
     * returns the localized text of the command's tooltip.
     * 
     * @param session The calling session
     * @return The command's tooltip
     */
    public String getTooltip(CATSession session);
}
