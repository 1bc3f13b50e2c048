/*
 * Drives the select popover the way the host does: each test calls showSelectPopover through
 * AirHost, fetches the resulting PopupWindow from the context's popover controller by id, taps
 * list rows, and compares the status events the host collected. Every test gets a fresh AirHost,
 * so ids and events never carry over between tests.
 */
package com.elsarix.extension.dialog;

import static com.elsarix.extension.dialog.AirHost.object;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopoverTest
{
	private static final String[] ROWS = { "Small", "Medium", "Large" };

	private final AirHost host = new AirHost();

	@Before
	public void haveTheDeveloperKey()
	{
		host.context.v = true;
	}

	private PopupWindow show( int id, Integer[] selection, boolean showNavigationBar, boolean multiSelect )
	{
		// Arguments in order: id, title, rows, preselected indexes, two rectangles, navigation-bar
		// flag, an unnamed false flag, multi-select flag, theme.
		assertTrue( host.call( "showSelectPopover", id, "Size", ROWS, selection,
				object( "x", 10.0, "y", 20.0, "width", 100.0, "height", 50.0 ),
				object( "x", 0.0, "y", 0.0, "width", 300.0, "height", 400.0 ),
				showNavigationBar, false, multiSelect, object( "type", "dark" ) ).getAsBool() );
		return host.context.popoverController().getPopoverReference( id ).popover;
	}

	private void tap( PopupWindow popover, int row )
	{
		ListView list = (ListView) popover.getContentView().findViewById( R.id.listView );
		// The assertions read host.events straight after tap, so the host idles here first.
		list.performItemClick( null, row, row );
		host.idle();
	}

	@Test
	public void showsTheRowsAndEachTapSendsTheSelection()
	{
		PopupWindow popover = show( 1, new Integer[] { 1 }, true, false );
		assertTrue( popover.isShowing() );
		// 300 matches the width of the second rectangle passed in show.
		assertEquals( 300, popover.getWidth() );
		assertEquals( 3, ((ListView) popover.getContentView().findViewById( R.id.listView )).getCount() );
		assertEquals( View.VISIBLE, popover.getContentView().findViewById( R.id.headerLayout ).getVisibility() );

		tap( popover, 2 );

		// Single select: tapping row 2 replaces the preselected 1, so the event lists index 2
		// alone.
		assertEquals( "[popover:change <selection id=\"1\"><index>2</index></selection>]", host.events.toString() );
	}

	@Test
	public void multiSelectKeepsSeveralAndSkipsAnOutOfRangePreselection()
	{
		// With three rows only indexes 0 to 2 exist, so 3 is dropped and 0 stays selected.
		PopupWindow popover = show( 2, new Integer[] { 0, 3 }, false, true );
		assertEquals( View.GONE, popover.getContentView().findViewById( R.id.headerLayout ).getVisibility() );

		tap( popover, 2 );

		// Multi-select adds the tapped row to the kept 0, giving 0 and 2.
		assertEquals( "[popover:change <selection id=\"2\"><index>0</index><index>2</index></selection>]", host.events.toString() );
	}

	@Test
	public void hidePopoverClosesItAndAnswersFalseForAnUnknownId()
	{
		PopupWindow popover = show( 3, new Integer[] { 0 }, true, false );

		assertTrue( host.call( "hidePopover", 3 ).getAsBool() );

		assertFalse( popover.isShowing() );
		assertEquals( "[popover:closed <selection id=\"3\"><index>0</index></selection>]", host.events.toString() );
		// The first hide removed id 3, so asking again answers false.
		assertFalse( host.call( "hidePopover", 3 ).getAsBool() );
	}

	@Test
	public void aPopoverDismissedByAnOutsideTouchIsForgotten()
	{
		PopupWindow first = show( 4, new Integer[] { 0 }, true, false );
		first.getContentView().getRootView().dispatchTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0 ) );
		host.idle();
		assertFalse( first.isShowing() );

		PopupWindow second = show( 4, new Integer[] { 1 }, true, false );

		// Showing id 4 again leaves one entry, so the outside-dismissed popover was removed.
		assertEquals( 1, host.context.popoverController().popovers.size() );
		assertTrue( host.call( "hidePopover", 4 ).getAsBool() );
		assertFalse( second.isShowing() );
	}
}
