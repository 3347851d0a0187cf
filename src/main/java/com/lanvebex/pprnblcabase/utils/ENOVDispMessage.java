/*
 * Adapts a Message, plus an optional MessageStack of details, to the CATIDispMessage interface:
 * severity and text come from the message, and showing details stacks an "lcaMessageBox" panel
 * built from the message text and the detail stack.
 */
package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATIDispMessage;
import com.lanvebex.catjsystem.CATSession;

public class ENOVDispMessage implements CATIDispMessage {
	
	protected Message _msg;
	protected MessageStack _details;

	public ENOVDispMessage(Message msg, MessageStack details)
	{
		_msg = msg;
		_details = details;
	}
	
	/**
	 * Every case, including the default, returns the message's own severity unchanged.
	 */
	public int getSeverity() {
		int severity = _msg.getSeverity();
		
		switch (severity) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		default:
			return severity;
		}
	}
	
	public String getID() {
		return null;
	}
	
	public String getMessage(CATSession session) {
		return _msg.getMessage();
	}
	
	/**
	 * Details count as present only when the stack exists and holds at least one entry.
	 */
	public boolean hasDetails() {
		if (_details == null) return false;
		if (_details.getSize() == 0) return false;
		else return true;
	}
	
	/**
	 * Builds the panel's request arguments in reqArgs: the message text as "title", then the
	 * detail stack as "stack".
	 */
	public void showDetails(CATDialog parent) {
				
		StringBuffer reqArgs = new StringBuffer();
		// Set the title of the panel
		LCAJDialogUtils.addParameter(parent, "title", _msg.getMessage(), reqArgs);		
		// Set the error stack
		LCAJDialogUtils.addParameter(parent, "stack", _details, reqArgs);		
		
		CATDocumentManager.getDocumentManager(parent).stack(
				"lcaMessageBox", reqArgs.toString()					
		);
	}


}
