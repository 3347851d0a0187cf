package com.lanvebex.pprnblcabase.homelet;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATLongText;
import com.lanvebex.catjdialog.CATPrivate;
import com.lanvebex.catjdialog.CATWebLink;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 *  Display a image with a link choser with a set of parameters.
 *  Show a list of image and links.
 *
 *  Definition :
 *  
 <code><pre>
 <Homelet Class="LCAHomeletImageLinkViewer">
 <Elements>
 <Element Name="La Manche" 
 Src="http://www.images.example/Ressource images/EuropeMapsFolder/France/GorgesDuVerdon02.jpg" 
 Link="http://fr.wikipedia.org/wiki/Gorges_du_Verdon" />
 <Element Name="Canyoning" 
 Src="http://www.articles.example/articles/images/canyoning111.jpg" 
 Link="http://www.articles.example/article.php3?id_article=512" />
 <Element Name="*" Src="http://apod.nasa.gov/apod/image/%y%m%d.jpg" 
 Description="Astronomy picture of the day." 
 MsgCatalog="Moans" />          
 </Elements>
 </Homelet>
 </pre></code>
 *
 */
public class LCAHomeletImageLinkViewer extends LCAHomeletBase
implements LCAHomeletSelectionIF,  LCAHomeletEditIF
{
    
    // ===================================================================
    // Instance Data
    // ===================================================================      
    /**
     *  The UI widget to display
     */
    public CATFrame _frame;
    /**
     * Name of the entry on display. "*" shows every other entry as a list. It defaults to the
     * first Element read.
     */
    protected String _active=null;
    /**
     * Parallel to _imageNames: index i in both vectors refers to the same entry.
     * initHomeletDefinition adds to both together.
     */
    protected Vector _images=new Vector();
    protected Vector _imageNames=new Vector();
    
    /**
     *  Describes one image link entry and renders it.
     * 
     */
    public static class ImageLinkInfo
    {
        /**
         *  The Name of this entry
         */
        public String _name;
        /**
         *  The Title of this entry
         */
        public String _title;
        /**
         *  The Src URL of this entry
         */
        public String _src;
        /**
         *  The cached part of Src URI
         */
        protected String _cacheSrc=null;
        /**
         *  The link URL of this entry
         */
        public String _link;
        /**
         *  The cached part of Link URI
         */
        protected String _cacheLink=null;
        /**
         *  The Description of this entry
         */
        public String _desc;
        /**
         *  The message catalog of this entry
         */
        public String _msgcatalog;
        
        /**
         *  Build a new ImageLinkViewer Info with all parameters
         * 
         * @param inSession the current session holding language infos
         * @param inName the name of this entry
         * @param inSrc the URI to resolv as the image
         * @param inLink the URI to resolv as the mouse link (null for not clicable image)
         * @param inDesc the description
         * @param inMsgCatalog the source message catalog
         */
        public ImageLinkInfo(CATSession inSession,String inName, String inSrc, String inLink, 
                String inDesc, String inMsgCatalog)
        {
            _name=inName;
            _title=inName;
            _src=inSrc;
            _link=inLink;
            _desc=inDesc;
            _msgcatalog=inMsgCatalog;
            // The title comes from the "<name>.Title" catalog entry and falls back to the name
            // itself.
            if ((inSession!=null)&&(_msgcatalog!=null)) {
                _title=JdgResourceManager.getStringValue(inSession,
                        _msgcatalog,inName+".Title",inName);
            }
            // An explicit Description attribute wins over the catalog. The "<name>.Description"
            // lookup may give null, and then render adds no description label.
            if ((_desc==null)&&(inSession!=null)&&(_msgcatalog!=null)) {
                _desc=JdgResourceManager.getStringValue(inSession,
                        _msgcatalog,inName+".Description",null);
            }
        }
        
        /**
         *  Build a new ImageLinkViewer Info with simple name and src
         * 
         * @param inName the name of this entry
         * @param inSrc this source of image URL
         */
        public ImageLinkInfo(String inName, String inSrc)
        {
            this(null,inName,inSrc,null,null,null);
        }
        
        /**
         * Instantiate the UI Node for this ImageLink dependings on internal status such as link, description... 
         * And insert in the parent frame.
         * 
         * @param inParentFrame the frame receiving the image and its description
         */
        public void render(CATFrame inParentFrame)
        {
            // With no link, the image is a plain label. Otherwise it becomes a web link with
            // target "_blank". Either way the child is named "Image", and the description is
            // placed in a separate "Desc" child.
            if (_link==null) {
                CATLabel label=new CATLabel(inParentFrame,"Image");
                inParentFrame.setConstraints(label, new GC(0,0,1,1,5,0));
                label.setTitle(null);
                label.setImage(getSrcURI());
                label.setTooltip(_name);
            } else {
                CATWebLink webLink=new CATWebLink(inParentFrame,"Image");
                inParentFrame.setConstraints(webLink, new GC(0,0,1,1,5,0));
                webLink.setTitle(null);
                webLink.setImage(getSrcURI());
                webLink.setTooltip(_name);
                webLink.setURL(getLinkURI());
                webLink.setTarget("_blank");
            }
            if (_desc!=null) {
                CATLabel label=new CATLongText(inParentFrame,"Desc");
                inParentFrame.setConstraints(label, new GC(1,0,1,1,5,1));
                label.setTitle(_desc);
            }
        }
        
        /**
         *  Get the HREF URI for the reference URL, fixing date substitution %X
         *  where X is one of :
         *  Y= current year YYYY
         *  y= current year YY
         *  X= yesterday's year XXXX
         *  x= yesterday's year XX
         *  M= current month MM
         *  m= current month M
         *  L= yesterday's month LL
         *  l= yesterday's month L
         *  D= current day DD
         *  d= current day D
         *  C= yesterday's day CC
         *  c= yesterday's day C
         *
         *@return the URI to use for the href of an anchor or image.
         */
        public String getLinkURI() 
        {
            // Resolved on first call and cached, so date placeholders keep the values from that
            // first call for the life of this entry.
            if (_cacheLink==null) _cacheLink=refactorURL(_link);
            return _cacheLink;
        }
        
        /**
         *  Get the URI for the image source
         *  @return the URI to use for the src of an image, with subsitution like "%M"
         *  
         */
        public String getSrcURI() 
        {
            // Cached the same way as the link, so the image URL is fixed at its first resolution.
            if (_cacheSrc==null) _cacheSrc=refactorURL(_src);
            return _cacheSrc;
        }
        
        /**
         *  Get the Title for this URI
         *  @return the Title for this URL
         */
        public String getTitle() 
        {
            return _title;
        }
        
        /**
         *  Refactor a basic URL containing '%' expressions by substituing these expressions with
         *  date values of today or yesterday.
         *  
         * @param inUrl the base URI with '%' expressions
         * @return the computed URI with substitutions
         */
        public String refactorURL(String inUrl)
        {
            // Init date patterns...
            GregorianCalendar today=new GregorianCalendar();
            GregorianCalendar yesterday=new GregorianCalendar();
            // Yesterday is now minus 86,400,000 ms (24 hours), so the X/x, L/l and C/c values can
            // differ from today's across a month or year boundary.
            yesterday.setTime(new Date(System.currentTimeMillis()-60*60*1000*24));
            int lastEnd=0;
            int currentStart=inUrl.indexOf('%');
            StringBuffer result=new StringBuffer(inUrl.length());
            int rep;
            while (currentStart>-1) {
                // Process the filter
                result.append(inUrl.substring(lastEnd,currentStart));
                rep=inUrl.charAt(currentStart+1);
                if (rep=='Y') {
                    result.append(today.get(GregorianCalendar.YEAR));
                    currentStart+=2;
                } else if (rep=='y') {
                    // Two-digit forms prefix a zero and keep the last two characters. Example:
                    // month 3 gives "03" and day 15 gives "15". The single-letter lowercase month
                    // and day forms carry no padding.
                    String current="0"+(today.get(GregorianCalendar.YEAR)%100);
                    result.append(current.substring(current.length()-2));
                    currentStart+=2;
                } else if (rep=='X') {
                    result.append(yesterday.get(GregorianCalendar.YEAR));
                    currentStart+=2;
                } else if (rep=='x') {
                    String previous="0"+(yesterday.get(GregorianCalendar.YEAR)%100);
                    result.append(previous.substring(previous.length()-2));
                    currentStart+=2;
                } else if (rep=='M') {
                    String current="0"+(today.get(GregorianCalendar.MONTH)+1);
                    result.append(current.substring(current.length()-2));
                    currentStart+=2;
                } else if (rep=='m') {
                    result.append((today.get(GregorianCalendar.MONTH)+1));
                    currentStart+=2;
                } else if (rep=='L') {
                    String previous="0"+(yesterday.get(GregorianCalendar.MONTH)+1);
                    result.append(previous.substring(previous.length()-2));
                    currentStart+=2;
                } else if (rep=='l') {
                    result.append((yesterday.get(GregorianCalendar.MONTH)+1));
                    currentStart+=2;
                } else if (rep=='D') {
                    String current="0"+(today.get(GregorianCalendar.DAY_OF_MONTH));
                    result.append(current.substring(current.length()-2));
                    currentStart+=2;
                } else if (rep=='d') {
                    result.append(today.get(GregorianCalendar.DAY_OF_MONTH));
                    currentStart+=2;
                } else if (rep=='C') {
                    String previous="0"+(yesterday.get(GregorianCalendar.DAY_OF_MONTH));
                    result.append(previous.substring(previous.length()-2));
                    currentStart+=2;
                } else if (rep=='c') {
                    result.append(yesterday.get(GregorianCalendar.DAY_OF_MONTH));
                    currentStart+=2;
                } else if (rep=='%') {
                    // "%%" is copied through unchanged as "%%", not collapsed to one "%". Any
                    // other character after '%' keeps the '%' and resumes scanning right after it.
                    result.append("%%");
                    currentStart+=2;
                } else {
                    result.append('%');
                    currentStart+=1;
                }
                lastEnd=currentStart;
                // Worked example: "img/%y%M%D.jpg" becomes "img/" plus the two-digit year, month
                // and day, followed by ".jpg".
                currentStart=inUrl.indexOf('%',lastEnd);
            }
            // Fill last part...
            result.append(inUrl.substring(lastEnd));
            return result.toString();
        }
    }
    
    // ===================================================================
    // Constructor
    // ===================================================================
    
    /**
     *  Default Constructor.
     */
    public LCAHomeletImageLinkViewer()
    {
    }
    
    // ===================================================================
    // @see com.lanvebex.pprnblcabase.homelet.LCAHomeletIF
    // ===================================================================
    
    /**
     * Homelet initialiser with definition. Reads one image link entry per "Element" child.
     * 
     * @param inParent the dialog inside which the Homelet instance will be put
     * @param inIdentifier the unique identifier in this tree for the new dialog object called
     * @param inParameters the XML node holding the homelet definition
     */
    public void initHomeletDefinition(CATDialog inParent, String inIdentifier,
            CATXMLNode inParameters)
    {
        super.initHomeletDefinition(inParent,inIdentifier,inParameters);
        CATSession tSession=inParent.getSession();
        // Children other than Element are skipped, and entries keep document order. A missing Name
        // defaults to "Image". With duplicate names, indexOf finds only the first one.
        Enumeration entries = ((CATXmlDefaultNode)inParameters).getChildren();
        while(entries.hasMoreElements())
        {
            CATXMLNode node=(CATXMLNode)entries.nextElement();
            if(!node.tagIs("Element")) continue;
            ImageLinkInfo tInfo=new ImageLinkInfo(tSession,
                    node.getAttr("Name","Image"),
                    node.getAttr("Src",null),
                    node.getAttr("Link",null),
                    node.getAttr("Description",null),
                    node.getAttr("MsgCatalog",null));
            _images.addElement(tInfo);
            _imageNames.addElement(tInfo._name);
            if (_active==null) _active=tInfo._name;
        }
        
    }
    
    /**
     * Returns the contained components in this dialog
     *  
     *  @return CATDialog the active dialog related to this panel
     */
    public CATDialog getContent()
    {
        // A new frame is built, and returned, only when the base class returns no rendering. The
        // frame is filled only while it has no children, which is why clearing it in
        // setActiveSelection forces a rebuild. An active name that is no entry renders nothing.
        CATDialog tResult=super.getContent();
        if (tResult==null) {
            tResult=_rendering=_frame=new CATFrame(_parent,"Frame");
        }
        if ((_frame!=null)&&(CATPrivate.countChildren(_frame)==0))
        {
            if (_active.equals("*")) {
                for (int i=0;i<_imageNames.size();i++) {
                    ImageLinkInfo tImage=(ImageLinkInfo)_images.elementAt(i);
                    // The "*" entry itself is left out of the list. Child names "Entry"+i use the
                    // vector index, so they stay unique.
                    if (tImage._name.equals("*")) continue;
                    CATFrame frame=new CATFrame(_frame,"Entry"+i);
                    _frame.setConstraints(frame, new GC(0,i,1,1,5,0));
                    CATLabel label=new CATLabel(frame,"Label");
                    frame.setConstraints(label, new GC(0,0,1,1,5,0));
                    label.setTitle(tImage.getTitle());
                    CATFrame entryFrame=new CATFrame(frame,"ImageFrame");
                    frame.setConstraints(entryFrame, new GC(0,1,1,1,5,0));
                    tImage.render(entryFrame);
                    
                }
            } else {
                int tIndex=_imageNames.indexOf(_active);
                if (tIndex>-1) ((ImageLinkInfo)_images.elementAt(tIndex)).render(_frame);
            }
            
        }
        return tResult;
    }
    
    /**
     * Initialise the instance with localized settings.
     * 
     * @param inSettings the XMLNode as a document with instance settings
     * @return boolean always true
     */
    public boolean initHomeletSettings(CATXMLNode inSettings)
    { 
        super.initHomeletSettings(inSettings);
        // If the Active attribute is missing, the current selection is kept. Clearing the frame
        // renders the restored selection, as in setActiveSelection.
        _active=inSettings.getAttr("Active",_active);
        if (_frame!=null) LCAJDialogUtils.removeAllKids(_frame);
        return true;
    }
    
    // ===================================================================
    // Selectors
    // ===================================================================
    
    /**
     * Get the list of selections as a set of symbols
     * 
     * @return Vector the list of possible active selection
     */
    public Vector getSelectionList()
    { return _imageNames; }
    
    /**
     * Get the title of the selected item (restricted to symbol strings)
     * 
     * @return String the title for the given selection, or the symbol itself when it is unknown
     */
    public String getSelectionLabel(String inSymbol)
    {
        // A null symbol gives null, and an unknown symbol is returned as is.
        if (inSymbol==null) return null;
        int index=_imageNames.indexOf(inSymbol);
        if(index>-1) return ((ImageLinkInfo)_images.elementAt(index)).getTitle();
        return inSymbol;
    }
    
    /**
     * Get the symbol of current active or selected selection
     * @return String the current active selection
     */
    public String getActiveSelection()
    { return _active; }
    
    /**
     * Try to set the current active homelet selection
     * @param inSelection the name of the new active selection
     * @return boolean always true
     */
    public boolean setActiveSelection(String inSelection)
    {
        _active=inSelection;
        // Clearing the frame makes the next getContent render the new selection. The choice is
        // also stored as Active in _settings, which is created on first use, and then pushed
        // through refreshHomeletSettings.
        if (_frame!=null) LCAJDialogUtils.removeAllKids(_frame);
        if (_settings==null){
            _settings= new CATXMLNode("Settings");
        }
        _settings.setAttr("Active",inSelection);
        refreshHomeletSettings();
        return true;
    }
    
}
