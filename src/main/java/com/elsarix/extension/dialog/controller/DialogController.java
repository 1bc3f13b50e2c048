/*
 * Builds and shows Android alert dialogs of four kinds (plain buttons, one text field, username
 * and password, or a list of choices) and reports the outcome through the IEventDispatcher, keyed
 * by the caller's id. Each show method themes the activity with a ContextThemeWrapper, stores a
 * DialogReference in the shared dialogs list and then shows the dialog. Every button, item and
 * cancel listener dispatches DIALOG_CLOSED (preceded by DIALOG_CANCELLED on cancel) and calls
 * removeDialogReference, which also hides the soft keyboard. Button indexes are -1 for cancel, 0
 * for the negative button, 1 for the first other button and 2 for the second; list dialogs report
 * the tapped item's index.
 */
package com.elsarix.extension.dialog.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elsarix.extension.dialog.KeyboardType;
import com.elsarix.extension.dialog.R;
import com.elsarix.extension.dialog.events.DialogEvent;
import com.elsarix.extension.dialog.references.DialogReference;
import com.elsarix.extension.dialog.theme.DialogTheme;
import com.elsarix.extension.dialog.util.FREUtils;
import com.elsarix.extension.dialog.util.IEventDispatcher;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class DialogController
{
	
	/**
	 * Used as the log tag for FREUtils.log calls.
	 */
	static public final String TAG = DialogController.class.getSimpleName();

	/**
	 * The activity supplies the base context for theming, inflation and system services, and the
	 * dispatcher receives every dialog event.
	 */
	public DialogController(IEventDispatcher dispatcher, Activity activity)
	{
		_dispatcher = dispatcher;
		_activity = activity;
	}


	public void dispose()
	{
		removeAllDialogReferences();
		dialogs.clear();
	}


	
	/**
	 * Show standard alert dialog
	 */
	public boolean showAlertDialog (final int id, final String title, final String message, final String cancelButton, final String[] otherButtons, DialogTheme theme)
	{
		// theme.id is applied as a style over the activity, so all views the builder creates take
		// that theme.
		Context dialogContext = new ContextThemeWrapper(_activity, theme.id);
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);

		// Empty strings leave the title and message out entirely; title, message, cancelButton and
		// otherButtons must be non-null because length is read on each.
		if ( title.length() > 0 )
			builder.setTitle(title);
		if ( message.length() > 0 )
			builder.setMessage(message);

		// Runs when the dialog is cancelled rather than closed by a button; it sends CANCELLED
		// before CLOSED, both with index -1.
		builder.setOnCancelListener( new DialogInterface.OnCancelListener()
		{
			public void onCancel (DialogInterface dialog)
			{
				_dispatcher.dispatchEvent(DialogEvent.DIALOG_CANCELLED, DialogEvent.formatForEvent(id, -1));
				_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, -1));
				removeDialogReference(id);
			}

		} );

		// The negative button exists only when its label is non-empty, and it reports index 0.
		if (cancelButton.length() > 0)
		{
			builder.setNegativeButton(cancelButton,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, 0));
						removeDialogReference(id);
					}
				} );
		}
		// otherButtons[0] becomes the positive button (index 1) and otherButtons[1] the neutral
		// one (index 2); an alert has only these three button slots, so any further labels are not
		// shown.
		if (otherButtons.length > 0)
		{
			builder.setPositiveButton(otherButtons[0],
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, 1));
						removeDialogReference(id);
					}
				} );
		}
		if (otherButtons.length > 1)
		{
			builder.setNeutralButton(otherButtons[1],
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, 2));
						removeDialogReference(id);
					}
				} );
		}

		// The reference is stored before show so that getDialogReference can find the dialog while
		// it is on screen.
		DialogReference ref = new DialogReference();
		ref.id = id;
		ref.dialog = builder.create();
		dialogs.add(ref);
		ref.dialog.show();

		// Returns true on every path that completes; failures surface only as exceptions.
		return true;
	}



	/**
	 * Show text input alert dialog
	 */
	public boolean showTextInputAlertDialog (final int id, final String title, final String message, final Boolean isSecure, final String cancelButton, final String[] otherButtons,
											 final String text, final String placeHolder, final int keyboardType, boolean autoFocus, DialogTheme theme)
	{
		Context dialogContext = new ContextThemeWrapper(_activity, theme.id);
		LayoutInflater factory = LayoutInflater.from(dialogContext);
		// Inflated with no parent; the builder attaches the view through setView.
		final View inputTextView = factory.inflate(R.layout.elsarix_dialog_textinput_dialog, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		// Unlike showAlertDialog, title and message are passed to the builder even when they are
		// empty.
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setView(inputTextView);
		builder.setOnCancelListener( new DialogInterface.OnCancelListener()
		{
			public void onCancel (DialogInterface dialog)
			{
				_dispatcher.dispatchEvent(DialogEvent.DIALOG_CANCELLED, DialogEvent.formatForEvent(id, -1));
				_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, -1));
				removeDialogReference(id);
			}

		} );
		// The field starts with the caller's text, and placeHolder shows as a hint only while the
		// field is empty.
		EditText et = inputTextView.findViewById(R.id.editTextInput);
		et.setText(text);
		et.setHint(placeHolder);
		// Asks the input method to show the keyboard each time the field gains focus.
		et.setOnFocusChangeListener(
				new View.OnFocusChangeListener()
				{
					public void onFocusChange(View v, boolean hasFocus)
					{
						if (hasFocus)
						{
							FREUtils.log(TAG, "enabling auto focus");
							InputMethodManager imm = (InputMethodManager) _activity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
						}
					}
				}
		);

		// isSecure is a Boolean, so it is unboxed here and must not be null.
		if (isSecure)
		{
			// OR-ing the password variation into the mapped input type makes the field mask its
			// characters.
			et.setInputType(KeyboardType.getInputTypeFromKeyboardType(keyboardType) | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		else
		{
			et.setInputType(KeyboardType.getInputTypeFromKeyboardType(keyboardType));
		}
		// Each button reads the field's text at click time and sends it as the first extra value
		// with an empty second one.
		if (cancelButton.length() > 0)
		{
			builder.setNegativeButton(cancelButton,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						try {
							EditText et = inputTextView.findViewById(R.id.editTextInput);
							String text = et.getText().toString();
							// The reference is removed, and the keyboard hidden, before the event
							// is dispatched; exceptions are passed to FREUtils.handleException
							// instead of leaving the click handler.
							removeDialogReference(id);
							_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, 0, text, ""));
						} catch(Exception e){
							FREUtils.handleException(e);
						}
					}
				} );
		}
		if (otherButtons.length > 0)
		{
			builder.setPositiveButton(otherButtons[0],
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						try {
							EditText et = inputTextView.findViewById(R.id.editTextInput);
							String text = et.getText().toString();
							removeDialogReference(id);
							_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, 1, text, ""));
						} catch(Exception e){
							FREUtils.handleException(e);
						}
					}
				} );
		}
		if (otherButtons.length > 1)
		{
			builder.setNeutralButton(otherButtons[1],
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						try {
							EditText input = inputTextView.findViewById(R.id.editTextInput);
							String text = input.getText().toString();
							removeDialogReference(id);
							_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, 2, text, ""));
						} catch(Exception e){
							FREUtils.handleException(e);
						}
					}
				} );
		}

		DialogReference ref = new DialogReference();
		ref.id = id;

		// The soft-input mode is set after create, when the window exists, and before show, so the
		// keyboard opens together with the dialog.
		ref.dialog = builder.create();
		if ( autoFocus ) ref.dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		dialogs.add(ref);
		ref.dialog.show();

		return true;
	}



	/**
	 * Show login alert dialog
	 */
	public boolean showLoginAlertDialog (final int id, final String title, final String message, final String cancelButton, final String[] otherButtons,
										 boolean autoFocus, DialogTheme theme)
	{
		Context dialogContext = new ContextThemeWrapper(_activity, theme.id);
		LayoutInflater factory = LayoutInflater.from(dialogContext);
		// The login layout holds two fields, editTextUserName and editTextPassword, which the
		// button handlers read.
		final View loginDialogView = factory.inflate(R.layout.elsarix_dialog_login_dialog, null);

			// Unlike the plain alert, title and message are always set here, even when empty.
			AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setView(loginDialogView);
		builder.setOnCancelListener( new DialogInterface.OnCancelListener()
		{
			public void onCancel (DialogInterface dialog)
			{
				_dispatcher.dispatchEvent(DialogEvent.DIALOG_CANCELLED, DialogEvent.formatForEvent(id, -1));
				_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, -1));
				removeDialogReference(id);
			}

		} );

		// Each button sends both the username and the password, read at click time, with its own
		// index.
		if (cancelButton.length() > 0)
		{
			builder.setNegativeButton(cancelButton,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						try {
							String username = ((EditText) loginDialogView.findViewById(R.id.editTextUserName)).getText().toString();
							String password = ((EditText) loginDialogView.findViewById(R.id.editTextPassword)).getText().toString();
							removeDialogReference(id);
							_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, 0, username, password));
						} catch(Exception e){
							FREUtils.handleException(e);
						}
					}
				} );
		}
		if (otherButtons.length > 0)
		{
			builder.setPositiveButton(otherButtons[0],
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						try {
							String username = ((EditText) loginDialogView.findViewById(R.id.editTextUserName)).getText().toString();
							String password = ((EditText) loginDialogView.findViewById(R.id.editTextPassword)).getText().toString();
							removeDialogReference(id);
							_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, 1, username, password));
						} catch(Exception e){
							FREUtils.handleException(e);
						}
					}
				} );
		}
		if (otherButtons.length > 1)
		{
			// The neutral button reports index 2 and is present only when two or more other labels
			// are given.
			builder.setNeutralButton(otherButtons[1],
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						try {
							String username = ((EditText) loginDialogView.findViewById(R.id.editTextUserName)).getText().toString();
							String password = ((EditText) loginDialogView.findViewById(R.id.editTextPassword)).getText().toString();
							removeDialogReference(id);
							_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, 2, username, password));
						} catch(Exception e){
							FREUtils.handleException(null,e);
						}

					}
				} );
		}

		DialogReference ref = new DialogReference();
		ref.id = id;
		ref.dialog = builder.create();
		if ( autoFocus ) ref.dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		dialogs.add(ref);
		ref.dialog.show();

		return true;
	}

	/**
	 * Show multiple choice dialog
	 */
	public boolean showMultipleChoiceDialog (final int id, final String title, final String message, final String[] labels, DialogTheme theme)
	{
		// The message argument is not applied here, because the item list takes the dialog's
		// content area.
		Context dialogContext = new ContextThemeWrapper(_activity, theme.id);
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);

		if ( title.length() > 0 )
			builder.setTitle(title);
		builder.setOnCancelListener( new DialogInterface.OnCancelListener()
		{
			public void onCancel (DialogInterface dialog)
			{
				_dispatcher.dispatchEvent(DialogEvent.DIALOG_CANCELLED, DialogEvent.formatForEvent(id, -1));
				_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, -1));
				removeDialogReference(id);
			}

		} );
		// The tapped item's position becomes the event index; for example, labels {"A","B","C"}
		// with "B" tapped reports 1.
		builder.setItems(labels,
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int item)
				{
					_dispatcher.dispatchEvent(DialogEvent.DIALOG_CLOSED, DialogEvent.formatForEvent(id, item));
					removeDialogReference(id);
				}
			} );

		DialogReference ref = new DialogReference();
		ref.id = id;
		ref.dialog = builder.create();
		dialogs.add(ref);
		ref.dialog.show();

		return true;
	}



	//
	//
	// Dialog references
	//
	//


	public DialogReference getDialogReference (int id)
	{
		// Linear scan that returns the first entry with a matching id, or null when none matches.
		for (int i = 0; i < dialogs.size(); i++)
		{
			DialogReference dialog = dialogs.get(i);
			if (dialog.id == id)
			{
				return dialog;
			}
		}
		return null;
	}


	/**
	 * Drops only the first matching reference and does not close the dialog itself; callers run it
	 * from listeners where the dialog is already closing.
	 */
	public Boolean removeDialogReference (int id)
	{
		for (int i = 0; i < dialogs.size(); i++)
		{
			DialogReference dialog = dialogs.get(i);
			if (dialog.id == id)
			{
				// The keyboard is hidden only when a match is found; with no match nothing happens
				// and false is returned.
				dismissKeyboard();
				dialogs.remove(i);
				return true;
			}
		}
		return false;
	}


	/**
	 * Cancels every listed dialog, then empties the list and returns true.
	 */
	public Boolean removeAllDialogReferences ()
	{
		for (int i = 0; i < dialogs.size(); i++)
		{
			dialogs.get(i).dialog.cancel();
		}
		dialogs.clear();
		return true;
	}



	/**
	 * Hides the soft keyboard from three windows in turn: the focused view's window, the AIR
	 * surface view's window and the activity's decor view; any exception is logged and then
	 * ignored.
	 */
	public void dismissKeyboard() {
		try{
			InputMethodManager imm = 	(InputMethodManager)_activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View v = _activity.getCurrentFocus();

			if (v != null)	{
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}

			imm.hideSoftInputFromWindow(FREUtils.getAIRWindowSurfaceView().getWindowToken(),0);
			imm.hideSoftInputFromWindow(_activity.getWindow().getDecorView().getWindowToken(), 0);
		} catch (Exception e){
			FREUtils.handleException(e);
		}
	}



	private Activity _activity;
	private IEventDispatcher _dispatcher;

	/**
	 * Holds references in the order the dialogs were shown; ids are not checked for uniqueness, so
	 * lookups use the first match.
	 */
	public ArrayList<DialogReference> dialogs = new ArrayList<DialogReference>();

}
