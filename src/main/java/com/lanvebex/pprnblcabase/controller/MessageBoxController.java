package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATLongText;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.Message;
import com.lanvebex.pprnblcabase.utils.MessageStack;

/**
 * This is the controller associated with the MessageBox dialog object.  
 *  
 */
public class MessageBoxController extends LCABaseController {

	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.MessageBoxController";

	public CATDialogBox _dialogBox;

	public CATFrame _frame;

	/**
	 * The NLS resource key for the text shown when there are no messages.
	 */
	public static final String NO_MSGS_KEY = "Message.NoMessages";

	/**
	 * Constructor.
	 */
	public MessageBoxController() {
		WSTraceMgr.startMethod(TRACE_NAME, "MessageBoxController::MessageBoxController").endMethod();
	}

	/**
	 * Instantiates message objects in the dialog to display accumulated
	 * messages.
	 * 
	 * @param dialog the originating dialog object
	 * @param notification a reference to the notification object
	 * @param args passed arguments
	 */
	public void onCreate(CATDialog dialog, CATNotification notification, Object args) {
		WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "MessageBoxController::onCreate");
		try {
			init(dialog, notification, args);

			// A stack passed as the "stack" parameter takes precedence over the session's stack.
			MessageStack stk = (MessageStack) getParameter("stack");
			if (stk == null) {
				stk = MessageStack.getStack(_session);
			}

			// Render the title.
			String title = (String) getParameter("title");
			// A null or empty title keeps the dialog's own title.
			if (title != null && title.length()>0) {
				_dialogBox.setTitle(title);
			}
			
			// Render the messages.
			int numMsgs = stk.getSize();
			t.println("numMsgs = " + numMsgs);
			if (numMsgs!=0) {
				// The loop runs to getSize, so peekStack must return at least that many entries.
				Message [] msgs = stk.peekStack();
				for(int i=0; i<numMsgs; i++) {
					Message cur = msgs[i];
					// Row i holds the icon in column 0 and the text in column 1. The names "lbl" +
					// i and "msg" + i stay unique per row.
					CATLabel lm = new CATLabel(_frame, "lbl" + i);
					lm.setLevel(1);
					lm.setImage(getImage(cur.getSeverity()));
					_frame.setConstraints(lm, new GC(0,i,1,1,5, 0));
					CATLabel cm = new CATLongText(_frame, "msg" + i);
					cm.setTitle(cur.getMessage());
					_frame.setConstraints(cm, new GC(1,i,1,1,5, 1));
				}
				// Only the message text column grows when the dialog is resized.
				_frame.setColumnResizable(1, 1);
			} else {
				// Render a default message.
				CATLabel lm = new CATLabel(_frame, "lbl0");
				lm.setLevel(1);
				lm.setImage(null);
				lm.setTitle(_dialogBox.getNLS(NO_MSGS_KEY, ""));
				_frame.setConstraints(lm, new GC(0,0,1,1,5, 1));			
			}
		} finally {
			t.endMethod();
		}
	}

	/**
	 * Stacks the next command.
	 * 
	 * @param dialog the originating dialog object
	 * @param notification a reference to the notification object
	 * @param args passed arguments
	 */
	public void onClose(CATDialog dialog, CATNotification notification, Object args) {
		WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "MessageBoxController::onClose");
		try {
			// This command is unstacked before any follow-up command is stacked.
			unstack();

			String nextCommand = (String) getParameter("nextCommand");
			String nextDocument = (String) getParameter("nextDocument");
			// With no nextCommand nothing is stacked. A missing nextDocument is passed as an empty
			// string.
			if (nextCommand != null) {
				if (nextDocument == null) {
					nextDocument = "";
				}
				stack(nextCommand, nextDocument);
			}
		} finally {
			t.endMethod();
		}
	}

	/**
	 * Returns the resource name of the correct icon for the specified message
	 * severity.
	 * 
	 * @param severity the message severity
	 * @return resource filename.
	 */
	private String getImage(int severity) {
		String resourceName = null;
		// Severity 0, 1 and 2 map to the info, warning and error icons. Any other value falls back
		// to the info icon.
		switch (severity) {
		case 0:
			resourceName = "CATJDialogINFO.jpg";
			break;
		case 1:
			resourceName = "CATJDialogWARNING.jpg";
			break;
		case 2:
			resourceName = "CATJDialogERROR.jpg";
			break;
		default:
			resourceName = "CATJDialogINFO.jpg";
		break;
		}
		return resourceName;
	}
}
