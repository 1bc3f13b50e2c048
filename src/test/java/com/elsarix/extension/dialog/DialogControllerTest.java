/*
 * Drives the dialog and progress bridge functions through AirHost and checks the status events
 * that each button, back press or dismissal sends, and that closed dialogs leave the controller's
 * dialogs collection. Every test starts with the v flag set. Each button role maps to an index:
 * negative 0, positive 1, neutral 2, with -1 for back or dismissal.
 */
package com.elsarix.extension.dialog;

import static com.elsarix.extension.dialog.AirHost.object;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogControllerTest
{
	/**
	 * Two other labels, so the alerts get a positive and a neutral button besides the cancel one.
	 */
	private static final String[] BUTTONS = { "OK", "Later" };

	/**
	 * JUnit makes a new test instance per method, so each test gets its own activity, context and
	 * event list.
	 */
	private final AirHost host = new AirHost();

	@Before
	public void haveTheDeveloperKey()
	{
		host.context.v = true;
	}

	private AlertDialog latest()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press( int button )
	{
		latest().getButton( button ).performClick();
		// Idling runs the queued click handling and status events before the assertions.
		host.idle();
	}

	private void alert( int id )
	{
		assertTrue( host.call( "showAlertDialog", id, "Title", "Message", "Cancel", BUTTONS, object( "type", "dark" ) ).getAsBool() );
	}

	@Test
	public void alertButtonsSendTheirIndexAndBackSendsCancelled()
	{
		alert( 1 );
		press( DialogInterface.BUTTON_NEGATIVE );
		alert( 2 );
		press( DialogInterface.BUTTON_POSITIVE );
		alert( 3 );
		press( DialogInterface.BUTTON_NEUTRAL );
		alert( 4 );
		latest().onBackPressed();
		host.idle();

		// Back on alert 4 sends cancelled and then closed, both with index -1.
		assertEquals( "[dialog:closed 1:0, dialog:closed 2:1, dialog:closed 3:2, dialog:cancelled 4:-1, dialog:closed 4:-1]",
				host.events.toString() );
		// dialogs is empty once every alert has closed.
		assertTrue( host.context.dialogController().dialogs.isEmpty() );
	}

	@Test
	public void textInputSendsTheTypedTextAndHidesASecureField()
	{
		host.call( "showTextInputAlertDialog", 1, "Name", "", true, "Cancel", BUTTONS, "abc", "Your name", 0, false, object( "type", "dark" ) );
		EditText input = (EditText) latest().findViewById( R.id.editTextInput );
		assertEquals( "abc", input.getText().toString() );
		assertEquals( "Your name", input.getHint() );
		// The secure flag with keyboard type 0 gives a text field of the password variation.
		assertEquals( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, input.getInputType() );

		input.setText( "typed" );
		press( DialogInterface.BUTTON_POSITIVE );

		// Index 1 for the positive button, the typed text, then an empty second text.
		assertEquals( "[dialog:closed 1:1:typed:]", host.events.toString() );
	}

	@Test
	public void loginSendsUserNameAndPassword()
	{
		host.call( "showLoginAlertDialog", 1, "Sign in", "", "Cancel", BUTTONS, false, object( "type", "dark" ) );
		((EditText) latest().findViewById( R.id.editTextUserName )).setText( "ann" );
		((EditText) latest().findViewById( R.id.editTextPassword )).setText( "secret" );

		press( DialogInterface.BUTTON_NEUTRAL );

		// The neutral button's index 2, then the user name and password as the two texts.
		assertEquals( "[dialog:closed 1:2:ann:secret]", host.events.toString() );
	}

	@Test
	public void textInputAndLoginCancelledByBackSendCancelledAndAreForgotten()
	{
		host.call( "showTextInputAlertDialog", 1, "Name", "", false, "Cancel", BUTTONS, "", "", 0, false, object( "type", "dark" ) );
		latest().onBackPressed();
		host.call( "showLoginAlertDialog", 2, "Sign in", "", "Cancel", BUTTONS, false, object( "type", "dark" ) );
		latest().onBackPressed();
		host.idle();

		// Back sends cancelled then closed for both dialog kinds, and both are removed.
		assertEquals( "[dialog:cancelled 1:-1, dialog:closed 1:-1, dialog:cancelled 2:-1, dialog:closed 2:-1]", host.events.toString() );
		assertTrue( host.context.dialogController().dialogs.isEmpty() );
	}

	@Test
	public void multipleChoiceSendsTheTappedIndex()
	{
		host.call( "showMultipleChoiceDialog", 1, "Pick", "", new String[] { "Red", "Green", "Blue" }, object( "type", "dark" ) );

		// The tapped item's zero-based position becomes the index.
		shadowOf( latest() ).clickOnItem( 2 );
		host.idle();

		assertEquals( "[dialog:closed 1:2]", host.events.toString() );
	}

	@Test
	public void progressShowsUpdatesAndDismissesOneAtATime()
	{
		assertTrue( host.call( "showProgressDialog", 7, "determinate", "Loading", "Please wait", false, object( "type", "dark" ) ).getAsBool() );
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// "determinate" gives the horizontal style.
		assertEquals( ProgressDialog.STYLE_HORIZONTAL, shadowOf( dialog ).getProgressStyle() );
		// Only one progress dialog may show at a time, so a second id is refused while 7 is open.
		assertFalse( host.call( "showProgressDialog", 8, "spinner", "Again", "", false, object( "type", "dark" ) ).getAsBool() );

		assertTrue( host.call( "updateProgressDialog", 7, 40 ).getAsBool() );
		assertEquals( 40, dialog.getProgress() );
		assertTrue( host.call( "dismissProgressDialog", 7 ).getAsBool() );

		assertFalse( dialog.isShowing() );
		// Dismissal sends closed with index -1 and no cancelled event.
		assertEquals( "[dialog:closed 7:-1]", host.events.toString() );
		// Once dismissed, the id is unknown to both update and dismiss.
		assertFalse( host.call( "updateProgressDialog", 7, 50 ).getAsBool() );
		assertFalse( host.call( "dismissProgressDialog", 7 ).getAsBool() );
	}

	@Test
	public void aCancelableProgressCancelledByBackSendsCancelled()
	{
		host.call( "showProgressDialog", 3, "spinner", "Loading", "", true, object( "type", "dark" ) );

		ShadowDialog.getLatestDialog().onBackPressed();
		host.idle();

		// Back on a cancelable progress dialog sends only cancelled, and frees the slot for a new
		// dialog.
		assertEquals( "[dialog:cancelled 3:-1]", host.events.toString() );
		assertTrue( host.call( "showProgressDialog", 4, "spinner", "Loading", "", true, object( "type", "dark" ) ).getAsBool() );
	}

	@Test
	public void disposeCancelsOpenDialogsAndForgetsThem()
	{
		alert( 1 );
		AlertDialog dialog = latest();

		// Disposing the context cancels the open alert, which sends cancelled then closed and
		// removes it.
		host.context.dispose();
		host.idle();

		assertFalse( dialog.isShowing() );
		assertTrue( host.context.dialogController().dialogs.isEmpty() );
		assertEquals( "[dialog:cancelled 1:-1, dialog:closed 1:-1]", host.events.toString() );
	}

	@Test
	public void aMissingArgumentPropertyAnswersNullAndShowsNothing()
	{
		// object() has no type property, so reading the theme fails, the call answers null and no
		// dialog appears.
		assertNull( host.call( "showAlertDialog", 1, "Title", "Message", "Cancel", BUTTONS, object() ) );
		assertNull( ShadowDialog.getLatestDialog() );
	}
}
