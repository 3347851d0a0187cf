/*
 * Checks how ENOVCustomFactory picks user exits for a type from the type itself or from its parent
 * type, and how LCATypeSupport builds a creation definition. The nested Hide classes wrap a
 * definition in an ENOVAccessType that answers null for one attribute, so each assertion tells
 * which exit ran by which attribute has gone. Check records the validation it was chained to, and
 * View, Exit and CreateBolt are the exit classes whose instances the assertions expect. Only the
 * second test logs on, because it reads data objects from the store.
 */
package com.lanvebex.pprnblcabase.factory;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAccessType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.pprnblcabase.TestPortal;
import com.lanvebex.pprnblcabase.interfaces.ENOVICustomExit;
import com.lanvebex.pprnblcabase.interfaces.ENOVICustomType;
import com.lanvebex.pprnblcabase.interfaces.ENOVICustomValidation;
import com.lanvebex.pprnblcabase.interfaces.ENOVICustomView;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.pprtype.LCACreateInContextIF;
import com.lanvebex.pprnblcabase.utils.pprtype.LCATypeSupport;

import org.junit.jupiter.api.Test;

/** The user exits of src/test/resources/resources/pprregistry/types/ENOVIA/userexit. */
class ENOVCustomFactoryTest
{
    /**
     * JUnit Jupiter builds a new instance for each test method, so every test starts from its own
     * session.
     */
    CATSession session = TestPortal.session();

    @Test
    void exitsOfTheTypeOrItsParentsChangeTheTypeDefinition()
    {
        // Part's Create exit serves Bolt; the Generic Properties exit serves Part
        ENOVIType create = ENOVCustomFactory.getTypeDefinition("Bolt", null, "create", session);
        // V_weight missing while V_thread remains shows that an exit hiding V_weight ran for the
        // lower-case context "create", and the V_thread exit did not.
        assertNull(create.getAttribute("V_weight"));
        assertNotNull(create.getAttribute("V_thread"));
        // V_description is the attribute HideDescription hides, so the Properties context reached
        // that exit through Part.
        assertNull(ENOVCustomFactory.getTypeDefinition("Part", null, "Properties", session).getAttribute("V_description"));
        // no Edit exit: the plain definition
        assertSame(ENOVWebType.getWebType("Bolt"), ENOVCustomFactory.getTypeDefinition("Bolt", null, "Edit", session));

        // LCATypeSupport: the exit its file names, else the plain CREATE type
        ENOVIType bolt = LCATypeSupport.createTypeDef("Bolt", null, session);
        // For Bolt, LCATypeSupport gives the opposite pair to getTypeDefinition: CreateBolt hides
        // V_thread and V_weight stays, so it does not go through the Create exit above.
        assertNull(bolt.getAttribute("V_thread"));
        assertNotNull(bolt.getAttribute("V_weight"));
        // Part has no creation exit here, so the result is the very instance ENOVWebType returns,
        // not a wrapper.
        assertSame(ENOVWebType.getWebType("Part"), LCATypeSupport.createTypeDef("Part", null, session));
    }

    @Test
    void contextTypesAndRelationshipsChooseTheExitWhateverWasAskedBefore() throws Exception
    {
        // getDataObject reads PRT-0001 and BLT-0001 from the store, which needs the logon.
        TestPortal.logon(session);
        ENOVIDataObject part = LCAJDialogUtils.getDataObject(session, "PRT-0001");
        ENOVIDataObject bolt = LCAJDialogUtils.getDataObject(session, "BLT-0001");

        // nothing in context Generic; in context Bolt, Part's exit for the Part context
        assertSame(ENOVWebType.getWebType("Bolt"), ENOVCustomFactory.getTypeDefinition("Bolt", null, "Generic", session));
        // With no object, the context name "Bolt" selects the exit that hides V_quantity.
        assertNull(ENOVCustomFactory.getTypeDefinition("Bolt", null, "Bolt", session).getAttribute("V_quantity"));
        // with an object, the context is a relationship from the object's type
        ENOVIType components = ENOVCustomFactory.getTypeDefinition("Bolt", bolt, "Components", session);
        // Bolt's object with the Components relationship hides V_material and keeps V_quantity.
        assertNull(components.getAttribute("V_material"));
        assertNotNull(components.getAttribute("V_quantity"));
        // Same type, another object and context: the hidden attribute switches, so the definition
        // built for the previous call is not handed back here.
        ENOVIType other = ENOVCustomFactory.getTypeDefinition("Bolt", part, "Other", session);
        assertNull(other.getAttribute("V_quantity"));
        assertNotNull(other.getAttribute("V_material"));
    }

    @Test
    void validationsChainToTheParentsAndExitsComeFromTheParents()
    {
        // Bolt is asked first, which builds its chain of validations up to Part.
        Check bolt = (Check)ENOVCustomFactory.getCustomValidationExit("Bolt", null, "Create", session);
        Check part = (Check)ENOVCustomFactory.getCustomValidationExit("Part", null, "Create", session);
        assertNotSame(part, bolt);
        // The Part validation asked for afterwards is the same instance chained under Bolt's, so
        // the factory returns it again rather than building a new one.
        assertSame(part, bolt._parent);
        // Part has no parent validation, so chainValidations was never called on it or was given
        // null.
        assertNull(part._parent);

        // A view exit exists only for Create; Edit gives null rather than a default view.
        assertInstanceOf(View.class, ENOVCustomFactory.getCustomViewExit("Bolt", null, "Create", session));
        assertNull(ENOVCustomFactory.getCustomViewExit("Bolt", null, "Edit", session));
        ENOVICustomExit exit = ENOVCustomFactory.getCustomUserExit("Bolt", null, "Create", session);
        assertInstanceOf(Exit.class, exit);
        // Unlike the validations, each call for a user exit gives a new instance.
        assertNotSame(exit, ENOVCustomFactory.getCustomUserExit("Bolt", null, "Create", session));
    }

    /** A type exit that hides an attribute of the definition. */
    static class Hide implements ENOVICustomType
    {
        /**
         * The one attribute name that getAttribute answers null for.
         */
        private final String _attr;

        Hide(String attr)
        {
            _attr = attr;
        }

        /**
         * The object and context are ignored, so the result depends only on _attr.
         */
        public ENOVIType modifyTypeDef(ENOVAccessType typeDef, ENOVIDataObject object, String contextName)
        {
            return hide(typeDef, _attr);
        }
    }

    /**
     * Builds an anonymous ENOVAccessType from typeDef whose getAttribute hides attr and passes any
     * other name to the copied definition.
     */
    static ENOVIType hide(ENOVAccessType typeDef, String attr)
    {
        return new ENOVAccessType(typeDef)
        {
            public ENOVIAttribute getAttribute(String name)
            {
                // equals is called on attr, so attr must not be null; a null name falls through to
                // super.
                return attr.equals(name) ? null : super.getAttribute(name);
            }
        };
    }

    /**
     * Each subclass fixes its attribute in a public no-argument constructor, one per attribute the
     * assertions above expect to vanish.
     */
    public static class HideWeight extends Hide { public HideWeight() { super("V_weight"); } }
    public static class HideQuantity extends Hide { public HideQuantity() { super("V_quantity"); } }
    public static class HideMaterial extends Hide { public HideMaterial() { super("V_material"); } }
    public static class HideDescription extends Hide { public HideDescription() { super("V_description"); } }

    public static class Check implements ENOVICustomValidation
    {
        /**
         * The validation handed to chainValidations; the test reads it to see how the chain was
         * built.
         */
        ENOVICustomValidation _parent;

        public void chainValidations(ENOVICustomValidation parent)
        {
            _parent = parent;
        }
    }

    /**
     * An empty view exit: the test checks only the class of what the factory returns.
     */
    public static class View implements ENOVICustomView
    {
    }

    /**
     * An empty user exit, checked only by class and by identity between calls.
     */
    public static class Exit implements ENOVICustomExit
    {
    }

    public static class CreateBolt implements LCACreateInContextIF
    {
        /**
         * type and ddo are ignored; this is the exit whose hidden V_thread marks LCATypeSupport's
         * result for Bolt.
         */
        public ENOVIType createTypeDef(String type, ENOVAccessType create, ENOVIDataObject ddo)
        {
            return hide(create, "V_thread");
        }
    }
}
