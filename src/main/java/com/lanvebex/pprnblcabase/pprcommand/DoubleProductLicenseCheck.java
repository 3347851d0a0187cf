package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

/**
 * "First"/"Second" produce a predicate that returns true if one of the specified 
 * products is authorized.
 */
public class DoubleProductLicenseCheck extends ProductLicenseCheck
{
   /** Trace name */
   private static final String TRACE_NAME
   = "LCAJDialog.LCAJdgBase.DoubleProductLicenseCheck";
   
   /**
    * Evaluates for the two products, e.g. FTAABCProductLicenseCheck returns true
    * if a license for FTA or ABC is found.
    *
    * @param objectUID The target object.
    * @param ruleContext The rule context providing the session.
    * @param objectContext Object context that is attached to a predicate evaluation.
    */
   public boolean evaluate(PortalUID objectUID, PPRRuleContext ruleContext,
                           PPRObjectContext objectContext)
   {
      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                             "DoubleProductLicenseCheck::evaluate");
      try
      {
         CATSession session = ruleContext.getSession();

         String firstName = firstProductName();
         String secondName = secondProductName();
         // The second product is checked only if the first is denied. Each check also passes when
         // InternalDS.prd is authorized.
         boolean rc = checkProductLicense(firstName+".prd",session)
           || checkProductLicense(secondName+".prd",session);
         trace.println(firstName + "/" + secondName + " license check: " + rc);
         return rc;
      }
      catch (Exception ex)
      {
         // Any exception, including a class name too short to parse, is traced and the check falls
         // through to false.
         trace.printError(ex);
      }
      finally
      {
         trace.endMethod();
      }
      return false;
   }

   /**
    * Extract the first product name from the class name.
    * <P>
    * For example, if the class is named "FTAYYYProductLicenseCheck", this 
    * routine returns "FTA".
    * 
    */
   public String firstProductName()
   {
      String className = this.getClass().getName();

      int idx = className.lastIndexOf('.') + 1;
      // Characters 0-2 of the simple class name: "pkg.FTAABCProductLicenseCheck" gives "FTA".
      return className.substring(idx,idx+3);
   }

   /**
    * Extract the second product name from the class name.
    * <P>
    * For example, if the class is named "FTAYYYProductLicenseCheck", this 
    * routine returns "YYY".
    * 
    */
   public String secondProductName()
   {
      String className = this.getClass().getName();

      int idx = className.lastIndexOf('.') + 1;
      // Characters 3-5 of the simple class name: "FTAABCProductLicenseCheck" gives "ABC". A simple
      // name shorter than six characters throws StringIndexOutOfBoundsException.
      return className.substring(idx+3,idx+6);
   }
}
