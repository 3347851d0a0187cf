/*
 * Covers the per-session message stack. It checks pushing catalog messages by severity, loading a
 * command's or an exception's messages, and showing the stack either in a message box or as a
 * status message with details. Texts are looked up by key in the named dialog's catalog, and a key
 * that is not found yields the text "dialog::key".
 */
package com.lanvebex.pprnblcabase.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATIDispMessage;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.lanvebex.pprnblcabase.TestPortal;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class MessageStackTest
{
    CATSession session = TestPortal.session();

    @Test
    void pushesCatalogTextsAndServerMessages()
    {
        // The info message's arguments fill the catalog pattern, giving "P1 saved in Lab".
        MessageStack.pushInfoMessage("testDialog", "Saved", new String[] { "P1", "Lab" }, session);
        MessageStack.pushWarningMessage("testDialog", "Missing", session, false);
        MessageStack.pushErrorMessage("testDialog", "Greeting", session, false);
        // peekStack lists the newest message first, so the error pushed last is msgs[0].
        // Severities run from 2 for the error to 0 for the info.
        Message[] msgs = MessageStack.peekStack(session);
        assertEquals(3, msgs.length);
        // Without arguments, the error's catalog text stays unformatted.
        assertEquals("Hello {0}", msgs[0].getMessage());
        assertEquals(2, msgs[0].getSeverity());
        assertEquals("testDialog::Missing", msgs[1].getMessage());
        assertEquals(1, msgs[1].getSeverity());
        assertEquals("P1 saved in Lab", msgs[2].getMessage());
        assertEquals(0, msgs[2].getSeverity());

        // a failing client command's messages replace the stack
        com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand cmd =
            ENOVCommandFactory.createClientCommand("NoSuchCmd", null);
        // Executing an unknown command fails, and its single severity-2 message replaces the three
        // pushed above.
        assertFalse(cmd.execute());
        MessageStack.pushMessages(cmd, session);
        assertEquals(1, MessageStack.getSize(session));
        assertEquals(2, MessageStack.pop(session).getSeverity());

        // ENOVICommand is used as a lambda that only returns its message texts.
        ENOVICommand command = () -> new String[] { "first", "second" };
        MessageStack.pushMessages(command, session);
        // The first text returned by the command is the first one popped.
        assertEquals("first", MessageStack.pop(session).getMessage());
        MessageStack.pushMessages(new ENOVWebException("a", "b"), session);
        // The exception's second argument, "b", is the text pushed.
        assertEquals("b", MessageStack.peekStack(session)[0].getMessage());
        // clearStack returns the two messages still present ("second" and "b") and leaves the
        // stack empty.
        assertEquals(2, MessageStack.clearStack(session).length);
        assertTrue(MessageStack.empty(session));
    }

    @Test
    void messageBoxShowsTheStackAndClosesToTheNextCommand()
    {
        CATDialog window = TestPortal.window(session);
        CATDialog caller = window.activate("testDialog", "");
        LCAJDialogUtils.showMessages(caller, "Empty");
        Vector<CATDialog> windows = CATSessionManager.getSessionManager(session).getWindows();
        // With no next command given, the box is looked for in the session's last window rather
        // than the caller's.
        CATDialog box = TestPortal.top(windows.lastElement());
        assertEquals("Empty", box.getTitle());
        // An empty stack shows a single "no messages" label.
        assertEquals("There are no messages.", ((CATLabel)box.getChild("_frame").getChild("lbl0")).getTitle());

        MessageStack.pushErrorMessage("testDialog", "Greeting", session);
        MessageStack.pushInfoMessage("testDialog", "Saved", new String[] { "A", "B" }, session, false);
        // Given a next command, the box is expected on top of the caller's window.
        LCAJDialogUtils.showMessages(caller, "Two", "testDialog", "name=Next", true);
        box = TestPortal.top(window);
        CATDialog frame = box.getChild("_frame");
        // Rows follow the stack's newest-first order, and the lblN image matches each row's
        // severity.
        assertEquals("CATJDialogINFO.jpg", ((CATLabel)frame.getChild("lbl0")).getImage());
        assertEquals("A saved in B", ((CATLabel)frame.getChild("msg0")).getTitle());
        assertEquals("CATJDialogERROR.jpg", ((CATLabel)frame.getChild("lbl1")).getImage());

        // OK closes the box and launches the given command with its document in the same window.
        box.sendNotification(((CATDialogBox)box).getOKNotification());
        CATDialog next = TestPortal.top(window);
        assertEquals("testDialog", CATDocumentManager.getCommandName(next));
        assertEquals("name=Next", CATDocumentManager.getDocument(next));
    }

    @Test
    void statusMessageShowsDetailsOnASnapshot()
    {
        CATDialog window = TestPortal.window(session);
        CATDialog caller = window.activate("testDialog", "");
        MessageStack.pushErrorMessage("testDialog", "Greeting", session);
        // The "Title" key resolves through the testDialog catalog to "Test dialog", which the
        // status shows with severity 4.
        LCAJDialogUtils.showStatusMessage(caller, "testDialog", "Title", false);
        CATIDispMessage status = CATDocumentManager.getDocumentManager(caller).getStatusMessage();
        assertEquals("Test dialog", status.getMessage(session));
        assertEquals(4, status.getSeverity());
        assertTrue(status.hasDetails());
        // the session's stack was handed over to the status message
        assertTrue(MessageStack.empty(session));

        // showDetails opens a box titled with the status text and listing the messages handed
        // over.
        status.showDetails(caller);
        CATDialog box = TestPortal.top(window);
        assertEquals("Test dialog", box.getTitle());
        assertEquals("Hello {0}", ((CATLabel)box.getChild("_frame").getChild("msg0")).getTitle());

        // An unknown title key falls back to "testDialog::NoKey". With the stack empty there are
        // no details, and peekStack gives null.
        LCAJDialogUtils.showStatusMessage(caller, "testDialog", "NoKey", true);
        status = CATDocumentManager.getDocumentManager(caller).getStatusMessage();
        assertEquals("testDialog::NoKey", status.getMessage(session));
        assertFalse(status.hasDetails());
        assertNull(MessageStack.peekStack(session));
        // No new box opened, so the earlier details box is still on top.
        assertSame(box, TestPortal.top(window));
    }
}
