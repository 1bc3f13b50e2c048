/*
 * Keeps at most one ProgressDialog at a time, tracked by _progressDialog together with the _id it
 * was shown for. Showing is refused while a dialog is open, and updating sets its progress.
 * Dismissing closes it, dispatches DIALOG_CLOSED with the stored id and clears the state. A user
 * cancel dispatches DIALOG_CANCELLED instead, and reset returns the controller to its empty state
 * so that the next show can proceed.
 */
package com.elsarix.extension.dialog.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.elsarix.extension.dialog.DialogExtension;
import com.elsarix.extension.dialog.events.DialogEvent;
import com.elsarix.extension.dialog.theme.DialogTheme;
import com.elsarix.extension.dialog.util.FREUtils;
import com.elsarix.extension.dialog.util.IEventDispatcher;

public class ProgressDialogController implements DialogInterface.OnCancelListener
{

	static public final String	TAG					= ProgressDialogController.class.getSimpleName();

	/**
	 * The determinate, horizontal and annular styles all map to a horizontal bar; spinner and any
	 * other string give a spinner.
	 */
	static public final String STYLE_DETERMINATE = "determinate";
	static public final String STYLE_HORIZONTAL = "horizontal";
	static public final String STYLE_ANNULAR = "annular";
	static public final String STYLE_SPINNER = "spinner";


	public ProgressDialogController(IEventDispatcher dispatcher, Activity activity)
	{
		_dispatcher = dispatcher;
		_activity = activity;
	}


	public void dispose()
	{
		reset();
	}


	public boolean showProgressDialog (int id, String style, String title, String message, boolean cancelable, DialogTheme theme)
	{
		boolean result = true;
		FREUtils.log(TAG, "showProgressDialog( %d )", id);
		// Returns false and changes nothing while another progress dialog is still open.
		if (_progressDialog == null)
		{
			_id = id;
			Context dialogContext = new ContextThemeWrapper (_activity, theme.id);
			_progressDialog = new ProgressDialog(dialogContext);

			// With both strings they become title and message; with only one, that one is shown as
			// the message, so title "Loading" with an empty message shows "Loading" and no title
			// bar.
			if (title.length() > 0 && message.length() > 0)
			{
				_progressDialog.setTitle(title);
				_progressDialog.setMessage(message);
			}
			else if (title.length() > 0)
			{
				_progressDialog.setMessage( title );
			}
			else if ( message.length() > 0 )
			{
				_progressDialog.setMessage( message );
			}

			if ( STYLE_DETERMINATE.equals(style) ||
					STYLE_HORIZONTAL.equals(style) ||
					STYLE_ANNULAR.equals(style) )
			{
				_progressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
			}
			else
			{
				_progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
			}

			_progressDialog.setCancelable( cancelable );
			// The cancel listener is attached only to cancelable dialogs, so a non-cancelable one
			// never reaches onCancel.
			if (cancelable)
			{
				_progressDialog.setOnCancelListener( this );
			}
			_progressDialog.show();

		}
		else
		{
			result = false;
		}

		return result;
	}



	public boolean dismissProgressDialog (int id)
	{
		boolean result = true;
		FREUtils.log(TAG, "dismissProgressDialog( %d )", id);
		if (_progressDialog != null)
		{
			_progressDialog.dismiss();
			// The id argument is only logged; the event carries the stored _id with the index -1.
			_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, _id + ":-1");
			reset();
		}
		else
		{
			result = false;
		}
		return result;
	}



	public boolean updateProgressDialog (int id, int percent)
	{
		boolean result = true;
		FREUtils.log(TAG, "updateProgressDialog( %d, %d )", id, percent);
		if (_progressDialog != null)
		{
			// Progress is measured against ProgressDialog's default maximum of 100, and a spinner
			// does not display it.
			_progressDialog.setProgress( percent );
		}
		else
		{
			result = false;
		}
		return result;
	}



	/**
	 * Detaches the listener and sets _id back to -1; clearing _progressDialog is what allows the
	 * next showProgressDialog.
	 */
	private void reset()
	{
		if ( _progressDialog != null )
		{
			_progressDialog.setOnCancelListener( null );
			_progressDialog = null;
			_id = -1;
		}
	}



	/**
	 * The dialog's OnCancelListener, set when it is cancelable
	 */
	@Override
	public void onCancel (DialogInterface dialog)
	{
		FREUtils.log(TAG, "onCancel");

		if (DialogExtension.context != null)
		{
			try {
				// Cancellation sends DIALOG_CANCELLED only, with no DIALOG_CLOSED after it, and
				// the reset below runs only while the extension context exists.
				_dispatcher.dispatchEvent(DialogEvent.DIALOG_CANCELLED, _id + ":-1");
			} catch (Exception e){
				FREUtils.handleException(e);
			}
			reset();
		}
	}



	private Activity			_activity;
	private IEventDispatcher	_dispatcher;

	/**
	 * Non-null exactly while a dialog is shown and not yet dismissed, cancelled or reset.
	 */
	private ProgressDialog		_progressDialog	= null;
	private int					_id				= -1;

}
