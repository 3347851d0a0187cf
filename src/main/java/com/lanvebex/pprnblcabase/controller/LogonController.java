package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVAuthenticationFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.LCACATSessionWrapper;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.notifications.LCAHookupNotification;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJLogonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Logon dialog controller. This controller supports both role selection (dialog role, refer applyRoleMode) as well as
 * authentication (login, refer applyRoleMode)
 * Controller assumes that widgets exist as public data members.
 * Controller supports following arguments coming from the URI:
 * Redirect = <string> - the dialog name to redirect to * optional
 * Document = <string> - the default dialog document to run with * optional
 * User = <string> - the user name * bypass log in dialog
 * Password = <string> - the user password * bypass log in dialog
 * Host = <string> - the host name * bypass log in dialog
 * Role = <string> - the role name * bypass role and project list selection dialog
 * Project = <string> - the project name * bypass role and project list selection dialog
 *
 *** Note:
 * if User/Password and Role/Projects are combined, host information must be specified as well
 */
public class LogonController extends LCABaseController
{
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LogonController";
    private static final String SETTINGS = "lcaLogonSelection";

    //--- Following widgets reside in both role and log on dialogs
    public CATDialogBox _dialogBox;
    public CATTextField _login;
    public CATTextField _password;
    public CATTextField _language;
    public CATComboBox  _hosts;
    //--- Following widgets reside in the role dialog only
    public CATCheckBox  _chooseRole;
    public CATComboBox  _roles;
    public CATComboBox  _projects;

    private ENOVILogonToken _token;
    private String _iDialogRedirect = null;
    private String _iDialogDocument = "";

    /**
     * Selects between the two dialog windows:
     * - Role and Project selection dialog
     * - Login dialog
     */
    private boolean applyRoleMode = false;

    /**
     * Called on dialog creation. Depending on the system environment variables and the command line arguments
     * appropriate UI introspection is done.
     */
    public void onCreate(CATDialog source, CATNotification notification, Object usrData)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LogonController::onCreate");
        try
        {
            init(source, notification, usrData);

            // reuse an existing logon token, if there is one
            _token = getLogonToken();
            
            setEnvValue("CATLogOutPage", "resources/HTML/enoviaPostLogout.html");

            applyRoleMode = (_token != null);
            trace.println("applyRoleMode = " + applyRoleMode);

            Locale currentLocale = getLocale();
            _language.setEnable(false);
            _language.setText(currentLocale.getDisplayLanguage(currentLocale));

            initFromSettingsFile();
            // now possibly run the logon straight away according to URL content.
            if (initFromArgs() == false)
                updateUI();

        }
        finally
        {
            trace.endMethod();
        }
        return;

    } // end onCreate

    //---------------------------------------------------------
    private void updateUI()
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LogonController::updateUI");
        try
        {
            if (applyRoleMode == false)
            {
                _dialogBox.setOKTitle(getStringValue("Button.Logon", "Logon"));

                _roles.setEnable(false);
                _projects.setEnable(false);

                if (_roles.getItemCount() != 0 && _projects.getItemCount() != 0)
                {
                    _chooseRole.setEnable(true);
                    _chooseRole.setState(false);
                }
                else
                {
                    _chooseRole.setState(true);
                    _chooseRole.setEnable(false);
                }
            }
            else
            {
                // coming back from role or giving first auto role selection step
                _dialogBox.setOKTitle(getStringValue("Button.ApplyRole", "Apply Role"));
                initRoleList();

                // show the host of the current token and lock the logon fields
                String hostname = _token.getServerHost() + ":" + _token.getServerPort();
                
                _login.setEnable(false);
                _password.setEnable(false);
                _hosts.setSelection(hostname);
                _hosts.setEnable(false);

                _chooseRole.setState(true);
                _chooseRole.setEnable(false);

            }

        }
        finally
        {
            trace.endMethod();
        }
        return;

    } // end updateUI

    /**
     * Initializes the dialog according to command line parameters found in the URL. 
     * Invoked only on initial dialog startup (dialog creation)
     * Major modes are handled here:<br>
     * - current user has a token -- applyRoleMode will be true. Action: set user role and project
     * - new user, no authentication data -- applyRoleMode will be false. Action: nothing is done here, the logon dialog is shown.
     * - new user, authentication parameters are passed -- applyRoleMode will become true.<br>
     *       Action: authenticate client with server and present the dialog with updated user role and project values
     *
     * @return true if auto login for the user suceeded and no dialog needs to be shown
     */
    private boolean initFromArgs()
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LogonController::initFromArgs");
        try
        {
            String param;

            //-- Check for standard optional callback arguments --
            // get dialog name
            param = (String) getParameter("Redirect");
            if ( null != param )
            {
                _iDialogRedirect = param;
                trace.println("Callback dialog name: " + _iDialogRedirect);
            }

            // get doc name
            param = (String) getParameter("Document");
            if ( null != param )
            {
                _iDialogDocument = param;
                trace.println("Callback dialog document: " + _iDialogDocument);
            }

            String user = (String) getParameter("User");
            if ( null != user )
            {
                trace.println("User found in URL: " + user);
            }

            String pass = (String) getParameter("Password");
            if ( null != pass )
            {
                trace.println("Password found in URL");
            }

            String host = (String) getParameter("Host");
            if ( null != host )
            {
                trace.println("Host found in URL: " + host);
            }

            String role = (String) getParameter("Role");
            if (role != null)
            {
                selectItem(_roles, role);
                trace.println("Role found in URL: " + role);
            }

            String project = (String) getParameter("Project");
            if (project != null)
            {
                selectItem(_projects, project);
                trace.println("Project found in URL: " + project);
            }

            if (applyRoleMode == false)
            {
                // if user specified nothing or partially, exit immediately
                if (user == null || user.length() == 0)
                {
                    return false;
                }

                if (host == null || host.length() == 0)
                {
                    return false;
                }

                if (pass == null || pass.length() == 0)
                {
                    return false;
                }

                // ok now we have enough data lets try to authenticate:
                _token = authenticateUser(user, pass, host);
                if (_token == null)
                {
                    trace.println("ERROR: Auto authentication failed");
                    return false;
                }

                applyRoleMode = true;
            }

            // stuff values into controls ...
            _login.setText(user);
            _password.setText(pass);
            if (host != null)
                selectItem(_hosts, host);

            // if all the fields are present run the logon automatically
            if (role == null || role.length() == 0)
            {
                return false;
            }

            if (project == null || project.length() == 0)
            {
                return false;
            }

            // try to run the apply role action automatically; if it is unsuccessful display the dialog
            if (setUserRoleAndProject(role, project) == false)
            {
                return false;
            }

            postLogonSetup();

            return true;

        }
        finally
        {
            trace.endMethod();
        }
    } // end initFromArgs

    /**
     * Try to obtain initial login data from the settings file
     */
    private void initFromSettingsFile()
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,  "LogonController::initFromSettingsFile");
        FileInputStream stream = null;
        try
        {
            File settingsFile = new File(System.getProperty("user.home"), SETTINGS);
            if (settingsFile.exists() == false)
            {
                trace.println("Settings file does not exist: " + settingsFile);
                return;
            }

            if (settingsFile.canRead() == false)
            {
                trace.println("Can't read from settings file: " + settingsFile);
                return;
            }

            stream = new FileInputStream(settingsFile);
            ObjectInputStream ois = new ObjectInputStream(stream);
            String user = (String) ois.readObject();
            String hostname = (String) ois.readObject();
            String role = (String) ois.readObject();
            String project = (String) ois.readObject();

            if (trace.isEnabled())
            {
                trace.println("user = " + user);
                trace.println("host = " + hostname);
                trace.println("role = " + role);
                trace.println("project = " + project);
            }

            if (user != null)
                _login.setText(user);

            if (hostname != null)
                selectItem(_hosts, hostname);

            if (applyRoleMode == false)
            {
                if (role != null)
                    selectItem(_roles, role);
                if (project != null)
                    selectItem(_projects, project);
            }
        }
        catch (Exception e)
        {
            trace.printError(e);
        }
        finally
        {
            trace.endMethod();
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (Exception e) {}
            }
        }
    } // end initFromSettingsFile

    /**
     * Store the logon settings to a file in the user's home dir.
     * The following values will be stored:<br>
     * - user<br>
     * - host<br>
     * - role<br>
     * - project<br>
     * 
     * @param role the role to store
     * @param project the project to store
     */
    private void storeSettingsToFile(String role, String project)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,  "LogonController::storeSettingsToFile");
        FileOutputStream stream = null;
        try
        {
            File homeDir = new File(System.getProperty("user.home"));
            if (homeDir.canWrite() == false)
            {
                trace.println("ERROR! Can't write to dir: " + homeDir);
                return;
            }

            File settingsFile = new File(homeDir, SETTINGS);
            if (settingsFile.exists() && settingsFile.canWrite() == false)
            {
                trace.println("ERROR! Can't write to file: " + settingsFile);
                return;
            }

            trace.println("storing settings: " + settingsFile);
            stream = new FileOutputStream(settingsFile);
            ObjectOutputStream oos = new ObjectOutputStream(stream);
            String user = _token.getUserId();
            trace.println("write user = " + user);
            oos.writeObject(user);
            String hostName = _token.getServerHost() + ":" + _token.getServerPort();
            trace.println("write host = " + hostName);
            oos.writeObject(hostName);
            trace.println("write role = " + role);
            oos.writeObject(role);
            trace.println("write project = " + project);
            oos.writeObject(project);

            oos.flush();
            
        }
        catch (Exception e)
        {
            trace.printError(e);
        }
        finally
        {
            trace.endMethod();
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (Exception e) {}
            }
        }
    } // end storeSettingsToFile

    /**
     * Selects an item in combo box with the specified value. If the value is not found in the list, it is added 
     * first.
     */
    private static void selectItem(CATComboBox box, String item)
    {
        boolean found = false;
        Enumeration choices = box.getItems();
        while (choices.hasMoreElements() && found == false)
        {
            Object localItem = choices.nextElement();
            if (item.equals(localItem))
                found = true;

        }
        if (found == false)
            box.addItem(item);
        
        box.setSelection(item);
        
        return;

    } // end selectItem

    //------------------------------------------------------
    // OK Button Callback
    //------------------------------------------------------
    /**
     * OK button push callback. <br>
     * If we are in applyRoleMode mode, calls the onRole() method to handle role selection.
     * If we are coming from login mode, the method authenticates the user credentials, and if succeeded applies the
     * selected role directly when possible and otherwise initiates the role and project dialog.
     *
     * @param source the OK button
     * @param notification the push notif
     * @param usrData callback data (agent)
     */
    public void onOK(CATDialog source, CATNotification notification, Object usrData)
    {
        if (applyRoleMode)
        {
            onRole(source, notification, usrData);
        }
        else
        {
            WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LogonController::onOK");
            try
            {
                // Do the password authentication ...
                trace.println("authenticating user");
                _token = authenticateUser(_login.getText(), _password.getText(), _hosts.getSelection());
                if (_token == null)
                {
                    _password.setText("");
                    trace.println("Authentication failed");
                    return;
                }

                trace.println("Authentication succeeded");
                
                if (_chooseRole.getState() == true || _roles.getItemCount() <= 0 || _projects.getItemCount() <= 0
                		|| !onRole(source, notification, usrData))
                {
                    // as we need to apply the role I will iterate once more -- note that even if I could not get a
                    // list of roles I will NOT return to the log on dialog as I have obtained a token and I can use it.
                    applyRoleMode = true;
                    updateUI();
                }
            }
            finally
            {
                trace.endMethod();
            }
        }

    } // end onOK
    
    /**
     * Executes the post login setup tasks (register the logon session and stack the redirect dialog for the next step). 
     */
    private void postLogonSetup()
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LogonController::postLogonSetup");
        try
        {
            LCAJLogonUtils.registerLogonSession(_session, _token, null, true);
            updateUserSettingsPath();

            unstack();

            if (trace.isEnabled())
            {
                trace.println("sending redirect");
                trace.println("  _iDialogRedirect = " + _iDialogRedirect);
                trace.println("  _iDialogDocument = " + _iDialogDocument);
            }

            // check if a Hashtable of custom parameters was sent
            String redirectParms = (String) getParameter("RedirectParms");
            if (redirectParms != null)
            {
                // push parameters in agent; the returned value becomes the document
                @SuppressWarnings("unchecked")
                Hashtable<String,String> parms = (Hashtable<String, String>) _dialog.getSession().getProperty(redirectParms);
                _iDialogDocument = LCAJDialogUtils.pushDocumentParms(_dialog.getSession(), parms, false);
                trace.println("complex parameter list detected, document updated to:");
                trace.println("  _iDialogDocument = " + _iDialogDocument);
            }

            // start the redirect dialog and dispatch our logon notification
            if (_iDialogRedirect != null)
            {
                stack(_iDialogRedirect, _iDialogDocument);
            }

            CATCallbackSource hookupSrc = CATHookup.getHookup(_session);
            hookupSrc.sendNotification(new LCAHookupNotification(_token, "EV5.LOGON.HOOKUP"));
            
        }
        finally
        {
            trace.endMethod();
        }
    } // end postLogonSetup

    /**
     * Manipulates the user setting path to include the proper user name to properly use user customizations.
     */
    private void updateUserSettingsPath()
    {
        String path = getEnvValue("CATUserSettingPath", null);
        String user = _token.getUserId();
        if (path == null)
        {
            setEnvValue("CATUserSettingPath", user);
            return;
        }
        if (path.endsWith(user))
        {
            return;
        }

        String result = null;
        String key = "Anonymous";
        int idx = path.indexOf(key);
        if (idx >= 0)
        {
            // We are in a case of anonymous session. We need to substitute the anonymous
            // by the user name value
            StringBuffer buffer = new StringBuffer(path.length() + user.length());
            buffer.append(path.substring(0, idx));
            buffer.append(user);
            idx += key.length();
            if (idx < path.length())
            {
                buffer.append(path.substring(idx));
            }
            result = buffer.toString();
            setEnvValue("CATUserSettingPath", result);
        }
        else
        {
            result = path + ";" + user;
            setEnvValue("CATUserSettingPath", result);
        }

    } // end updateUserSettingsPath

    //---------------------------------------------------------
    // During role dialog - OK button Callback
    //---------------------------------------------------------
    private boolean onRole(CATDialog source, CATNotification notification, Object usrData)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LogonController::onRole");
        try
        {
            String role = _roles.getSelection();
            String proj = _projects.getSelection();

            boolean isOK = setUserRoleAndProject(role, proj);
            WSTraceMgr.println("setUserRoleAndProject = " + isOK);
            if (isOK == false)
                return false;

            storeSettingsToFile(role, proj);
            postLogonSetup();

            return true;
        }
        finally
        {
            trace.endMethod();
        }

    } // end onRole

    //---------------------------------------------------------
    /**
     * Method will authenticate user on the provided host.
     *
     * @param username user name
     * @param password user password
     * @param machine host to authenticate on
     * @return the logon token, or null if the authentication returned none
     */
    private ENOVILogonToken authenticateUser(String username, String password, String machine)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LogonController::authenticateUser");
        try
        {
            _token = ENOVAuthenticationFactory.getAuthenticationEngine()
                    .authenticateUser(username, password, machine, getLocale());
            if (_token == null)
            {
                trace.printError("authenticateUser method returned null");
                return null;
            }

            trace.println("User authenticated!");
            _token.setSettings(new LCACATSessionWrapper(_session, _session.getEnv()));
        }
        catch (ENOVWebException e)
        {
            trace.println("Failed to authenticate user: " + username);
            trace.println(" - exception message: " + e.getMessage());
            pushMessage(e.getMessage(), 2);
            pushMessage("LogonError.AuthFailed", 2);
            showStatusMessage("LogonError.Title", false);
        }
        finally
        {
            trace.endMethod();
        }
        return _token;

    } // end authenticateUser

    /**
     * Get locale based on the session.
     * <p>
     * @return the session locale
     */
    private Locale getLocale()
    {
        return CATMessageCatalog.getLocale(_session.getLocale());

    } // end getLocale

    /**
     * Sets the role and project names.
     *
     * @param role the role to apply
     * @param project the project to apply
     * @return true if the role and project were set
     */
    private boolean setUserRoleAndProject(String role, String project)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LogonController::setUserRoleAndProject");
        try
        {
            if ( _token == null )
            {
                trace.printError("User not authenticated");
                return false;
            }

            if (trace.isEnabled())
                trace.println("Trying to set role and project: " + role + "," + project);

            ENOVAuthenticationFactory.getAuthenticationEngine().setUserRoleAndProject(role, project, _token);
            return true;
        }
        catch (ENOVWebException e)
        {
            trace.println("Failed to set role and project: " + role + "," + project);
            trace.println(" - exception message: " + e.getMessage());
            pushMessage(e.getMessage(), 2);
            pushMessage("LogonError.InvalidRole", 2);
            showStatusMessage("LogonError.Title", false);
        }
        finally
        {
            trace.endMethod();
        }
        return false;

    } // end setUserRoleAndProject

    /**
     * Loads the roles and projects of the current user into the role and project combo boxes.
     *
     */
    private void initRoleList()
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LogonController::initRoleList");
        try
        {
            Vector<String> roles = new Vector<String>(10);
            Vector<String> projects = new Vector<String>(10);

            // Get role/project lists using abstraction layer
            ENOVAuthenticationFactory.getAuthenticationEngine().getRoleAndProjectList(_token, roles, projects);

            if (trace.isEnabled())
            {
                trace.println("The size of roles = " + roles.size());
                trace.println("The size of projects = " + projects.size());
            }

            String[] results = new String[roles.size()];
            roles.copyInto(results);
            _roles.setItems(results);
            _roles.setEnable(true);

            results = new String[projects.size()];
            projects.copyInto(results);
            _projects.setItems(results);
            _projects.setEnable(true);

            if (roles.size() == 0)
            {
                trace.println("ERROR! No roles for user: " + _token.getUserId());
                pushMessage("LogonError.GetRolesFailed", 2);
                showStatusMessage("LogonError.Title", false);
            }
            else if (projects.size() == 0)
            {
                trace.println("ERROR! No projects for user: " + _token.getUserId());
                pushMessage("LogonError.GetProjectsFailed", 2);
                showStatusMessage("LogonError.Title", false);
            }

        }
        catch (Exception e)
        {
            WSTraceMgr.printError(e);
            trace.println("ERROR! No roles for user: " + _token.getUserId());
            pushMessage(e.getMessage(), 2);
            pushMessage("LogonError.GetRolesFailed", 2);
            showStatusMessage("LogonError.Title", false);
        }
        finally
        {
            trace.endMethod();
        }

    } // end initRoleList

} // end LogonController
