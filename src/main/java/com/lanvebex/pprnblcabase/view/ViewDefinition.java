package com.lanvebex.pprnblcabase.view;

import com.lanvebex.catjdialog.CATColumnSort;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Objects of the class contain description of a view type.
 */
public class ViewDefinition
{
	protected Vector vAttrOrder;
	protected Vector vAttrShow;
	protected Hashtable hSortInfo;
	protected boolean bIsNotSorted;
	
	public ViewDefinition(Vector all, Vector show, Hashtable sort)
	{
		// The vectors and the table are kept by reference, not copied. Later changes made by the
		// caller show up here.
		vAttrOrder = all;
		vAttrShow = show;
		hSortInfo = sort;
	}

	public boolean isNotSorted()
	{
		return bIsNotSorted;
	}

	public void setNotSorted()
	{
		// Once set, the not-sorted flag can't be cleared, and it starts false.
		bIsNotSorted = true;
	}

	public Vector getTypeAttrs()
	{
		return vAttrOrder;
	}

	public Vector getvViewAttr()
	{
		return vAttrShow;
	}

	public void setvViewAttr(Vector vViewAttrs)
	{
		vAttrShow = vViewAttrs;
	}

	public Hashtable getSortInfo()
	{
		return hSortInfo;
	}

	/**
	 * Returns the first attribute of the ViewDefinition.
	 */
	public ENOVIAttribute getFirstAttribute()
	{
		// This throws if the attribute order vector is empty.
		return (ENOVIAttribute) vAttrOrder.elementAt(0);
	}

	/**
	 * Compare attributes and sort orders between each ViewDefinition.
	 * And check if the list needs to be refreshed.
	 * @param vd the ViewDefinition to compare with 'this'.
	 * @param bCheckSort checks the sort orders if true.
	 */
	public boolean isListRefreshNeeded(ViewDefinition vd, boolean bCheckSort)
	{
		boolean bRev = isShownAttrChanged(vd);
		if (bCheckSort)
			bRev = bRev || isSortOrderChanged(vd);
		return bRev;
	}

	/**
	 * Compare attributes between each ViewDefinition.
	 * And check if the list needs to be refreshed
	 * The method assumes that attributes should already be sorted from low to high, so this simply
	 * compares the vectors.
	 */
	protected boolean isShownAttrChanged(ViewDefinition vd)
	{
		Vector attrs = vd.getvViewAttr();
		// Attributes are compared by position. The same attributes in a different order count as a
		// change.
		if (attrs.size() != this.vAttrShow.size())
			return true;
		else
			for (int i=0; i<attrs.size(); i++)
			{
				ENOVIAttribute position1 = (ENOVIAttribute) attrs.elementAt(i);
				ENOVIAttribute position2 = (ENOVIAttribute) this.vAttrShow.elementAt(i);
				if (!position1.equals(position2)) // ordering has changed
					return true;
			}
		return false;
	}

	/**
	 * Compare the sort orders between each ViewDefinition.
	 * And check if the list needs to be refreshed
	 */
	public boolean isSortOrderChanged(ViewDefinition vd)
	{
		// A different not-sorted flag counts as a change before any sort info is read.
		if (this.isNotSorted() != vd.isNotSorted())
			return true;

		Hashtable sortInfo = vd.getSortInfo();
		// Null sort info in vd always counts as a change. A null table on this side throws on
		// size().
		if (sortInfo == null)
			return true;
		else if (sortInfo.size() != this.hSortInfo.size())
			return true;

		// Since the sizes are equal and every key of vd must be found here, the key sets match.
		// Only the ascending flag is compared after that, and other sort settings are ignored.
		Enumeration attrs = sortInfo.keys();
		while (attrs.hasMoreElements())
		{
			ENOVIAttribute attr = (ENOVIAttribute) attrs.nextElement();
			Object os = null;
	        if ((os = hSortInfo.get(attr)) == null)
	            return true;
	        CATColumnSort newSort = (CATColumnSort) sortInfo.get(attr);
			CATColumnSort oldSort = (CATColumnSort) os;

			if (newSort._ascending != oldSort._ascending)
				return true;
		}
		return false;
	}
	
}
