package com.lanvebex.enovwebsrvr.ews0infra.infra;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Not a host class: the data of the stand-in ENOVIA server, read once from the XML file named by
 * the system property "enovia.store", else from enovia-store.xml on the class path. It holds
 * users (password, roles, projects), web types (parent, label, icon, attributes,
 * relationships) and objects (UUID, type, attribute values, related objects).
 */
public class StandInStore
{
    /** An object of the store: its attribute values by attribute id and its related UUIDs. */
    public static class Record
    {
        public final String _uuid;
        public final String _type;
        public final LinkedHashMap<String, Object> _values = new LinkedHashMap<String, Object>();
        public final LinkedHashMap<String, Vector<String>> _related = new LinkedHashMap<String, Vector<String>>();

        Record(String iUUID, String iType)
        {
            _uuid = iUUID;
            _type = iType;
        }
    }

    private static StandInStore _store;

    private final LinkedHashMap<String, Element> _users = new LinkedHashMap<String, Element>();
    private final LinkedHashMap<String, ENOVWebType> _types = new LinkedHashMap<String, ENOVWebType>();
    private final LinkedHashMap<String, Record> _records = new LinkedHashMap<String, Record>();

    public static synchronized StandInStore get()
    {
        if (_store == null)
        {
            _store = new StandInStore();
            _store.load();
        }
        return _store;
    }

    private void load()
    {
        String file = System.getProperty("enovia.store");
        try (InputStream in = (file != null) ? new java.io.FileInputStream(new File(file))
            : StandInStore.class.getResourceAsStream("/enovia-store.xml"))
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            for (Element e : elements(root, "User")) _users.put(e.getAttribute("id"), e);
            for (Element e : elements(root, "Type")) _types.put(e.getAttribute("name"), new ENOVWebType(e));
            for (Element e : elements(root, "Object"))
            {
                Record r = new Record(e.getAttribute("uuid"), e.getAttribute("type"));
                ENOVWebType type = _types.get(r._type);
                for (int i = 0; i < e.getAttributes().getLength(); i++)
                {
                    String name = e.getAttributes().item(i).getNodeName();
                    if (name.equals("uuid") || name.equals("type")) continue;
                    r._values.put(name, type.parseValue(name, e.getAttribute(name)));
                }
                for (Element rel : elements(e, "Related"))
                {
                    Vector<String> uuids = r._related.get(rel.getAttribute("name"));
                    if (uuids == null) r._related.put(rel.getAttribute("name"), uuids = new Vector<String>());
                    uuids.addElement(rel.getAttribute("uuid"));
                }
                _records.put(r._uuid, r);
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot read the ENOVIA store " + (file == null ? "enovia-store.xml" : file), e);
        }
    }

    static Vector<Element> elements(Element iParent, String iTag)
    {
        Vector<Element> result = new Vector<Element>();
        NodeList kids = iParent.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++)
            if (kids.item(i) instanceof Element && ((Element)kids.item(i)).getTagName().equals(iTag))
                result.addElement((Element)kids.item(i));
        return result;
    }

    public Element getUser(String iId)
    {
        return _users.get(iId);
    }

    public ENOVWebType getType(String iName)
    {
        return _types.get(iName);
    }

    public Record getRecord(String iUUID)
    {
        return _records.get(iUUID);
    }

    /** The first object related to the UUID, or null. */
    public Record getHolder(String iUUID)
    {
        for (Record r : _records.values())
            for (Vector<String> uuids : r._related.values())
                if (uuids.contains(iUUID)) return r;
        return null;
    }

    /** A new object of the web type, with a new UUID and no values. */
    public synchronized Record addRecord(String iType)
    {
        Record r = new Record(new com.lanvebex.catjsystem.CATUUID().toString(), iType);
        _records.put(r._uuid, r);
        return r;
    }

    /** The objects, in the order of the data file. */
    public Vector<Record> getRecords()
    {
        return new Vector<Record>(_records.values());
    }
}
