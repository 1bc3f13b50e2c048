package com.elsarix.extension.dialog;

import static com.elsarix.extension.dialog.AirHost.object;

import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does AIR's part and no more: loads the extension, calls its functions as the ActionScript side
 * would, and prints each answer and each status event. Without a developer key every call is
 * refused. Run it with the README's command; surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogExtensionExample
{
	/**
	 * The key is never set here, so every call in this run is refused.
	 */
	private final AirHost host = new AirHost();

	@Test
	public void run()
	{
		FREObject theme = object( "type", "light" );
		String[] buttons = { "OK", "Later" };

		call( "showAlertDialog", 1, "Hello", "A native alert", "Cancel", buttons, theme );
		call( "showTextInputAlertDialog", 2, "Name", "", false, "Cancel", buttons, "", "Your name", 0, true, theme );
		call( "showLoginAlertDialog", 3, "Sign in", "", "Cancel", buttons, true, theme );
		call( "showMultipleChoiceDialog", 4, "Colour", "", new String[] { "Red", "Green" }, theme );
		call( "showProgressDialog", 5, "determinate", "Loading", "Please wait", true, theme );
		// Id 5 names the progress dialog shown just above.
		call( "updateProgressDialog", 5, 50 );
		call( "dismissProgressDialog", 5 );
		call( "showSelectPopover", 6, "Size", new String[] { "Small", "Large" }, new Integer[] { 0 },
				object( "x", 10.0, "y", 20.0, "width", 100.0, "height", 50.0 ),
				object( "x", 0.0, "y", 0.0, "width", 300.0, "height", 400.0 ), true, true, false, theme );
		call( "hidePopover", 6 );

		// Timestamps are doubles because ActionScript Numbers are read with getAsDouble.
		call( "showDateTimePicker", 1, "mode:date", object( "title", "Birthday", "message", "",
				"acceptLabel", "OK", "cancelLabel", "Cancel", "minTimestamp", 0.0, "maxTimestamp", 0.0,
				"is24Hour", true, "theme", "light", "cancelableWithBackKey", true,
				"cancelOnTouchOutside", false, "timestamp", (double) System.currentTimeMillis() ), theme );

		host.context.dispose();
		host.extension.dispose();
	}

	private void call( String name, Object... args )
	{
		FREObject answer = host.call( name, args );
		// A null answer is printed as "null"; any other answer that is not a Boolean throws in
		// getAsBool.
		System.out.println( name + " -> " + (answer == null ? "null" : String.valueOf( answer.getAsBool() )) );
		for (String event : host.events)
			System.out.println( "  status event " + event );
		// Clearing here makes each call print only its own events.
		host.events.clear();
	}
}
