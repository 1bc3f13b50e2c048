/*
 * Creates date and time picker dialogs on demand and keeps them in a list keyed by integer id.
 * showDateTimePicker builds a picker only when no entry with that id exists. It turns the option
 * timestamps into Calendar values, stores the new entry and shows its dialog. The dispatcher and
 * activity given to the constructor are passed to every new picker. Entries stay in the list until
 * removed by id or cleared by dispose.
 */
package com.elsarix.extension.dialog.controller;

import android.app.Activity;

import com.elsarix.extension.dialog.picker.DateTimePicker;
import com.elsarix.extension.dialog.picker.DateTimePickerOptions;
import com.elsarix.extension.dialog.references.DateTimeReference;
import com.elsarix.extension.dialog.theme.DialogTheme;
import com.elsarix.extension.dialog.util.FREUtils;
import com.elsarix.extension.dialog.util.IEventDispatcher;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Creates and tracks date and time picker dialogs by id
 * 
 */
public class DateTimePickerController
{

	public static final String TAG = DateTimePickerController.class.getSimpleName();

	
	//
	//	Properties
	//	______________________________________________________________________________
	//
	

	public ArrayList<DateTimeReference>		dateTimePickers = new ArrayList<DateTimeReference>();

	
	//
	//	Constructor
	//	______________________________________________________________________________
	//

	
	public DateTimePickerController( IEventDispatcher dispatcher, Activity activity )
	{
		_dispatcher = dispatcher;
		_activity = activity;
	}
	
	
	
	/**
	 * Only empties the list; no dialog is dismissed here.
	 */
	public void dispose()
	{
		dateTimePickers.clear();
	}

	
	
	
	//
	//	Dates and Times
	//	______________________________________________________________________________
	//

	
	
	public boolean showDateTimePicker( int id, String mode, DateTimePickerOptions options, DialogTheme theme )
	{
		// Returns true only when a new entry was created; an id already in the list yields false
		// and shows nothing.
		boolean r = false;
		
		DateTimeReference control = getDateTimePickerReference(id);
		if (control == null) 
		{
			Calendar date = Calendar.getInstance();
			// Timestamps are in milliseconds; Calendar.MONTH is zero-based, so a March date gives
			// month 2.
			date.setTimeInMillis((long)options.timestamp);
			int year = date.get(Calendar.YEAR);
			int month = date.get(Calendar.MONTH);
			int day = date.get(Calendar.DAY_OF_MONTH);
			int hour = date.get(Calendar.HOUR_OF_DAY);
			int minute = date.get(Calendar.MINUTE);
			FREUtils.log( TAG, String.format("date= %d,%d,%d %d:%d (24H: %b)", year, month, day, hour, minute, options.is24Hour) ) ;
			
			
			Calendar min = null;
			Calendar max = null;
			// A zero or negative bound means no limit, and min or max stays null.
			if (options.minTimestamp>0)
			{
				min = Calendar.getInstance();
				min.setTimeInMillis((long)options.minTimestamp);
			}
			if (options.maxTimestamp>0)
			{
				max = Calendar.getInstance();
				max.setTimeInMillis((long)options.maxTimestamp);
			}

			
			DateTimePicker picker = null;
			
			// In this mode picker stays null, yet an entry is still stored and true returned, so a
			// later call with the same id does nothing.
			if ( mode.equals("mode:dateAndTime") ) 
			{
				// No combined date and time picker; picker stays null
			}
			else if ( mode.equals("mode:time") ) 
			{
				picker = new DateTimePicker( _dispatcher, _activity, theme );
				picker.createTimePicker( id, hour, minute, options.is24Hour );
			}
			else							// date mode
			{
				// Any mode string not matched above falls back to a date picker.
				picker = new DateTimePicker( _dispatcher, _activity, theme );
				picker.createDatePicker( id, year, month, day, min, max );
			}
			
			// Default actions are attached only when a dialog was actually created.
			if (picker != null && picker.dialog() != null)
			{		
				picker.addDefaultActions( id, options.title, options.message, options.cancelable, options.cancelOnTouchOutside, options.acceptLabel, options.cancelLabel );
			}
			
			control = new DateTimeReference();
			control.id = id;
			control.picker = picker;
			dateTimePickers.add(control);

			// Display the picker
			if (control.picker != null && control.picker.dialog() != null)
			{
				control.picker.dialog().show();
			}
			r = true;
		}
		
		return r;
	}

	
	
	public DateTimeReference getDateTimePickerReference( int id )
	{
		DateTimeReference control = null;
		// Linear scan returning the first entry whose id matches.
		for (int i=0; i<dateTimePickers.size(); i++) 
		{
			control = dateTimePickers.get(i);
			if (control.id == id) 
			{
				return control;
			}
		}
		return null;
	}
	
	
	public Boolean removeDateTimePickerReference( int id )
	{
		DateTimeReference control = null;		
		for (int i=0; i<dateTimePickers.size(); i++) 
		{
			control = dateTimePickers.get(i);
			if (control.id == id) 
			{
				// Removes only the first match and stops scanning.
				dateTimePickers.remove(i);
				return true;
			}
		}
		
		return false;
	}
	
	
	
	
	//
	//	PROPERTIES
	//	______________________________________________________________________________
	//
	

	private Activity							_activity;

	private IEventDispatcher					_dispatcher;

	
	
}
