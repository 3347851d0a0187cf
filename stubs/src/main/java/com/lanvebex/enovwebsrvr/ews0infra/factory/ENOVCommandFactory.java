package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.infra.StandInStore;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIServerMessage;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the host's client commands: a command named by the project does its work over
 * the stand-in store when executed; an unknown one fails with a message.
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
        if (_name.equals("DocumentCreateURLCmd")) return createURLDocument();
        _messages.addElement(new ServerMessage("Unknown command " + _name, true));
        return false;
    }

    /** A new Document object named iName, whose V_url is iURL: oResult. */
    private boolean createURLDocument()
    {
        StandInStore.Record r = StandInStore.get().addRecord("Document");
        r._values.put("V_name", _parameters.get("iName"));
        r._values.put("V_url", _parameters.get("iURL"));
        _results.put("oResult", _token.getCacheManager().getObjectFromUUID(r._uuid));
        return true;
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
