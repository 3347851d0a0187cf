/*
 * Serves a paged, single-column table of PortalUID keys and keeps the last requested page and the
 * key count in memory, so a repeated request for the same page skips the reload. getKeys fetches a
 * page through the superclass, adds a Nickname parameter holding the object name to each key and
 * caches the resulting strings. getCell, getImage and getType then resolve display data for each
 * key through the naming and icon services. clearCache drops both cached values and this model's
 * volatile session properties, then refreshes the content.
 */
package com.lanvebex.pprnblcabase.model;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.PPRNBregistry.services.icon.PPRObjectIconServices;
import com.lanvebex.PPRNBregistry.services.naming.PPRObjectNameServices;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;

/** Paged table model displaying PortalUID keys in a single column, with the object name
 * and, when supported, the list icon of each object.
 **/


public class LCAPortalUIDPagedTableModel extends ENOVDataPPRTableModel
{

private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCAPortalUIDPagedTableModel.";

  /**
  * Cell value cache
  */
  protected String[] _cache = null;
  /**
   * A value of -1 marks an empty cache; _cacheOffset is the offset of the page held in _cache.
   */
  protected int _cacheOffset = -1;
  protected int _cacheCount  = -1;
  /**
   * When true, getKeys returns at once and leaves the caller's array untouched.
   */
  protected boolean _noValidData = false ;
  /**
   * When false, neither the count nor the page is kept, and keys come straight from the superclass
   * without the Nickname parameter.
   */
  protected boolean _doCache = true;

  /** 
  * default column title 
  */
  public String _dftColumnTitle = "";

  public LCAPortalUIDPagedTableModel(CATTable table, 
                                   String typeName, 
                                    ENOVIClientCommand cmd,
                                    String resultParameter)
    {
    super(table, typeName, cmd, resultParameter);
    }

  /** 
  * Flush cache, ie, decache ids and decache the associated cached count
  */
  public void clearCache() 
    {
    _cacheOffset = -1;
    _cacheCount  = -1;
    _cache = null;
    // The property names are this object's string form followed by Count or Data.
    _session.removeVolatileProperty(this + "Count");
    _session.removeVolatileProperty(this + "Data");
    // Refreshing after the flush makes the next reads go back to the superclass.
    refreshContent();
    } 

  public int getKeyCount()
    {
    if(_cacheCount != -1) return _cacheCount;
    int count = super.getKeyCount();
    if(_doCache) _cacheCount = count;
    return count;
    }

  public void getKeys(int offset, String[] keys)
  {
    if(_noValidData) return ;
  
    /*
    ** Reload the keys unless the requested page is the cached one.
    */
    if(_cache==null || offset != _cacheOffset || keys.length != _cache.length)
    {
      // The page is reloaded when nothing is cached or the offset or array length differs. After
      // offset 20 with 10 keys, the same request is copied from _cache, while offset 30 or a
      // 15-key array reloads.
      super.getKeys(offset, keys);
      if(_doCache)
      {
        _cacheOffset = offset;
        _cache = new String[keys.length];
        for (int i=0; i<keys.length; i++)
        {
          // The caller ends up with portalUID.toString() carrying the Nickname, not the raw key.
          PortalUID portalUID = getPortalUID(keys[i]);
          portalUID.addParameter("Nickname", PPRObjectNameServices.getObjectName(super._session, portalUID));
          _cache[i] = portalUID.toString();
        }
        System.arraycopy(_cache,0,keys,0,keys.length);
      }
    }
    else
    {
      System.arraycopy(_cache,0,keys,0,keys.length);
    }
  }

  public String getColumnTitle( int col)
  {
    return _dftColumnTitle;
  }

        public boolean isColumnSortable(int column){
            return false;
        }

        public int getColumnAlignment(int column){
            return 0;
        }


	public int getColumnCount()
	{
		return 1;
	}

	public String getCell(String keyName, int column)
	{
		String res = "";
		if (keyName != null)
		{
			// A null key yields an empty cell.
			PortalUID portalUID = getPortalUID(keyName);
			res = PPRObjectNameServices.getObjectName(super._session, portalUID);
		}
		return res;
	}

	public int getType(String keyName, int column)
	{
	  // Returns 1 or 0 depending on whether list icons are supported for the given adapter name.
	  return PPRObjectIconServices.isListIconSupported(super._session, "ENOVIA") ? 1 : 0;
	}

	public String getImage(String keyName, int column)
	{
	  return PPRObjectIconServices.getListIconName(super._session, keyName);
	}

	public boolean isListExportable()
	{
		return false;
	}

	public PortalUID getPortalUID(String keyName)
	{
            return PortalUIDServices.convertToUID(keyName);
	}

        public String getTablePrefsRepository (CATTable table)
        {
                return null;
        }
 
} // End LCAPortalUIDPagedTableModel
