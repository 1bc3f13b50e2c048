/*
 * Acts as the runtime context of the dialog extension: getFunctions maps every ActionScript
 * function name to a bridge object, and each bridge reaches its controller through one of the lazy
 * accessors. Each accessor builds its controller on first use, passing this context as the event
 * dispatcher and the host's Activity. Controllers report back through dispatchEvent, which hands
 * each result to the runtime as an asynchronous status event. The public v flag, which every
 * bridge checks before calling a controller, lives here; the tests set it directly. dispose
 * forwards only to controllers that were actually built.
 */
package com.elsarix.extension.dialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.dialog.controller.DateTimePickerController;
import com.elsarix.extension.dialog.controller.DialogController;
import com.elsarix.extension.dialog.controller.PopoverController;
import com.elsarix.extension.dialog.controller.ProgressDialogController;
import com.elsarix.extension.dialog.functions.dialog.DialogShowAlertDialogFunction;
import com.elsarix.extension.dialog.functions.dialog.DialogShowLoginAlertDialogFunction;
import com.elsarix.extension.dialog.functions.dialog.DialogShowMultipleChoiceDialogFunction;
import com.elsarix.extension.dialog.functions.dialog.DialogShowTextInputAlertDialogFunction;
import com.elsarix.extension.dialog.functions.picker.DialogShowDateTimePickerFunction;
import com.elsarix.extension.dialog.functions.popover.DialogHidePopoverFunction;
import com.elsarix.extension.dialog.functions.popover.DialogShowSelectPopoverFunction;
import com.elsarix.extension.dialog.functions.progress.DialogDismissProgressDialogFunction;
import com.elsarix.extension.dialog.functions.progress.DialogShowProgressDialogFunction;
import com.elsarix.extension.dialog.functions.progress.DialogUpdateProgressDialogFunction;
import com.elsarix.extension.dialog.util.IEventDispatcher;

import java.util.HashMap;
import java.util.Map;

public class DialogContext extends FREContext implements IEventDispatcher
{

	/**
	 * The developer key check: the functions show nothing while it is false. Nothing here sets it.
	 */
	public boolean v = false;


	/**
	 * A fresh map and fresh bridge objects are made on each call; the bridges keep no per-call
	 * state and reach everything shared through the context they are called with.
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// Keys are the exact names the ActionScript side calls; a name outside this map has no
		// Java side.
		functionMap.put( "showAlertDialog", new DialogShowAlertDialogFunction() );
		functionMap.put( "showTextInputAlertDialog", new DialogShowTextInputAlertDialogFunction() );
		functionMap.put( "showLoginAlertDialog", new DialogShowLoginAlertDialogFunction() );
		functionMap.put( "showMultipleChoiceDialog", new DialogShowMultipleChoiceDialogFunction() );

		functionMap.put( "showProgressDialog", new DialogShowProgressDialogFunction() );
		functionMap.put( "updateProgressDialog", new DialogUpdateProgressDialogFunction() );
		functionMap.put( "dismissProgressDialog", new DialogDismissProgressDialogFunction() );

		functionMap.put( "showSelectPopover", new DialogShowSelectPopoverFunction() );
		functionMap.put( "hidePopover", new DialogHidePopoverFunction() );

		functionMap.put( "showDateTimePicker", new DialogShowDateTimePickerFunction() );

		return functionMap;
	}


	/**
	 * Each field is checked because controllers are built only on demand, so a controller that was
	 * never asked for is still null here.
	 */
	@Override
	public void dispose()
	{
		if (_dialogController != null) _dialogController.dispose();
		if (_progressDialogController != null) _progressDialogController.dispose();
		if (_popoverController != null) _popoverController.dispose();
		if (_dateTimePickerController != null) _dateTimePickerController.dispose();
	}


	/**
	 * The call only queues the event, so the ActionScript listener runs later, not inside the
	 * controller's callback; type becomes the event code and data its level, which AirHost records
	 * as "code data".
	 */
	@Override
	public void dispatchEvent( String type, String data )
	{
		dispatchStatusEventAsync( type, data );
	}


	//
	//	Controllers, each created once with the host's Activity
	//

	public DialogController dialogController()
	{
		// Built once and then reused, so every later call from any bridge function works on the
		// same controller and the dialogs it keeps.
		if (_dialogController == null)
			_dialogController = new DialogController( this, getActivity() );
		return _dialogController;
	}

	public ProgressDialogController progressDialogController()
	{
		if (_progressDialogController == null)
			_progressDialogController = new ProgressDialogController( this, getActivity() );
		return _progressDialogController;
	}

	public PopoverController popoverController()
	{
		if (_popoverController == null)
			_popoverController = new PopoverController( this, getActivity() );
		return _popoverController;
	}

	public DateTimePickerController dateTimePickerController()
	{
		if (_dateTimePickerController == null)
			_dateTimePickerController = new DateTimePickerController( this, getActivity() );
		return _dateTimePickerController;
	}


	/**
	 * Each stays null until its accessor is first called.
	 */
	private DialogController			_dialogController;
	private ProgressDialogController	_progressDialogController;
	private PopoverController			_popoverController;
	private DateTimePickerController	_dateTimePickerController;

}
