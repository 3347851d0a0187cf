package com.lanvebex.PPRNBregistry.action.model;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRep;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionAdapterSessionIF;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuModelDisabledEx;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

/**
 * Stand-in for the host's action menu: the actions that the action adapters of a context (an
 * adapter, such as ENOVIA; by default the first object's) offer on the objects of the menu. The
 * adapters of a context are the Adapter children (name, class: an ActionAdapterSessionIF) of
 * resources/pprregistry/action/CONTEXT.xml along CATInstallPath. An item is NAME/ACTION, with the
 * action's title and icon, disabled where the action is.
 */
public class ActionMenuModel implements CATMenuModel, CATMenuModelDisabledEx
{
    protected final CATDialog _dialog;
    private final String _context;
    private PortalUID[] _uids = new PortalUID[0];
    private LinkedHashMap<String, ActionRep> _actions;

    public ActionMenuModel(CATDialog iDialog, String iContext)
    {
        _dialog = iDialog;
        _context = iContext;
    }

    public void setObjectUID(CATSession iSession, PortalUID[] iUIDs)
    {
        _uids = iUIDs;
    }

    /** The objects the actions are offered on. */
    public PortalUID[] retrievePortalUIDList()
    {
        return _uids;
    }

    private LinkedHashMap<String, ActionRep> actions()
    {
        if (_actions != null) return _actions;
        _actions = new LinkedHashMap<String, ActionRep>();
        CATSession session = _dialog.getSession();
        PortalUID[] uids = retrievePortalUIDList();
        if (uids == null) uids = new PortalUID[0];
        String context = (_context != null || uids.length == 0) ? _context : uids[0].getAdapter();
        File file = CATUtilities.searchFile(session.getEnv().getValue("CATInstallPath", null), "resources/pprregistry/action/" + context + ".xml");
        if (file == null) return _actions;
        for (Enumeration e = CATXMLNode.createNode(file).getChildren(); e.hasMoreElements(); )
        {
            CATXmlDefaultNode adapter = (CATXmlDefaultNode)e.nextElement();
            try
            {
                ActionAdapterSessionIF actionAdapter = (ActionAdapterSessionIF)Class.forName(adapter.getAttributeValue("class")).getDeclaredConstructor().newInstance();
                for (Enumeration<ActionRep> r = actionAdapter.getActionsOn(session, uids).elements(); r.hasMoreElements(); )
                {
                    ActionRep rep = r.nextElement();
                    _actions.put(adapter.getAttributeValue("name") + "/" + rep.getName(), rep);
                }
            }
            catch (ReflectiveOperationException ex)
            {
                throw new IllegalStateException("Cannot make the action adapter " + adapter.getAttributeValue("class"), ex);
            }
        }
        return _actions;
    }

    /** The actions on the objects as they are now; the menu's other answers are about these. */
    public Enumeration getItems(String iCommandID, Object iContext)
    {
        _actions = null;
        return Collections.enumeration((iCommandID == null) ? actions().keySet() : Collections.<String>emptySet());
    }

    public String getItemLabel(String iCommandID, Object iContext)
    {
        return actions().get(iCommandID).getTitle();
    }

    public String getItemIcon(String iCommandID, Object iContext)
    {
        return actions().get(iCommandID).getIcon();
    }

    public boolean isDisabled(String iCommandID, Object iContext)
    {
        return !actions().get(iCommandID).isEnabled();
    }
}
