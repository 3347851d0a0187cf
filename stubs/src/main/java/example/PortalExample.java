package example;

import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDateEditor;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATIContainerDialog;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuModelDisabledEx;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.CATTabPage;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATToolbar;
import com.lanvebex.catjdialog.CATWebLink;
import com.lanvebex.catjsystem.CATServletRequest;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.pprnblcabase.servlet.LCAServlet;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The start: does the portal's part. A session whose CATInstallPath is the folders of the
 * CATInstallPath environment variable, if set, then the project's resources, and whose
 * CATUserSettingPath is that environment variable, else the user's home; the request's URL
 * path and name=value parameters from the arguments go to LCAServlet, and the redirect is
 * printed. Then, for each "-dialog NAME DOCUMENT", the dialog is stacked in a new window of the
 * session, as when a page asks for it, and the screens it leads to are printed: the active
 * dialog of each window opened, with its document (and the volatile session value that a
 * document of one name stands for), as a tree of its widgets; a container shows its content.
 *
 * Usage: PortalExample URL-PATH [NAME=VALUE]... [-dialog NAME DOCUMENT]...
 */
public class PortalExample
{
    public static void main(String[] args) throws Exception
    {
        String resources = new File(LCAServlet.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        String installPath = System.getenv("CATInstallPath");
        HashMap<String, String> env = new HashMap<String, String>();
        env.put("CATInstallPath", (installPath == null || installPath.isEmpty()) ? resources : installPath + File.pathSeparator + resources);
        String settingPath = System.getenv("CATUserSettingPath");
        env.put("CATUserSettingPath", (settingPath == null || settingPath.isEmpty()) ? System.getProperty("user.home") : settingPath);
        CATSession session = new CATSession(new CATEnvironment(env), "en_US");

        Hashtable<String, String> parameters = new Hashtable<String, String>();
        int i = 1;
        for (; i < args.length && args[i].indexOf('=') > 0; i++)
            parameters.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        CATServletRequest request = new CATServletRequest(parameters);
        new LCAServlet().request(args.length > 0 ? args[0] : "/", session, request);
        System.out.println(request.getRedirect());

        Vector<CATDialog> windows = CATSessionManager.getSessionManager(session).getWindows();
        for (; i + 1 < args.length && args[i].equals("-dialog"); i += 3)
        {
            int known = windows.size();
            CATSessionManager.getSessionManager(session).newCommandWindow(null, true)
                .activate(args[i + 1], i + 2 < args.length ? args[i + 2] : "");
            for (int w = known; w < windows.size(); w++)
            {
                CATDocumentManager dm = CATDocumentManager.getDocumentManager(windows.elementAt(w));
                System.out.println("== " + windows.elementAt(w).getName());
                String document = (dm.getActiveCommand() == null) ? null : CATDocumentManager.getDocument(dm.getActiveCommand());
                if (document != null && document.length() > 0)
                    System.out.println("  document: " + document
                        + (session.getVolatileProperty(document) == null ? "" : " = " + session.getVolatileProperty(document)));
                if (dm.getActiveCommand() != null) print(dm.getActiveCommand(), "  ");
                if (dm.getStatusMessage() != null) System.out.println("  status: " + dm.getStatusMessage().getMessage(session));
                if (dm.getErrorBox() != null) System.out.println("  error box: " + dm.getErrorBox().getMessage());
            }
        }
    }

    public static void print(CATDialog iWidget, String iIndent)
    {
        CATDialog content = (iWidget instanceof CATIContainerDialog) ? ((CATIContainerDialog)iWidget).getContent() : null;
        StringBuilder line = new StringBuilder(iIndent + iWidget.getClass().getSimpleName() + " " + iWidget.getName());
        if (iWidget.getTitle() != null) line.append(" \"" + iWidget.getTitle() + "\"");
        if (iWidget instanceof CATTextField) line.append(" text=\"" + ((CATTextField)iWidget).getText() + "\"");
        if (iWidget instanceof CATCheckBox) line.append(((CATCheckBox)iWidget).getState() ? " [x]" : " [ ]");
        if (iWidget instanceof CATLabel && ((CATLabel)iWidget).getImage() != null) line.append(" image=" + ((CATLabel)iWidget).getImage());
        if (iWidget instanceof CATWebLink) line.append(" url=" + ((CATWebLink)iWidget).getURL() + " image=" + ((CATWebLink)iWidget).getImage());
        if (iWidget instanceof CATDateEditor) line.append(" date=" + ((CATDateEditor)iWidget).getDate());
        if (iWidget instanceof CATTabPage) line.append(" selection=" + ((CATTabPage)iWidget).getSelection());
        if (iWidget instanceof CATComboBox)
        {
            CATComboBox combo = (CATComboBox)iWidget;
            Vector<String> items = new Vector<String>();
            for (Enumeration e = combo.getItems(); e.hasMoreElements(); ) items.addElement(combo.getItemLabel((String)e.nextElement()));
            line.append(" items=" + items + " selection=" + combo.getSelection());
        }
        if (!iWidget.isEnabled()) line.append(" (disabled)");
        if (!iWidget.getVisibility()) line.append(" (hidden)");
        if (iWidget instanceof CATIContainerDialog && content == null) line.append(" (no content)");
        System.out.println(line);
        if (!iWidget.getVisibility()) return;
        if (iWidget instanceof CATIContainerDialog)
        {
            if (content != null) print(content, iIndent + "  ");
            return;
        }
        if (iWidget instanceof CATToolbar) printMenu(((CATToolbar)iWidget).getModel(), iIndent + "  ");
        if (iWidget instanceof CATTable) printTable((CATTable)iWidget, iIndent + "  ");
        for (Enumeration e = iWidget.getChildren(); e.hasMoreElements(); )
            print((CATDialog)e.nextElement(), iIndent + "  ");
    }

    public static void printMenu(CATMenuModel iModel, String iIndent)
    {
        if (iModel == null) return;
        for (Enumeration e = iModel.getItems(null, null); e.hasMoreElements(); )
        {
            String id = (String)e.nextElement();
            boolean disabled = iModel instanceof CATMenuModelDisabledEx && ((CATMenuModelDisabledEx)iModel).isDisabled(id, null);
            System.out.println(iIndent + "menu " + id + " \"" + iModel.getItemLabel(id, null) + "\"" + (disabled ? " (disabled)" : ""));
        }
    }

    /**
     * A table as the portal shows it: its toolbar, the column titles and the first page of rows,
     * with a cell's icon [...] and link <...> where the key model's cell type has them.
     */
    public static void printTable(CATTable iTable, String iIndent)
    {
        printMenu(iTable.getToolbar(), iIndent);
        CATKeyTableModel keyModel = iTable.getKeyModel();
        CATTableModel model = iTable.getModel();
        if (keyModel == null && model == null) return;
        int columns = (keyModel != null) ? keyModel.getColumnCount() : model.getColumnCount();
        StringBuilder row = new StringBuilder(iIndent + "|");
        for (int c = 0; c < columns; c++) row.append(' ').append(keyModel != null ? keyModel.getColumnTitle(c) : model.getColumnTitle(c)).append(" |");
        System.out.println(row);
        int count = (keyModel != null) ? keyModel.getKeyCount() : model.getRowCount();
        String[] keys = new String[Math.min(count, iTable.getHeight())];
        if (keyModel != null) keyModel.getKeys(0, keys);
        for (int r = 0; r < keys.length; r++)
        {
            row = new StringBuilder(iIndent + "|");
            for (int c = 0; c < columns; c++)
            {
                row.append(' ').append(keyModel != null ? keyModel.getCell(keys[r], c) : model.getCell(r, c));
                int type = (keyModel != null) ? keyModel.getType(keys[r], c) : 0;
                if ((type & 1) != 0) row.append(" [" + keyModel.getImage(keys[r], c) + "]");
                if ((type & 4) != 0) row.append(" <" + keyModel.getLink(keys[r], c) + ">");
                row.append(" |");
            }
            System.out.println(row);
        }
        System.out.println(iIndent + "(" + keys.length + " of " + count + " rows)");
    }
}
