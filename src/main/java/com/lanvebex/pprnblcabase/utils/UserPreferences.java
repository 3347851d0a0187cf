package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjdialog.CATColumnSort;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.view.ViewDefinition;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The preferences of the signed-on user: the list views saved per controller class and object
 * type, the default one among them, and how an ID card shows its commands ("Button Bar" or
 * "Toolbar"). They are kept in the settings repository (CATSettingsUtils), category
 * LCAUserPreferences, one setting per user and key, so that they outlive the session. A view is
 * kept by its attribute IDs and read back with the type's attributes.
 */
public class UserPreferences
{
	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.UserPreferences";

	private static final String REPO_NAME = "LCAUserPreferences";

	protected String _user;

	protected UserPreferences(String user)
	{
		_user = user;
	}

	/**
	 * The preferences of the user signed on in the dialog's session.
	 */
	public static UserPreferences get(CATDialog dialog)
	{
		return new UserPreferences(LCAJDialogUtils.getLogonToken(dialog.getSession()).getUserId());
	}

	/**
	 * How the ID card shows an object's commands, "Button Bar" unless the user chose "Toolbar".
	 */
	public String getIdCardCommandView()
	{
		Object view = CATSettingsUtils.getObjectFromRepo(REPO_NAME, _user + ".IdCardCommandView");
		return (view == null) ? "Button Bar" : (String) view;
	}

	/**
	 * The setting name of the current user's key, or null before logon.
	 */
	protected static String setting(String key)
	{
		String user = LCAJDialogUtils.getCurrentUser();
		return (user == null) ? null : user + "." + key;
	}

	/**
	 * The names of the views saved for the class and type, after Standard and Full; null if none
	 * is saved.
	 */
	public static String[] getViewNames(String className, String objectType)
	{
		Vector names = (Vector) CATSettingsUtils.getObjectFromRepo(REPO_NAME, setting("Views." + className + "." + objectType));
		if (names == null)
			return null;
		names.insertElementAt("Full", 0);
		names.insertElementAt("Standard", 0);
		String[] result = new String[names.size()];
		names.copyInto(result);
		return result;
	}

	/**
	 * Saves the view under its name for the class and type.
	 */
	public static void setViewDefinition(String className, String objectType, String viewName, ViewDefinition vd)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "UserPreferences::setViewDefinition");
		try
		{
			String key = "Views." + className + "." + objectType;
			Vector names = (Vector) CATSettingsUtils.getObjectFromRepo(REPO_NAME, setting(key));
			if (names == null)
				names = new Vector();
			if (!names.contains(viewName))
				names.addElement(viewName);

			Hashtable sort = null;
			if (vd.getSortInfo() != null)
			{
				sort = new Hashtable();
				for (Enumeration e = vd.getSortInfo().keys(); e.hasMoreElements();)
				{
					ENOVIAttribute attr = (ENOVIAttribute) e.nextElement();
					CATColumnSort colSort = (CATColumnSort) vd.getSortInfo().get(attr);
					sort.put(attr.getID(), new int[] { colSort._col, colSort._ascending ? 1 : 0 });
				}
			}
			Object[] view = { ids(vd.getTypeAttrs()), ids(vd.getvViewAttr()), sort, Boolean.valueOf(vd.isNotSorted()) };
			trace.println("view " + viewName + " of " + className + "/" + objectType + ": " + view[1]);

			CATSettingsUtils.setObjectToRepo(REPO_NAME, setting(key + "." + viewName), view);
			CATSettingsUtils.setObjectToRepo(REPO_NAME, setting(key), names);
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * The view saved under the name for the class and type, with the type's attributes, or null.
	 */
	public static ViewDefinition getViewDefinition(String className, String objectType, String viewName)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "UserPreferences::getViewDefinition");
		try
		{
			Object[] view = (Object[]) CATSettingsUtils.getObjectFromRepo(REPO_NAME,
					setting("Views." + className + "." + objectType + "." + viewName));
			CATSession session = CATSession.getCurrentSession();
			if (view == null || session == null)
				return null;

			ENOVIType type = ENOVTypeFactory.getTypeEngine(LCAJDialogUtils.getLogonToken(session))
					.getType(objectType, ENOVTypeMask.LIST_MASK);
			Vector all = new Vector();
			Hashtable byId = new Hashtable();
			for (Enumeration e = ((Vector) view[0]).elements(); e.hasMoreElements();)
			{
				ENOVIAttribute attr = (type == null) ? null : type.getAttribute((String) e.nextElement());
				// An attribute that the type no longer has is left out.
				if (attr != null)
				{
					all.addElement(attr);
					byId.put(attr.getID(), attr);
				}
			}
			Vector shown = new Vector();
			for (Enumeration e = ((Vector) view[1]).elements(); e.hasMoreElements();)
			{
				Object attr = byId.get(e.nextElement());
				if (attr != null)
					shown.addElement(attr);
			}

			Hashtable sortInfo = null;
			if (view[2] != null)
			{
				sortInfo = new Hashtable();
				for (int i = 0; i < all.size(); i++)
				{
					ENOVIAttribute attr = (ENOVIAttribute) all.elementAt(i);
					int[] sort = (int[]) ((Hashtable) view[2]).get(attr.getID());
					if (sort != null)
					{
						CATColumnSort colSort = new CATColumnSort();
						colSort._col = sort[0];
						colSort._ascending = (sort[1] == 1);
						sortInfo.put(attr, colSort);
					}
				}
			}

			ViewDefinition vd = new ViewDefinition(all, shown, sortInfo);
			if (((Boolean) view[3]).booleanValue())
				vd.setNotSorted();
			return vd;
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Makes the named view the default one of the class and type.
	 */
	public static void setDefaultView(String className, String objectType, String viewName)
	{
		CATSettingsUtils.setObjectToRepo(REPO_NAME, setting("DefaultView." + className + "." + objectType), viewName);
	}

	/**
	 * The name of the default view of the class and type, or null.
	 */
	public static String getDefaultViewName(String className, String objectType)
	{
		return (String) CATSettingsUtils.getObjectFromRepo(REPO_NAME, setting("DefaultView." + className + "." + objectType));
	}

	/**
	 * The default view of the class and type if it is a saved one, else null.
	 */
	public static ViewDefinition getDefaultView(String className, String objectType)
	{
		String name = getDefaultViewName(className, objectType);
		return (name == null) ? null : getViewDefinition(className, objectType, name);
	}

	protected static Vector ids(Vector attrs)
	{
		Vector ids = new Vector();
		for (int i = 0; i < attrs.size(); i++)
			ids.addElement(((ENOVIAttribute) attrs.elementAt(i)).getID());
		return ids;
	}
}
