/*
 * Loads homelet descriptions from the XML files under resources/pprregistry/homepage in the
 * install path and caches them per session. There are two session properties: a table keyed by
 * homelet name, built on first use by initHomeletInfo, and a title-sorted list holding only
 * licensed homelets, built from that table. Each instance reads its area, product license and
 * message catalog from its XML node. instantiate rechecks the license and then creates the
 * controller class that the XML names.
 */
package com.lanvebex.pprnblcabase.homelet;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATITitleDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommandRule;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LCAHomeletInfo implements CATITitleDialog
{
	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCAHomeletInfo";
	private static final String PROP_HASH_NAME = "LCAJDialog.LCAJdgBase.LCAHomeletInfo";
	private static final String PROP_VECTOR_NAME = "LCAJDialog.LCAJdgBase.LCAHomeletInfo.Vector";
	protected static final String AREA_DEFAULT = "General";
	
	protected CATSession _session;
	protected String _area;
	protected String _name;
	protected String _license;
	protected CATXMLNode _xml;

	protected static Hashtable initHomeletInfo( CATSession session )
	{
		// The table is kept as a session property, so only the first call in a session scans the
		// disk; later calls return the same table, which also holds unlicensed homelets.
		Hashtable hi = (Hashtable)session.getProperty( PROP_HASH_NAME );
		if ( hi == null )
		{
			hi = new Hashtable();
			session.setProperty( PROP_HASH_NAME, hi );
			
			String home = session.getEnv().getValue( "CATInstallPath", null );
			File[]summaryinfo = CATUtilities.searchFiles( home, "resources/pprregistry/homepage", ".xml" );
			for ( int i = 0; i < summaryinfo.length; i++ )
			{
				File summaryFile = summaryinfo[i];
				String filename = summaryFile.getName();
				// Drops the last four characters, the length of the .xml suffix searched for, so
				// Orders.xml is stored under the key Orders, which also becomes the homelet name.
				filename = filename.substring(0, filename.length() - 4);
				
				CATXMLNode homeletInfo = CATXMLNode.createNode( summaryFile );
				hi.put( filename, new LCAHomeletInfo( session, filename, homeletInfo ) );
			}
		}

		return hi;
	}

/**
 * Returns a vector of the descriptions for all homelets that are installed
 * for the current session.
 */
	public static Vector getHomeletInfoList( CATSession session )
	{
		Hashtable homeletHash = initHomeletInfo( session );
		// The sorted list is cached separately, so each homelet's license is evaluated only once
		// per session, when the list is first built.
		Vector homeletInfoList = (Vector)session.getProperty( PROP_VECTOR_NAME );
		if ( homeletInfoList == null )
		{
			homeletInfoList = new Vector( homeletHash.size() );

			//---------------------------------
			// Insert into the list in order by
			// the Title of the homelet.
			//---------------------------------
			Enumeration homeletKeys = homeletHash.keys();
			while ( homeletKeys.hasMoreElements() )
			{
				LCAHomeletInfo homeletInfo = (LCAHomeletInfo)homeletHash.get( homeletKeys.nextElement() );
				if ( homeletInfo.checkLicense() )
				{
					String newtitle = homeletInfo.getTitle();
					int listsize = homeletInfoList.size();
					// Insertion sort by title: the loop runs one step past the end so that a title
					// sorting after all others is appended when i reaches listsize. compareTo is
					// case-sensitive, and an equal title goes after the existing one. Example:
					// with Alpha and Gamma listed, Beta passes Alpha (negative) and is inserted at
					// index 1.
					for ( int i = 0; i <= listsize; i++ )
					{
						if ( i == listsize )
						{
							homeletInfoList.addElement( homeletInfo );
							break;
						}
						else
						{
							LCAHomeletInfo currHomelet = (LCAHomeletInfo)homeletInfoList.elementAt( i );
							String currtitle = currHomelet.getTitle();
							if ( currtitle.compareTo( newtitle ) > 0 )
							{
								homeletInfoList.insertElementAt( homeletInfo, i );
								break;
							}
						}
					}
				}
			}

			session.setProperty( PROP_VECTOR_NAME, homeletInfoList );
		}
		return homeletInfoList;
	}

	/**
	 * Keeps the sorted order of the full list and takes homelets of the given area plus all
	 * General ones; a null area matches no area, so only General homelets are returned.
	 */
	public static Vector getHomeletInfoList( CATSession session, String area )
	{
		Vector allHomelets = getHomeletInfoList( session );
		Vector areaHomelets = new Vector( allHomelets.size() );
		Enumeration homelets = allHomelets.elements();
		while ( homelets.hasMoreElements() )
		{
			LCAHomeletInfo homelet = (LCAHomeletInfo)homelets.nextElement();
			if ( homelet.getHomeletArea().equals( area ) )
				areaHomelets.addElement( homelet );
			else if ( homelet.getHomeletArea().equals( AREA_DEFAULT ) )
				areaHomelets.addElement( homelet );
		}
		return areaHomelets;
	}

	/**
	 * Has no license check, unlike the list methods; returns null for an unknown name.
	 */
	public static LCAHomeletInfo getHomeletInfo( CATSession session, String name )
	{
		Hashtable homeletHash = initHomeletInfo( session );
		return (LCAHomeletInfo)homeletHash.get( name );
	}

	public LCAHomeletInfo( CATSession session, String name, CATXMLNode homeletInfo )
	{
		_session = session;
		_area = homeletInfo.getAttr( "HomeletArea", AREA_DEFAULT );
		_name = name;
		_license = homeletInfo.getAttr( "Product", null );
		_xml = homeletInfo;
	}

	protected LCAHomeletInfo( CATSession session, String area, String name, CATXMLNode homeletInfo )
	{
		_session = session;
		_area = area;
		// A null area becomes an empty string, so the equals calls in the area filter cannot throw
		// on it.
		if ( _area == null )
			_area = "";
		_name = name;
		_license = homeletInfo.getAttr( "Product", null );
		_xml = homeletInfo;
	}

	public boolean checkLicense()
	{
		boolean checkLicense = true;
		if ( _license != null )
		{
			// The rule name is the Product value followed by Product, so Product="Foo" looks up
			// FooProduct; a missing rule counts as licensed.
			PPRCommandRule rule = PPRCommandRule.getCommandRule( _license + "Product", _session );
			if ( rule != null )
				checkLicense = rule.evaluate( _session, null, null );
		}
		return checkLicense;
	}

	public String getHomeletArea()
	{
		return _area;
	}

	public String getName()
	{
		return _name;
	}

	public String getTitle()
	{
		String title = null;
		String msgCatalog = getMsgCatalog();
		if ( msgCatalog != null )
			title = _session.getMessageCatalog().get( msgCatalog, _name + ".Title" );
		if ( title == null )
			title = _name;
		return title;
	}

	public CATXMLNode getXmlInfo()
	{
		return _xml;
	}

	public String getDescription()
	{
		String desc = null;
		String msgCatalog = getMsgCatalog();
		if ( msgCatalog != null )
			desc = _session.getMessageCatalog().get( msgCatalog, _name + ".Description" );
		if ( desc == null )
			desc = _name;
		return desc;
	}
	
	public String getMsgCatalog() {
		return _xml.getAttr("MsgCatalog", null);
	}

	public LCAHomeletIF instantiate(CATDialog parent)
	{
		WSTrace trace = WSTraceMgr.startMethod( TRACE_NAME,
												"LCAHomeletInfo::instantiate" );
		LCAHomeletIF homelet = null;

		try
		{
			// ----------------------------------------------------------------
			// If there is a license attached, resolve the PPRCommandRule.
			// ----------------------------------------------------------------
			if ( _license != null )
			{
				boolean licok = true;
				CATSession session = parent.getSession();

				// Same test as checkLicense but with the parent dialog's session; a failed check
				// returns null, and the finally block still ends the trace.
				PPRCommandRule rule = PPRCommandRule.getCommandRule( _license + "Product", session );
				if ( rule != null )
					licok = rule.evaluate( session, null, null );
				if ( !licok )
				{
					return homelet;
				}
			}

			String classname = _xml.getAttr( "Class", _xml.getAttr( "Controller", LCAHomeletBase.class.getName() ) );
			if ( classname != null )
			{
				// Needs a public no-argument constructor; a missing class or a failing constructor
				// is caught below and traced, and null is returned.
				Object obj = Class.forName( classname ).newInstance();
				if ( obj instanceof LCAHomeletIF )
				{
					homelet = (LCAHomeletIF)obj;
					homelet.initHomeletDefinition( parent, _name, _xml );
				}
				else
					trace.println( "Homelet " + _name + " controller " + classname + " is not an LCAHomeletIF." );
			}
		}
		catch ( Exception exc )
		{
			trace.println( "Exception " + exc.toString() + " instantiating homelet " + _name );
		}
		finally
		{
			trace.endMethod();
		}

		return homelet;
	}

}
