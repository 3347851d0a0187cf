package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.StandInStore;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIMasterVersionObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIServerMessage;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the host's client commands: a command named by the project does its work over
 * the stand-in store when executed; an unknown one fails with a message.
 *
 * The document commands: a document revision (ENOVIA_VPMDocumentRevision) holds iterations, an
 * iteration its formats, the checked-in files. A user may see a document whose project
 * (V_project, else its revision's) is one of the user's, or that has none. Where-used finds the
 * objects related to the document or its revision: parts (Part), ECOs (ECO), actions (Action).
 * QueryObjectsCmd is a generic query, such as a homelet's.
 */
public class ENOVCommandFactory implements ENOVIClientCommand
{
    /** A message of the command. */
    private static class ServerMessage implements ENOVIServerMessage
    {
        private final String _text;
        private final boolean _error;

        ServerMessage(String iText, boolean iError)
        {
            _text = iText;
            _error = iError;
        }

        public String getMessage() { return _text; }
        public boolean isError() { return _error; }
    }

    private final String _name;
    private final ENOVILogonToken _token;
    private final Hashtable _parameters = new Hashtable();
    private final Hashtable _results = new Hashtable();
    private final Vector<ENOVIServerMessage> _messages = new Vector<ENOVIServerMessage>();

    private ENOVCommandFactory(String iName, ENOVILogonToken iToken)
    {
        _name = iName;
        _token = iToken;
    }

    public static ENOVIClientCommand createClientCommand(String iName, ENOVILogonToken iToken)
    {
        return new ENOVCommandFactory(iName, iToken);
    }

    public void setParameter(String iName, String iValue) { _parameters.put(iName, iValue); }
    public void setParameter(String iName, String[] iValues) { _parameters.put(iName, iValues); }
    public void setParameter(String iName, ENOVIDataObject iObject, boolean iFocal) { _parameters.put(iName, iObject); }
    public void setParameter(String iName, ENOVIDataObject[] iObjects) { _parameters.put(iName, iObjects); }
    public void setParameter(String iName, ENOVIDataObject[] iObjects, boolean iFocal) { _parameters.put(iName, iObjects); }

    public void setUUIDParameter(String iName, String iUUID)
    {
        _parameters.put(iName, _token.getCacheManager().getObjectFromUUID(iUUID));
    }

    public boolean execute()
    {
        _results.clear();
        _messages.clear();
        if (_name.equals("DocumentGetPreferredCmd")) return getPreferred();
        if (_name.equals("DocumentCheckSecurityCmd")) return checkSecurity((ENOVIDataObject)_parameters.get("iDocUUID"));
        if (_name.equals("DocumentGetViewableFormatCmd")) return getViewableFormat();
        if (_name.equals("DocumentGetRevChildrenCmd"))
            return result("oResults", children((ENOVIDataObject)_parameters.get("iDocUUID"), (String)_parameters.get("iFlagstring")));
        if (_name.equals("DocumentGetWhereUsedCmd")) return getWhereUsed();
        if (_name.equals("EDD_PreCheckOut")) return preCheckOut();
        if (_name.equals("DocumentCreateURLCmd")) return createURLDocument();
        if (_name.equals("QueryObjectsCmd")) return queryObjects();
        return fail("Unknown command " + _name);
    }

    private boolean fail(String iText)
    {
        _messages.addElement(new ServerMessage(iText, true));
        return false;
    }

    private boolean result(String iName, Object iValue)
    {
        _results.put(iName, (iValue instanceof Vector) ? ((Vector<?>)iValue).toArray(new ENOVIDataObject[0]) : iValue);
        return true;
    }

    /** The document revision that holds the object, or null. */
    private ENOVIDataObject revision(ENOVIDataObject iObject)
    {
        ENOVIMasterVersionObject mv = (iObject == null) ? null : (ENOVIMasterVersionObject)iObject.getInterface(ENOVIMasterVersionObject.class);
        return (mv == null) ? null : _token.getCacheManager().getObjectFromUUID(mv.getVersionUUID(iObject));
    }

    /** The objects the object is related to, through each of its relationships. */
    private static Vector<ENOVIDataObject> related(ENOVIDataObject iObject)
    {
        Vector<ENOVIDataObject> kids = new Vector<ENOVIDataObject>();
        for (Enumeration e = iObject.getRelationshipNames(); e.hasMoreElements(); )
            kids.addAll(Arrays.asList(iObject.getRelatedObjects((String)e.nextElement())));
        return kids;
    }

    /** The objects of the web type in the tree of the object's revision, from the revision down. */
    private Vector<ENOVIDataObject> members(ENOVIDataObject iObject, String iType)
    {
        Vector<ENOVIDataObject> tree = new Vector<ENOVIDataObject>();
        Vector<ENOVIDataObject> found = new Vector<ENOVIDataObject>();
        if (revision(iObject) != null) tree.addElement(revision(iObject));
        for (int i = 0; i < tree.size(); i++)
        {
            if (tree.elementAt(i).getWebType().isA(iType)) found.addElement(tree.elementAt(i));
            tree.addAll(related(tree.elementAt(i)));
        }
        return found;
    }

    /** What the objects of the web type in the object's revision hold: a revision's iterations, an iteration's formats. */
    private Vector<ENOVIDataObject> children(ENOVIDataObject iObject, String iType)
    {
        Vector<ENOVIDataObject> kids = new Vector<ENOVIDataObject>();
        for (ENOVIDataObject member : members(iObject, iType)) kids.addAll(related(member));
        return kids;
    }

    /** For each revision, the first file held by its last object of the flag's type. */
    private boolean getPreferred()
    {
        Vector<ENOVIDataObject> files = new Vector<ENOVIDataObject>();
        for (ENOVIDataObject rev : (ENOVIDataObject[])_parameters.get("iRevUUID"))
        {
            Vector<ENOVIDataObject> members = members(rev, (String)_parameters.get("iFlagstring"));
            Vector<ENOVIDataObject> kids = members.isEmpty() ? members : related(members.lastElement());
            if (!kids.isEmpty()) files.addElement(kids.firstElement());
        }
        return result("oResults", files);
    }

    /** Whether the user is in the document's project, its own else its revision's; one of no project is open. */
    private boolean mayAccess(ENOVIDataObject iDocument)
    {
        String project = iDocument.getAttrString("V_project");
        if ((project == null || project.length() == 0) && revision(iDocument) != null) project = revision(iDocument).getAttrString("V_project");
        Vector projects = new Vector();
        ENOVAuthenticationFactory.getAuthenticationEngine().getRoleAndProjectList(_token, new Vector(), projects);
        return project == null || project.length() == 0 || projects.contains(project);
    }

    private boolean refuse(ENOVIDataObject iDocument)
    {
        return fail("User " + _token.getUserId() + " may not access document " + iDocument.getObjectName() + ".");
    }

    private boolean checkSecurity(ENOVIDataObject iDocument)
    {
        if (iDocument == null) return fail("No such document.");
        return mayAccess(iDocument) ? result("oResults", iDocument) : refuse(iDocument);
    }

    /** The format of that MIME type in the document's revision, the latest iteration's. */
    private boolean getViewableFormat()
    {
        ENOVIDataObject document = (ENOVIDataObject)_parameters.get("iDocUUID");
        Vector<ENOVIDataObject> formats = children(document, "ENOVIA_VPMDocumentIteration");
        for (int i = formats.size() - 1; i >= 0; i--)
            if (formats.elementAt(i).getAttrString("V_format_type").equals(_parameters.get("MIMEType")))
                return result("oResult", formats.elementAt(i));
        return fail("No format " + _parameters.get("MIMEType") + " for document " + (document == null ? null : document.getObjectName()) + ".");
    }

    private boolean getWhereUsed()
    {
        String kind = (String)_parameters.get("iFlagString");
        String type = "parts".equals(kind) ? "Part" : "ECcontrolled".equals(kind) ? "ECO" : "actions".equals(kind) ? "Action" : null;
        if (type == null) return fail("Unknown where-used kind " + kind + ".");
        Vector<ENOVIDataObject> users = new Vector<ENOVIDataObject>();
        for (ENOVIDataObject document : (ENOVIDataObject[])_parameters.get("iObjects"))
        {
            ENOVIDataObject rev = revision(document);
            for (StandInStore.Record r : StandInStore.get().getRecords())
                for (Vector<String> uuids : r._related.values())
                    if (ENOVWebType.getWebType(r._type).isA(type) && !users.contains(_token.getCacheManager().getObjectFromUUID(r._uuid))
                        && (uuids.contains(document.getObjectUUID()) || (rev != null && uuids.contains(rev.getObjectUUID()))))
                        users.addElement(_token.getCacheManager().getObjectFromUUID(r._uuid));
        }
        return result("oResults", users);
    }

    /** The documents pass when the user may access each. */
    private boolean preCheckOut()
    {
        for (ENOVIDataObject document : (ENOVIDataObject[])_parameters.get("iXNodeSeq"))
            if (!mayAccess(document)) return refuse(document);
        return result("oXNodeSeq", _parameters.get("iXNodeSeq"));
    }

    /** A new Document of the user, pointing to the URL. */
    private boolean createURLDocument()
    {
        String name = (String)_parameters.get("iName");
        String url = (String)_parameters.get("iURL");
        if (name == null || name.length() == 0 || url == null || url.length() == 0) return fail("A URL document needs a name and a URL.");
        ENOVIDataObject document = _token.getCacheManager().getObjectFromUUID(StandInStore.get().addRecord("Document")._uuid);
        document.setAttrValue("V_name", name);
        document.setAttrValue("V_url", url);
        document.setAttrValue("V_user", _token.getUserId());
        document.setAttrValue("V_created", new java.util.Date());
        return result("oResult", document);
    }

    /**
     * The generic query: the objects of the web type Type (default Generic, with its subtypes)
     * whose owner (V_user) is CURRUSER and whose attribute of each other parameter's name has its
     * value; a list parameter matches any of its values. The results are "objects".
     */
    private boolean queryObjects()
    {
        Vector<ENOVIDataObject> found = new Vector<ENOVIDataObject>();
        for (StandInStore.Record r : StandInStore.get().getRecords())
        {
            ENOVIDataObject object = _token.getCacheManager().getObjectFromUUID(r._uuid);
            boolean match = ENOVWebType.getWebType(r._type).isA(_parameters.containsKey("Type") ? (String)_parameters.get("Type") : "Generic");
            for (Enumeration e = _parameters.keys(); match && e.hasMoreElements(); )
            {
                String name = (String)e.nextElement();
                Object value = _parameters.get(name);
                String attr = object.getAttrString(name.equals("CURRUSER") ? "V_user" : name);
                if (!name.equals("Type"))
                    match = (value instanceof String[]) ? Arrays.asList((String[])value).contains(attr) : value.equals(attr);
            }
            if (match) found.addElement(object);
        }
        return result("objects", found);
    }

    public ENOVIDataObject getObjectResult(String iName)
    {
        return (ENOVIDataObject)_results.get(iName);
    }

    public ENOVIDataObject[] getObjectResults(String iName)
    {
        return (ENOVIDataObject[])_results.get(iName);
    }

    public ENOVIServerMessage[] getMessages()
    {
        return _messages.toArray(new ENOVIServerMessage[0]);
    }
}
