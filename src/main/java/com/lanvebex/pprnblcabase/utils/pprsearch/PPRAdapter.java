package com.lanvebex.pprnblcabase.utils.pprsearch;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Cette classe donne la definition des adaptateurs utilises par la recherche.
 * <br><b>Role</b>: cette classe donne la definition des adaptateurs utilises par la recherche. 
 * Ces derniers sont contenus dans les repertoires $CATInstallPath/resources/pprregistry/search
 * et $CATInstallPath/resources/pprregistry/access.
 * Tous les fichiers XML du type XMLInternalAdapter (search) et XMLAdapter (access) seront pris en compte.  
 * <br>Chacun des fichiers doit contenir une definition d'adapteur (PPRAdapter). 
 * Cette derniere contient la liste des groupes de recherches fonctionnant gr&acirc;ce à cet adaptateur.  
 * La licence est verifiee avant l'enregistrement de l'adapteur.  
 *
 * @see com.lanvebex.pprnblcabase.utils.pprsearch.PPRSearchGroup
 *
*/
public class PPRAdapter extends PPRSearchInfo
{
  /**
   * Shared empty list used when the session has no adapter list yet. It is only read for its size
   * and copied, never filled.
   */
  private static Vector emptyVector = new Vector(0);

  /** Hashtable contenant les groupes de recherche actives par l'adapteur. */
  protected Hashtable hashSearchGroups = new Hashtable();
  /** Vector contenant les groupes de recherche actives par l'adapteur. */
  protected Vector vecSearchGroups = new Vector();
  
  /**
   * Retourne l'adapteur contenu dans la liste des adapteurs de la session et de nom soit egal au parametre adapterName.
   * @param session Session encours.
   * @param adapterName Le nom de l'adapteur.
  */
  static public PPRAdapter getAdapter(CATSession session, String adapterName)
  {
    // chargement des adapters.
    loadAdapters(session);
    
    // Stays null while no named, licensed adapter has been registered in this session, so the
    // result is then null.
    Hashtable hashAdapters = (Hashtable)session.getProperty("hashPPRAdapterList");
    return (hashAdapters == null) ? null : (PPRAdapter)hashAdapters.get(adapterName);
  }

  /**
   * Retourne la liste de tous les adapteurs utilisables sous forme d'un tableau 2D de chaine de caractères:<br>
   * [0][] contient le nom de l'adapteur.<br>
   * [1][] contient le libellé de l'adapteur.
   * @param session Session encours.
  */
  static public String[][] getAdapterList(CATSession session)
  {
    // chargement des adapters.
    loadAdapters(session);
    
    Vector vecAdapters = (Vector)session.getProperty("vecPPRAdapterList");
    
    if (vecAdapters == null)
     vecAdapters = emptyVector;
    
    // Row 0 holds the adapter names and row 1 their labels, with one column per adapter. An empty
    // list gives two rows of length 0.
    String[][] tableau = new String[2][vecAdapters.size()];
    
    vecAdapters.copyInto(tableau[0]);
    
    for(int i=0; i<vecAdapters.size(); i++)
        tableau[1][i] = PPRAdapter.getAdapter(session, tableau[0][i]).getLabel(session);
    
    return tableau;
  }
  
  /**
   * Procedure chargeant tous les adapteurs. 
   * @param session Session encours.
  */
  static public void loadAdapters(CATSession session)
  {
    // Loading runs at most once per session. The flag is set before the scan, so repeated calls
    // return at once, and a failure partway through does not trigger a rescan.
    if (session.getProperty("PPRAdapterInfoLoaded") != null)
       return;

    session.setProperty("PPRAdapterInfoLoaded", "true");

    // Récuperation de tous les fichiers.
    File[] files = CATUtilities.searchFiles(session.getEnv().getValue("CATInstallPath", null), "resources/pprregistry/search", "XMLInternalAdapter");
    
    // A null result means nothing to load from this directory. The access directory below is
    // scanned anyway.
    if (files != null)
    {
      // Pour tous les fichiers trouves.
      for(int i=0; i<files.length; i++)
      {
        // Extraction du parser.
        CATXMLNode xmlData = CATXMLNode.createNode(files[i]);
        // Construction d'un adapter. (Meme constructeur !!!)
        PPRAdapter adpObj = new PPRAdapter(xmlData, null);
        // Enregistrement dans la base.
        adpObj.addToAdapterList(session);
      }
    }
    // fin du "If".
    
    // Récuperation de tous les fichiers.
    files = CATUtilities.searchFiles(session.getEnv().getValue("CATInstallPath", null), "resources/pprregistry/access", "XMLAdapter");
    
    if (files != null)
    {
      // Pour tous les fichiers trouves.
      for(int i=0; i<files.length; i++)
      {
        // Extraction du parser.
        CATXMLNode xmlData = CATXMLNode.createNode(files[i]);
        // Construction d'un adapter. (Meme constructeur !!!)
        PPRAdapter adpObj = new PPRAdapter(xmlData, null);
        // Enregistrement dans la base.
        adpObj.addToAdapterList(session);
      }
    }
    // fin du "If".
  }

  /**
   * Constructeur.
   * @param name Nom de l'adapteur.
   * @param label Libellé de l'adapteur.
  */
  public PPRAdapter(String name, String label)
  {
    super(name, label);
  }

  /**
   * Constructeur de la definition de l'adapteur.
   * @param xmlNode Definition d'un adapteur dans un parser XML.
   * @param name Nom de l'adapteur.
  */
  public PPRAdapter(CATXMLNode xmlNode, String name)
  {
    super(xmlNode, name);
  }
  
  /**
   * Procedure appellee pour enregistrer l'adapteur dans la base.
   * @param session Session encours.
  */
  protected void addToAdapterList(CATSession session)
  {
    // Test si le nom n'a pas ete specifie.
    if (_name == null)
      return;
    
    // Verification de la licence.
    if (!checkLicense(session))
      return;
    
    // Extraction de la hashtable contenant les adapters.
    Hashtable hashAdapters = (Hashtable)session.getProperty("hashPPRAdapterList");
    
    // Test si la hashTable n'existe pas.
    if (hashAdapters == null)
    {
      // Only named adapters that passed the license check get here, so rejected ones appear in
      // neither the hashtable nor the name vector. The table is created with the first such
      // adapter. A later adapter with an already used name replaces the earlier one in the table.
      hashAdapters = new Hashtable();
      session.setProperty("hashPPRAdapterList", hashAdapters);
    }
    // fin du If.
    
    // Enregistrement de l'adapteur dans la Hashtable.
    hashAdapters.put(this._name, this);
    
    // Extraction du vector contenant les noms des adapters.
    Vector vecAdapters = (Vector)session.getProperty("vecPPRAdapterList");
    
    // Si il n'existe pas que le refaire.
    if (vecAdapters == null)
    {
      // The name vector is created lazily, like the hashtable, and is kept alongside it.
      vecAdapters = new Vector();
      session.setProperty("vecPPRAdapterList", vecAdapters);
    }
    // fin du If.

    // stockage du nom de l'adapteur dans le vecteur aux noms d'adapteurs.
    addToOrderedStringList(vecAdapters, _name);
  }

  /**
   * Procedure appelee par le parser pour enregistrer chaque groupe de recherche contenu dans l'adapteur.
   * @param searchGroup Groupe de recherche à enregistrer.
  */
  public void addSearchGroup(PPRSearchGroup searchGroup)
  {
    // Extraction du nom du groupe de recherche.
    String searchName = searchGroup.getName();
    
    // Ajout du groupe de recherche dans la hashTable.
    hashSearchGroups.put(searchName, searchGroup);
    
    // A second group with the same name replaces the first in the hashtable, so the entry seen by
    // getSearchGroup is the last one added.
    addToOrderedStringList(vecSearchGroups, searchName);
  }
  
  /**
   * Retourne le groupe de recherche de nom groupName.
   * @param session Session encours.
   * @param groupName Le nom du groupe de recherche.
  */
  public PPRSearchGroup getSearchGroup(CATSession session, String groupName)
  {
    // chargement du groupe de recherche.
    PPRSearchGroup.loadSearchGroups(session);
    
    // Loads the search groups before the lookup. The protected overload below does no loading and
    // returns null for an unknown name.
    return getSearchGroup(groupName);
  }
  
  /**
   * Retourne le groupe de recherche de nom groupName.
   * @param groupName Le nom du groupe de recherche.
  */
  protected PPRSearchGroup getSearchGroup(String groupName)
  {
    return (PPRSearchGroup)hashSearchGroups.get(groupName);
  }
  
  /**
   * Retourne la liste des groupes de recherche utilisant cet adapteur.
   * @param session Session encours.
  */
  public String[][] getSearchGroupList(CATSession session)
  {
    // chargement du groupe de recherche.
    PPRSearchGroup.loadSearchGroups(session);
    
    // Row 0 holds group names and row 1 translated labels, in the order of vecSearchGroups.
    String[][] tableau = new String[2][vecSearchGroups.size()];
    
    vecSearchGroups.copyInto(tableau[0]);
    
    for(int i=0; i<vecSearchGroups.size(); i++)
    {
        // Every name in vecSearchGroups was put in hashSearchGroups by addSearchGroup, so the
        // group is found.
        PPRSearchGroup searchGroup = getSearchGroup((String)vecSearchGroups.elementAt(i));
        tableau[1][i] = searchGroup.getLabel(session);
    }
    
    return tableau;
  }
  
  /**
   * Retourne la liste des groupes de recherche utilisant cet adapteur non traduit.
   * @param session Session encours.
  */
  public String[] getSearchGroupListNoNLS(CATSession session)
  {
    // chargement du groupe de recherche.
    PPRSearchGroup.loadSearchGroups(session);
    
    // contruction de la liste des labels non nls.
    String[] tableau = new String[vecSearchGroups.size()];
    // Raw group names only, with no label lookup.
    vecSearchGroups.copyInto(tableau);

    return tableau;
  }

  /**
   * Retourne la liste des groupes de recherche utilisant cet adapteur. (QS)
   * @param session Session encours.
  */
  public String[][] getQuickSearchList(CATSession session)
  {
    // chargement du groupe de recherche.
    PPRSearchGroup.loadSearchGroups(session);
    
    // Each group appends to both vectors. Column i of the names matches column i of the labels
    // only if every group adds to both equally.
    Vector vecLbls  = new Vector(vecSearchGroups.size());
    Vector vecNames = new Vector(vecSearchGroups.size());
    
    for(int i=0; i<vecSearchGroups.size(); i++)
       getSearchGroup((String)vecSearchGroups.elementAt(i)).
                   getQuickSearchList(session, vecNames, vecLbls);

    // The size comes from the names vector. copyInto into tableau[1] assumes vecLbls is no longer.
    String[][] tableau = new String[2][vecNames.size()];
    
    vecNames.copyInto(tableau[0]);
    vecLbls.copyInto(tableau[1]);
    
    return tableau;
  }

}
