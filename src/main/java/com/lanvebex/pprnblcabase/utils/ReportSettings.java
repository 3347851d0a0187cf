package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catweb.tools.resource.ResourceServices;
import com.lanvebex.xmlparser.xmlutils.XMLReader;
import com.lanvebex.xmlparser.xmlutils.XMLValidatingReader;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

// File ReportSettings.java Class ReportSettings
//
//=======================================================================
/**
 * The ReportSettings class helps to have summary information about objects, views and layouts.
 */
//=======================================================================
public class ReportSettings
{
  /** Instance XMLDocument */
public Document Doc;
/** Instance Root Node */
public Node rootNode;

  //-----------------------------------------------------------------
  /**
   * Constructs a ReportSettings
   */
  //-----------------------------------------------------------------

 public ReportSettings()
 {
   // Load failures are only printed. Doc and rootNode then stay null, getViews and getLayouts
   // return empty vectors and getObjectInformation an empty description.
   try
     {
      getXMLDocument();
     }
     catch(Exception ex)
     {
       ex.printStackTrace();
     }
 }

  //-----------------------------------------------------------------
  /**
   * getXMLDocument method of ReportSettings
   * loads the ReportSettings.xml document and its root node
   */
  //-----------------------------------------------------------------

  private void getXMLDocument()
                           throws Exception
  {
    String szFileToInstantiate = new String ("ReportSettings.xml");

    //Utilization of the Validating Reader
    XMLReader reader = new XMLValidatingReader();

    //To read validate with XMLReportEntityResolver file
    InputStream xmlstream = ResourceServices.getInstance().getResourceAsStream(szFileToInstantiate);
    // A missing resource is only reported. Parsing still goes ahead with the null stream.
    if(xmlstream==null){
     System.out.println("InputStream is null");
    }
    // The resolver serves ReportDecl.dtd from the classpath, so validation reads the DTD bundled
    // with the code.
    reader.setEntityResolver(new XMLReportEntityResolver());
    Doc=reader.parseDocument(xmlstream);
    if (Doc==null){
     System.out.println("Doc is null");
    }
    else
    {
     rootNode = Doc.getDocumentElement();
    }
  }

  //-----------------------------------------------------------------
  /**
   * getViewsNode method of ReportSettings
   * return all the nodes view for an object
   */
  //-----------------------------------------------------------------
  private Vector getViewsNode (String am_Object)
  {
   Vector nodes = new Vector();
   if (rootNode instanceof Element)
   {
    String elementName = ((Element)rootNode).getTagName();
    // Anything but a ReportSettings root element yields an empty result.
    if (elementName.equals("ReportSettings"))
    {
     if (rootNode.hasChildNodes())
     { int find = 0 ;
       // getElementsByTagName searches all descendants, not just direct children. Only the first
       // Object whose Name matches is used, because find stops the loop.
       NodeList objectsNodes = ((Element)rootNode).getElementsByTagName("Object");
       // Test if the Object exists
       for (int i=0;(i<objectsNodes.getLength())&& (find==0);i++)
       { Node nodeObject = objectsNodes.item(i);
         Element elt = (Element)objectsNodes.item(i);
         // Names must match exactly, including case.
         if ((elt.getAttribute("Name")).compareTo(am_Object)==0)
          { find = 1;
            if(nodeObject.hasChildNodes())
            {
             // All View descendants of the matched object are collected, in document order.
             NodeList viewsNodes = ((Element)nodeObject).getElementsByTagName("View");
             for (int j=0; j<viewsNodes.getLength(); j++)
             nodes.addElement(viewsNodes.item(j));
            }
          }
       }
     }
    }
   }
   return nodes;
  }

  //-----------------------------------------------------------------
  /**
   * getLayoutsNode method of ReportSettings
   * return all the nodes layout for a view
   */
  //-----------------------------------------------------------------
  private Vector getLayoutsNode (String am_Object, String am_view)
  {
    Vector layouts = new Vector();
    Vector nodes = getViewsNode(am_Object);
    // Layouts come from the first view whose Name matches, within the first matching object.
    if (nodes.size()> 0)
    {
     int find = 0 ;

     for (int i=0; (i<nodes.size())&&( find==0);i++)
     { Node nodeView = (Node)nodes.elementAt(i);
       Element elt = (Element)nodes.elementAt(i);
       if ((elt.getAttribute("Name")).compareTo(am_view)==0)
       { find = 1;
         if(nodeView.hasChildNodes())
         {
         NodeList layoutsNodes = ((Element)nodeView).getElementsByTagName("Layout");
           for (int j=0; j<layoutsNodes.getLength(); j++)
           layouts.addElement(layoutsNodes.item(j));
         }
       }
     }
    }
    return layouts;
  }

  //-----------------------------------------------------------------
  /**
   * getViews method of ReportSettings
   * return all the views for an object ...CATJ style
   */
  //-----------------------------------------------------------------
  public Vector getViews (String am_Object)
  {
   Vector vview = new Vector();
   Vector nodes = getViewsNode(am_Object);
   if (nodes.size()> 0)
   {
    for (int i=0;i<nodes.size();i++)
    { Element eltView = (Element)nodes.elementAt(i);
      // Only the Name attribute is returned. An element without one contributes "" under DOM
      // rules.
      vview.addElement((eltView.getAttribute("Name")));
    }
   return vview;
   }
   return vview;
  }

  //-----------------------------------------------------------------
  /**
   * getLayouts method of ReportSettings
   * return all the layouts for a view an object ...CATJ style
   */
  //-----------------------------------------------------------------
  public Vector getLayouts (String am_Object,String am_view)
  {
   Vector vlayout = new Vector();
   Vector nodes = getLayoutsNode(am_Object,am_view);
   if (nodes.size()> 0)
   { for (int i=0;i<nodes.size();i++)
     { Element eltView = (Element)nodes.elementAt(i);
       vlayout.addElement((eltView.getAttribute("Name")));
     }
   return vlayout;
   }
   return vlayout;
  }

  //-----------------------------------------------------------------
  /**
   * getElementName method of ReportSettings
   * return the value's name of an node
   */
  //-----------------------------------------------------------------
  private String getElementName(Node nodeName)
  {
   String nameElement = new String ();
   nameElement = ((Element)nodeName).getAttribute("Name");
   return nameElement;
  }

  //-----------------------------------------------------------------
  /**
   * getElementDescription method of ReportSettings
   * return the value's description of an node
   */
  //-----------------------------------------------------------------
  private String getElementDescription(Node nodeDescription)
  {
   String descElement = new String ();
   descElement = ((Element)nodeDescription).getAttribute("Description");
   return descElement;
  }
  //-----------------------------------------------------------------
  /**
   * getElementLocalization method of ReportSettings
   * return the value's Localization of an node
   */
  //-----------------------------------------------------------------
  private String getElementLocalization(Node nodeLocalization)
  {
   String locElement = new String ();
   locElement = ((Element)nodeLocalization).getAttribute("Localization");
   return locElement;
  }
  //-----------------------------------------------------------------
  /**
   * getObjectInformation method of ReportSettings
   * return a string for description of an object
   */
  //-----------------------------------------------------------------
  public String getObjectInformation (String am_Object,String am_View)
  {
   String descObject = new String ();
   // Returns "" when the object is not found. The view argument plays no part in the lookup.
   if (rootNode != null && rootNode.hasChildNodes())
   {
     int find = 0 ;
     NodeList objectsNodes = ((Element)rootNode).getElementsByTagName("Object");
     for (int i=0;(i<objectsNodes.getLength())&& (find==0);i++)
     { Node nodeObject = objectsNodes.item(i);
       Element elt = (Element)objectsNodes.item(i);
       if ((elt.getAttribute("Name")).compareTo(am_Object)==0)
         { find = 1;
           descObject= getElementDescription(nodeObject);
         }
      }
    }
   return descObject;
 }

  //-----------------------------------------------------------------
  /**
   * getViewInformation method of ReportSettings
   * return a vector for elements of a view
   * Vector which contains :
   *  values[0]=View's description
   *  values[1]=View's Localization.
   */
  //-----------------------------------------------------------------
public Vector getViewInformation (String am_Object,String am_View)
 {
   // Empty when the view is not found, otherwise exactly two entries: description, then
   // localization.
   Vector values = new Vector();
   Vector nodes = getViewsNode(am_Object);
   int find = 0;
   for (int i=0; (i<nodes.size())&&( find==0);i++)
   { Node nodeView = (Node)nodes.elementAt(i);
     Element elt = (Element)nodes.elementAt(i);
     if ((elt.getAttribute("Name")).compareTo(am_View)==0)
       { find = 1;
         String descView= getElementDescription (nodeView);
         String locView = getElementLocalization (nodeView);
         values.addElement(descView);
         values.addElement(locView);
       }
   }
   return values;
 }
 //-----------------------------------------------------------------
  /**
   * getLayoutInformation method of ReportSettings
   * return a vector for elements of a layout
   * Vector which contains :
   *  values[0]=Layout's description
   *  values[1]=Layout's Localization
   *  values[2]=Layout's Converter
   *  values[3]=Layout's Argts
   */
  //-----------------------------------------------------------------
  public Vector getLayoutInformation (String am_Object,String am_View,String am_Layout)
  {
   // Empty when the layout is not found, otherwise exactly four entries: description,
   // localization, Converter, Argts.
   Vector values = new Vector();
   Vector nodes = getLayoutsNode(am_Object,am_View);
   int find = 0;
   for (int i=0; (i<nodes.size())&&( find==0);i++)
   { Node nodeLayout = (Node)nodes.elementAt(i);
     Element elt = (Element)nodes.elementAt(i);
     if ((elt.getAttribute("Name")).compareTo(am_Layout)==0)
       { find = 1;
         String descLayout = getElementDescription (nodeLayout);
         String locLayout = getElementLocalization (nodeLayout);
         String convLayout = ((Element)nodeLayout).getAttribute("Converter");
         String argLayout = ((Element)nodeLayout).getAttribute("Argts");
         values.addElement(descLayout);
         values.addElement(locLayout);
         values.addElement(convLayout);
         values.addElement(argLayout);
       }
   }
  return values;
  }

// The class XMLReportEntityResolver implements EntityResolver
// Constructs a XMLReportEntityResolver
// Allows to read the DTD and link it to the XML file.
//=======================================================================
class XMLReportEntityResolver implements EntityResolver
{

  private InputSource readDocument (String name)
  {
    String sDir = "";
    InputStream s = null;
    BufferedInputStream buf_s = null;

    /** Find the file with the name passed in the CLASSPATH */
    if (buf_s == null) {
      try {
	// The leading "/" makes the name an absolute classpath path, e.g. "/ReportDecl.dtd".
	sDir = "/" + name;
	s = getClass().getResourceAsStream(sDir);
	if (s != null) buf_s = new BufferedInputStream(s);
      } catch (Throwable t) {}
    }
    if (buf_s == null) {
      System.out.println ("Unable to open file" + sDir);
      return null;
    }
    return (new InputSource(buf_s));
  }

    public InputSource resolveEntity( String publicID, String systemID )
	{
		// Only system IDs ending in ReportDecl.dtd are redirected. Returning null lets the parser
		// resolve the rest by its default means.
		if ( systemID.endsWith("ReportDecl.dtd") )
			return readDocument("ReportDecl.dtd");
		return(null);
	}
  } // End class XMLReportEntityResolver

}// End Class ReportSettings
