/*
 * Drives showDateTimePicker through AirHost and checks which status events the date and time
 * dialogs send, that accepted pickers are forgotten, and that nothing shows without the v flag.
 */
package com.elsarix.extension.dialog;

import static com.elsarix.extension.dialog.AirHost.object;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest
{
	private final AirHost host = new AirHost();

	private FREObject show( int id, String mode )
	{
		// Numbers go in as doubles because AirHost turns only Integer, Double and Boolean into
		// numbers; a long would fail the String cast.
		FREObject options = object( "title", "When", "message", "", "acceptLabel", "OK", "cancelLabel", "Cancel",
				"minTimestamp", 0.0, "maxTimestamp", 0.0, "is24Hour", true, "theme", "",
				"cancelableWithBackKey", true, "cancelOnTouchOutside", false,
				"timestamp", (double) new GregorianCalendar( 2020, 0, 1, 8, 0 ).getTimeInMillis() );
		return host.call( "showDateTimePicker", id, mode, options, object( "type", "light" ) );
	}

	private void press( int button )
	{
		// button1 is the dialog's positive button and button2 its negative one.
		ShadowDialog.getLatestDialog().findViewById( button == DialogInterface.BUTTON_POSITIVE ?
				android.R.id.button1 : android.R.id.button2 ).performClick();
		host.idle();
	}

	@Test
	public void dateAcceptSendsLocalMidnightOfTheChosenDay()
	{
		host.context.v = true;
		assertTrue( show( 1, "mode:date" ).getAsBool() );
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate( 2024, 2, 15 );
		// Clearing here leaves only the events that the press sends.
		host.events.clear();

		press( DialogInterface.BUTTON_POSITIVE );

		// GregorianCalendar counts months from zero and uses the default time zone, so this is
		// local midnight of the chosen day.
		long midnight = new GregorianCalendar( 2024, 2, 15 ).getTimeInMillis();
		assertEquals( "[dialog:date:selected 1:" + midnight + "]", host.events.toString() );
		assertFalse( dialog.isShowing() );
		// An accepted picker is removed from the controller.
		assertNull( host.context.dateTimePickerController().getDateTimePickerReference( 1 ) );
	}

	@Test
	public void dateCancelButtonSendsCancelled()
	{
		host.context.v = true;
		show( 2, "mode:date" );

		press( DialogInterface.BUTTON_NEGATIVE );

		assertEquals( "[dialog:cancelled 2:0]", host.events.toString() );
	}

	@Test
	public void timeOkSendsTheChosenTime()
	{
		host.context.v = true;
		assertTrue( show( 3, "mode:time" ).getAsBool() );
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime( 13, 30 );
		host.events.clear();

		press( DialogInterface.BUTTON_POSITIVE );

		// The expected value is the time of day in UTC milliseconds: 13:30 is 810 minutes, or
		// 48,600,000 ms, and a zone with a one hour raw offset gives 45,000,000.
		long time = (13 * 60 + 30) * 60 * 1000 - TimeZone.getDefault().getRawOffset();
		assertEquals( "dialog:time:selected 3:" + time, host.events.get( 0 ) );
	}

	@Test
	public void dateAndTimeShowsNothingAndTheSameIdIsNotShownTwice()
	{
		host.context.v = true;
		assertTrue( show( 4, "mode:dateAndTime" ).getAsBool() );
		// "mode:dateAndTime" answers true yet shows no dialog, and the id stays taken, so the next
		// show with id 4 answers false.
		assertNull( ShadowDialog.getLatestDialog() );

		assertFalse( show( 4, "mode:date" ).getAsBool() );
		assertNull( ShadowDialog.getLatestDialog() );
	}

	@Test
	public void withoutTheDeveloperKeyNothingIsShown()
	{
		assertFalse( show( 5, "mode:date" ).getAsBool() );
		assertNull( ShadowDialog.getLatestDialog() );
	}
}
