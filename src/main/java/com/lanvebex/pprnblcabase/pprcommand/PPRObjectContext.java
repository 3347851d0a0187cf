package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.query.PPRQueryServices;
import com.lanvebex.catjsystem.CATSession;

import java.util.Hashtable;

/**
 * The PPRObjectContext is a temporary storage cache to avoid nested re-execution
 * of command rules.  The PPRObjectContext is used to store run-time state
 * information relative to a command and it's associated command rules.
 *
 */
public class PPRObjectContext
{
    /**
     * Maps predicate class names to Boolean results.
     */
    protected Hashtable _predicates = null;

    protected PortalUID _object = null;
    protected PPRObjectModelIF _objModel = null;
    protected PPRAttributesDefinitionIF _attrs = null;
    protected Hashtable _attrHash = null;

    public PPRObjectContext()
    {
        // do nothing
    }

    /**
     * Holds one object at a time. Asking for a different object reloads everything, while the same
     * object returns at once.
     */
    public void setObject(PortalUID object, CATSession session)
    {
        // Check if the object is already cached
        if (_object != null && _object.equals(object))
            return;

        // The object is recorded before loading. After an access error, later calls for the same
        // object therefore return early without retrying.
        _object = object;

        try {
            // Load the objects properties
            _objModel = null;

            // When the adapter has no query result model, the definitions are cleared and
            // attribute values stay null.
            PPRQueryResultModelIF resultModel = PPRQueryServices.getQueryResultModel(session, object.getAdapter());
            if (resultModel != null)
            {
                _objModel = resultModel.getObject(session, object.toString());
                _attrs = _objModel.getAttributesDefinition(session, "READ");

                // Create a hashtbale of attribute names to indexes
                _attrHash = new Hashtable();
                int count = _attrs.getAttributesCount();
                for (int i=0; i < count; i++)
                    _attrHash.put(_attrs.getAttributeName(i).getInternalName(), new Integer(i));
            } else {
                _attrs = null;
                _attrHash = null;
            }
        }
        catch (CATPPRAccessError ex)
        {
            // Access errors are ignored; nothing of an earlier object is kept for this one
            _attrs = null;
            _attrHash = null;
        }
    }

    public Object getObjectAttributeValue(PortalUID object, String attrName, CATSession session)
    {
        setObject(object, session);

        Object value = null;
        if (_objModel != null)
            value = _objModel.getObjectAttributeInternalValue(attrName);

        return value;
    }

    public int getObjectAttributeType(PortalUID object, String attrName, CATSession session)
    {
        setObject(object, session);

        // An unknown attribute, or one with no definition, gives type 0, which compareLT treats as
        // a string.
        int type = 0;
        if (_attrs != null)
        {
            Integer index = (Integer)_attrHash.get(attrName);
            if (index != null)
                type = _attrs.getAttributeType(index.intValue());
        }

        return type;
    }



    //=========================================================================
    // Rule Predicate Caching
    //=========================================================================

    public void setCachedPredicate(PPRCommandRulePredicate pred, boolean value)
    {
        // Base predicates are never cached, since they all share one class name but differ by
        // attribute and value.
        if (PPRCommandRulePredicate.class.equals(pred.getClass()))
            return;

        if (_predicates == null)
            _predicates = new Hashtable();

        // The key is the class name, so every instance of one subclass shares a single entry. The
        // first stored result is reused for all of them within this context.
        _predicates.put(pred.getClass().getName(), value? Boolean.TRUE:Boolean.FALSE);
    }

    public Boolean getCachedPredicate(PPRCommandRulePredicate pred)
    {
        if (_predicates == null)
            return null;

        return (Boolean)_predicates.get(pred.getClass().getName());
    }


    /**
     * Returns the live table, or null if nothing has been cached yet.
     */
    public Hashtable getAllCachedPredicates()
    {
        return _predicates;
    }
}
