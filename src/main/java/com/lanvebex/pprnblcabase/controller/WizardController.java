package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base controller for handling Wizard style dialog The application must
 * override the processFrame() method to handle the data when the user presses
 * the OK button.
 *  
 */
public abstract class WizardController extends LCABaseDialogController
{
	public CATDialogBox _dialogBox;
	public CATFrame _mainFrame;

	/**
	 * This is an index into getFrameNames(), which follows the child order of _mainFrame.
	 */
	protected int _currFrame;

	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.WizardController";

	/**
	 * An easy way to get the list of frames managed by this controller.
	 * This implementation gets the frames from the dialog.
	 */
	protected String[] getFrameNames()
	{
		// Only frame children count, so non-frame children never take up a page index. The list is
		// rebuilt on every call.
		Vector aContainer = new Vector();
		 
		Enumeration children = _mainFrame.getChildren();

		if (children != null)
		{
			while (children.hasMoreElements())
			{
				CATDialog child = (CATDialog) children.nextElement();

				if( child instanceof CATFrame)
				{
					aContainer.addElement(child.getName());
				}
			}
		}

		String[] aFrames = new String[aContainer.size()];

		/* convert the objects to strings */
		aContainer.copyInto(aFrames);

		return aFrames;
	}
	
	/**
	 * We need a way to modify the title of the application.
	 */
	protected String getDialogBoxTitle()
	{
		return _dialogBox.getNLS("Title", "Dialog Wizard");
	}

	/**
	 * This must be implemented by the real frame controller application to
	 * perform some work when the user pushes the OK button.
	 * 
	 * @return true to process next page or false to stay on the current page
	 */
	protected abstract boolean processFrame();

	/**
	 * Handle onCreate
	 * 
	 * @param pSource
	 * @param pEvt
	 * @param pClientData
	 */
	public void onCreate(CATDialog pSource, CATNotification pEvt, Object pClientData)
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "WizardController::onCreate");
		try
		{
			super.onCreate(pSource, pEvt, pClientData);

			// Show the 1st panel
			showFrame(0);
		}
		finally
		{
			aTrace.endMethod();
		}
	}

	/**
	 * Handle onOK Call the processFrame method to handle the data.
	 * 
	 * @param source
	 * @param notification
	 * @param clientData
	 */
	public void onOK(CATDialog source, CATNotification notification, Object clientData)
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "WizardController::onOK");
		try
		{
			// False keeps the current page, for example on failed validation or an empty result.
			if (processFrame())
			{
				showNext();
			}
		}
		finally
		{
			aTrace.endMethod();
		}
	}

	/**
	 * Show the next wizard page
	 */
	protected void showNext()
	{
		// Past the last page, showFrame keeps the current page but still updates the buttons for
		// the out-of-range index.
		showFrame(_currFrame + 1);
	}

	/**
	 * Show the previous wizard page
	 */
	protected void showPrevious()
	{
		// From page 0 this asks for -1, which showFrame ignores apart from the button update.
		showFrame(_currFrame - 1);
	}

	protected void updateTitle()
	{
		String aTitle = getDialogBoxTitle();

		_dialogBox.setTitle(aTitle + " " + (_currFrame + 1) + "/" + getFrameNames().length);
	}

	/**
	 * Show the frame by name.
	 * 
	 * @param pFrameName
	 */
	protected void showFrame(String pFrameName)
	{
		String[] aFrames = getFrameNames();
		int aSize = aFrames.length;
		// -1 means not found. An unknown name changes nothing, not even the buttons.
		int aFrame = -1;

		for (int i = 0; i < aSize; i++)
		{
			if (aFrames[i].equals(pFrameName))
			{
				aFrame = i;
				break;
			}
		}

		// Only show something if we found it
		if (aFrame >= 0)
		{
			showFrame(aFrame);
		}
	}

	/**
	 * Show the frame.
	 * 
	 * @param pFrame
	 */
	protected void showFrame(int pFrame)
	{
		// An out-of-range index leaves _currFrame, the visible page and the title unchanged.
		if (pFrame >= 0 && pFrame < getFrameNames().length)
		{
			_currFrame = pFrame;

			String aFrameName = getFrameNames()[_currFrame];

			internalShowFrame(aFrameName);

			updateTitle();
		}

		// Gotta get the other pieces set up too!
		internalSetDialogBoxButtons(pFrame);
	}

	/**
	 * Hide all panels except the one we want to see!
	 */
	private void internalShowFrame(String pFrameName)
	{
		Enumeration aChildren = _mainFrame.getChildren();

		if (aChildren != null)
		{
			while (aChildren.hasMoreElements())
			{
				// Every child, frame or not, is hidden unless its name matches. Children sharing
				// the name are all shown.
				CATDialog aCATChildElement = (CATDialog) aChildren.nextElement();

				// Hide or show this page
				aCATChildElement.setVisibility(pFrameName.equals(aCATChildElement.getName()));
			}
		}
	}

	/**
	 * Set the dialog box buttons for the current frame. Most implentors of
	 * WizardControllers will want to override this to set the button labels for
	 * each frame.
	 *  
	 */
	protected void internalSetDialogBoxButtons(int pFrame)
	{
	}
}
