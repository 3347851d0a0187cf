/*
 * Decides whether a session holds the default product license: evaluate passes if the inherited
 * checkProductLicense accepts any one of eight product names, checked in a fixed order. The rule
 * and object contexts serve only to supply the session.
 */
package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public class DefaultProduct extends ProductLicenseCheck
{
    public boolean evaluate(PortalUID uid, PPRRuleContext ruleContext, PPRObjectContext objectContext)
    {
        boolean foundLicense = false;
        try
        {
            CATSession session = ruleContext.getSession();
            // The else-if chain stops at the first license that passes, so products later in the
            // list are not checked once one matches.
            if (checkProductLicense("DCM.prd", session))
                foundLicense = true;
            else if (checkProductLicense("CGM.prd", session))
                foundLicense = true;
            else if (checkProductLicense("PJM.prd", session))
                foundLicense = true;
            else if (checkProductLicense("WFM.prd", session))
                foundLicense = true;
            else if (checkProductLicense("WDF.prd", session))
                foundLicense = true;
            else if (checkProductLicense("EPM.prd", session))
                foundLicense = true;
            else if (checkProductLicense("SYA.prd", session))
                foundLicense = true;
            else if (checkProductLicense("POC.prd", session))
                foundLicense = true;
        }
        catch (Exception ex)
        {
        }

        // Any exception from getting the session or checking a license is caught and dropped,
        // leaving the result false.
        return foundLicense;
    }
}
