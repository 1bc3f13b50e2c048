/*
 * Wraps one Android date or time picker dialog and turns user actions into events for an
 * IEventDispatcher. A caller first builds the dialog with createDatePicker or createTimePicker,
 * then calls addDefaultActions to set the title, message, cancel behaviour and buttons. The chosen
 * value is kept in _date or _hour/_minute, and getTimestamp turns it into milliseconds. Change,
 * select and cancel events carry the picker id and that timestamp. On accept, cancel or time set,
 * the picker is dismissed and its reference is removed from the shared controller in
 * DialogExtension.context.
 */
package com.elsarix.extension.dialog.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.elsarix.extension.dialog.DialogExtension;
import com.elsarix.extension.dialog.events.DialogEvent;
import com.elsarix.extension.dialog.references.DateTimeReference;
import com.elsarix.extension.dialog.theme.DialogTheme;
import com.elsarix.extension.dialog.util.FREUtils;
import com.elsarix.extension.dialog.util.IEventDispatcher;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateTimePicker
	implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener
{

	public static String TAG = DateTimePicker.class.getSimpleName();
	
	/**
	 * Id from the latest create or addDefaultActions call; onDateSet and onTimeSet put it in their
	 * events.
	 */
	public int id = 0;
	public DatePickerDialog datePicker = null;
	public TimePickerDialog timePicker = null;

	
	public DateTimePicker( IEventDispatcher dispatcher, Activity activity, DialogTheme theme )
	{
		_dispatcher = dispatcher;
		_activity = activity;
		_theme = theme;
	}
	
	
	/**
	 * Returns the date dialog if there is one, else the time dialog, else null; after dismiss both
	 * are cleared, so this returns null.
	 */
	public AlertDialog dialog()
	{
		if (datePicker != null) return datePicker;
		if (timePicker != null) return timePicker;
		
		return null;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// TIME SELECTION
	//
	
	
	private GregorianCalendar _date;
	
	/**
	 * Captured once at construction; getTimestamp subtracts its raw offset, which ignores daylight
	 * saving.
	 */
	private TimeZone	_tz 	= new GregorianCalendar().getTimeZone();	// Get the local time zone
	private int 		_hour 	= 0;
	private int 		_minute = 0;
	
	
	
	public void createTimePicker( int id, int hour, int minute, Boolean is24Hour )
	{
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper( _activity, _theme.id );

		_hour = hour;
		_minute = minute;
		
		this.id = id;
		timePicker = new TimePickerDialog( 
			contextThemeWrapper, 
			_theme.id, 
			this, 
			hour, 
			minute, 
			is24Hour.booleanValue() 
		)
		{
			// Runs as the user changes the time, before accepting; it updates the stored hour and
			// minute and sends a date-changed event, not time-selected.
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) 
			{
				FREUtils.log( TAG, String.format("onTimeChanged: %d:%d ",hourOfDay,minute) );
				_hour 	= hourOfDay;
				_minute = minute;
				
				long ts = getTimestamp();
				_dispatcher.dispatchEvent( DialogEvent.DIALOG_DATE_CHANGED, DialogEvent.formatDateTimeForEvent( id, ts ) );
			}
		};
	}
	
	
		
	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// DATE SELECTION
	//
	
	
	@SuppressWarnings("deprecation")
	public void createDatePicker( int id, int year, int month, int day, Calendar minDate, Calendar maxDate )
	{
		// Set up the DatePicker
		
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper( _activity, _theme.id );
		
		this.id = id;
		// Month is zero-based, as in Calendar; this initial date is the fallback when the inner
		// DatePicker cannot be reached.
		_date = new GregorianCalendar( year, month, day );
		
		datePicker = new DatePickerDialog( 
			contextThemeWrapper, 
			_theme.id, 
			this, 
			year, 
			month, 
			day
		)
		{
			// Keeps _date in step with the widget, so getTimestamp has a value even without the
			// inner DatePicker.
			public void onDateChanged (DatePicker view, int year, int month, int day)
			{
				FREUtils.log( TAG, "onDateChanged( ..., %d, %d, %d )", year, month, day );
				_date.set( year, month, day );
				long ts = getTimestamp( view );
				_dispatcher.dispatchEvent( DialogEvent.DIALOG_DATE_CHANGED, DialogEvent.formatDateTimeForEvent( id, ts ) );
			}
		};
		
		// Min and max are applied only when the inner DatePicker is reachable; a NoSuchMethodError
		// from a runtime lacking these setters leaves the range open.
		if (getDatePicker() != null)
		{
			try
			{
				if (minDate != null)
					getDatePicker().setMinDate( minDate.getTimeInMillis() );
				if (maxDate != null)
					getDatePicker().setMaxDate( maxDate.getTimeInMillis() );
			}
			catch (NoSuchMethodError e)
			{
				//TODO: Unsupported call
				e.printStackTrace();
			}
		}
		
	}
	
	
	
	////////////////////////////////////////////////////////////////////
	
	
	public void addDefaultActions( final int id, String title, String message, Boolean cancelable, Boolean cancelOnTouchOutside, String acceptLabel, String cancelLabel )
	{
		// Must follow createDatePicker or createTimePicker, because dialog() is null before that;
		// the listeners below capture the id argument, not the field.
		this.id = id;
		
		dialog().setTitle( title );
		// An empty message is skipped; message must not be null.
		if (message.length() > 0)
			dialog().setMessage( message );
		
		dialog().setCancelable( cancelable.booleanValue() );
		dialog().setCanceledOnTouchOutside( cancelOnTouchOutside.booleanValue() );
		
		dialog().setOnCancelListener( new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				// Runs when the dialog is cancelled by the back key or an outside touch, as
				// enabled above; it sends -1, while the cancel button sends 0.
				if (DialogExtension.context != null)
				{
					DateTimeReference ref = DialogExtension.context.dateTimePickerController().getDateTimePickerReference( id );
					if (ref != null)
					{
						ref.picker.dismiss();
						DialogExtension.context.dateTimePickerController().removeDateTimePickerReference( id );
						_dispatcher.dispatchEvent( DialogEvent.DIALOG_CANCELLED, DialogEvent.formatForEvent( id, -1 ) );
					}
				}
			} 
		});
		
		
		// 
		// Default cancel button
		
		dialog().setButton( DialogInterface.BUTTON_NEGATIVE, cancelLabel, new DialogInterface.OnClickListener()
	    {
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	DateTimePicker.this.dismiss();
				if (DialogExtension.context != null)
				{
					DialogExtension.context.dateTimePickerController().removeDateTimePickerReference( id );
					_dispatcher.dispatchEvent( DialogEvent.DIALOG_CANCELLED, DialogEvent.formatForEvent( id, 0 ) );
				}
			}
		});
		
		//
		// Add the other buttons
		//
		
		if (datePicker != null)
			dialog().setButton( DialogInterface.BUTTON_POSITIVE, acceptLabel, new DialogInterface.OnClickListener()
	    {
	        // Only date dialogs get this accept button; time dialogs report their selection
	        // through onTimeSet.
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	// Timestamp and type are read before dismiss(), which nulls both pickers and would
	        	// make getTimestamp return 0 and the type date-selected.
	        	long ts = getTimestamp();
	        	String type = timePicker != null ? DialogEvent.DIALOG_TIME_SELECTED : DialogEvent.DIALOG_DATE_SELECTED;

				DateTimePicker.this.dismiss();
				
				if (DialogExtension.context != null)
				{
					DialogExtension.context.dateTimePickerController().removeDateTimePickerReference( id );
					_dispatcher.dispatchEvent( type, DialogEvent.formatDateTimeForEvent( id, ts ) );
				}
			}
		});
		
	}
	
	
	
	////////////////////////////////////////////////////////////////////
	
	
	
	public long getTimestamp( )
	{
		// Uses the inner DatePicker when it is reachable, else the stored _date.
		return getTimestamp( getDatePicker() );
	}
	
	public long getTimestamp( DatePicker dp )
	{
		long ts = 0;
		if (datePicker != null)
		{
			if (dp != null)
			{
				// Date dialogs yield local midnight of the chosen day in epoch milliseconds; with
				// no dialog the result stays 0.
				Calendar c = new GregorianCalendar( dp.getYear(), dp.getMonth(), dp.getDayOfMonth() );
				ts = c.getTimeInMillis();
			}
			else
				ts = _date.getTimeInMillis();
		}
		else if (timePicker != null)
		{
			// Wall time on the epoch day in local time, e.g. 14:30 gives (14*60+30)*60*1000 =
			// 52,200,000, and a +1h raw offset makes it 48,600,000.
			ts = (( _hour * 60 ) + _minute ) * 60 * 1000;
			ts -= _tz.getRawOffset();
		}
		return ts;
	}
	
	
	/**
	 * Throws if neither dialog exists, so it must not run twice; clearing both fields means
	 * dialog() and getTimestamp() see no picker afterwards.
	 */
	public void dismiss()
	{
		dialog().dismiss();
		datePicker = null;
		timePicker = null;
	}
	
	
	
	private IEventDispatcher _dispatcher;
	private Activity _activity;
	private DialogTheme _theme;
	
	
	
	private DatePicker getDatePicker()
	{
		if (datePicker != null)
		{
			// From Honeycomb on the dialog exposes its DatePicker; earlier versions are read
			// through the private mDatePicker field, and any reflection failure yields null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		    {
		        return datePicker.getDatePicker();
		    }

		    try 
		    {
		        Field datePickerField = datePicker.getClass().getDeclaredField("mDatePicker");
		        datePickerField.setAccessible(true);

		        return (DatePicker) datePickerField.get(datePicker);
		    } 
		    catch (Exception e) 
		    {
		        // ignore...
		    }
		}

	    return null;
	}
	
	    
    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    //	Interfaces
    //
    
    
    @Override
	public void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth ) 
	{
		// Records the date and sends only a date-changed event; the dialog stays open and no
		// selection event is sent here.
		FREUtils.log( TAG, String.format("onDateSet: %d/%d/%d",year,monthOfYear,dayOfMonth) );
		
		_date.set( year, monthOfYear, dayOfMonth );
		long ts = getTimestamp( view );

		_dispatcher.dispatchEvent( DialogEvent.DIALOG_DATE_CHANGED, DialogEvent.formatDateTimeForEvent( id, ts ) );
	}
    
    
    @Override
	public void onTimeSet( TimePicker view, int hour, int minute ) 
	{
		FREUtils.log( TAG, String.format("onTimeSet: %d:%d ",hour,minute) );
		_hour 	= hour;
		_minute = minute;
		
		// Computed before dismiss(), because dismiss clears timePicker and getTimestamp would then
		// return 0.
		long ts = getTimestamp();
		
		dismiss();
		
		if (DialogExtension.context != null)
		{
			DialogExtension.context.dateTimePickerController().removeDateTimePickerReference( id );
		}
		// Dispatched even when DialogExtension.context is null, unlike in the button handlers.
		_dispatcher.dispatchEvent( DialogEvent.DIALOG_TIME_SELECTED, DialogEvent.formatDateTimeForEvent( id, ts ) );
	}
    
    
   	
}
