/*
 * Shows a PopupWindow containing a list of strings at a given screen position, with single or
 * multiple selection and an optional title header. Each item tap dispatches POPOVER_CHANGE
 * carrying the whole current selection built by PopoverEvent.selectionToXML. Dismissal, whether by
 * the user or by hidePopover, sends POPOVER_CLOSED with the final selection through
 * DialogExtension.context and removes the entry from the shared popovers list. Position and size
 * may be given in density-independent units and are then scaled to pixels in place.
 */
package com.elsarix.extension.dialog.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsarix.extension.dialog.DialogExtension;
import com.elsarix.extension.dialog.R;
import com.elsarix.extension.dialog.events.PopoverEvent;
import com.elsarix.extension.dialog.references.PopoverReference;
import com.elsarix.extension.dialog.theme.DialogTheme;
import com.elsarix.extension.dialog.util.FREUtils;
import com.elsarix.extension.dialog.util.IEventDispatcher;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PopoverController
{

	/**
	 * Used as the log tag for FREUtils.log calls.
	 */
	static public final String TAG = PopoverController.class.getSimpleName();



	public PopoverController(IEventDispatcher dispatcher, Activity activity)
	{
		_dispatcher = dispatcher;
		_activity = activity;
	}


	public void dispose()
	{
		removeAllPopoverReferences();
		popovers.clear();
	}



	public boolean showSelectPopover (final int popoverID, final String title, final String[] data,
									  final int[] selection, final Rect position, final Rect size, boolean showNavigationBar,
									  boolean autoScale, boolean multiSelect, DialogTheme theme)
	{
		// Modifies the caller's Rect objects in place; int *= float truncates, so left 10 at
		// density 2.75 becomes 27.
		if ( autoScale )
		{
			float scale = _activity.getResources().getDisplayMetrics().density;
			position.top *= scale;
			position.left *= scale;
			position.right *= scale;
			position.bottom *= scale;
			// Only the right and bottom edges of size are scaled, since width and height are read
			// from it later; for example, (0,0,200,300) at density 2 gives a 400 by 600 window.
			size.right *= scale;
			size.bottom *= scale;
		}


		// Popovers take their theme from getPopupThemeId instead of the dialog theme id.
		final Context dialogContext = new ContextThemeWrapper(_activity, theme.getPopupThemeId());
		final LayoutInflater factory = LayoutInflater.from(dialogContext);
		final View popoverView = factory.inflate(R.layout.elsarix_dialog_popover, null);

		final ListView selectList = popoverView.findViewById(R.id.listView);

		// create adapter for list view
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(dialogContext, R.layout.elsarix_dialog_popover_list_item, R.id.text1, data);
		selectList.setAdapter(adapter);

		// setup header with labels
		final LinearLayout header = popoverView.findViewById(R.id.headerLayout);
		// GONE removes the header from the layout, so the list fills the window when there is no
		// navigation bar.
		header.setVisibility( showNavigationBar ? View.VISIBLE : View.GONE );
		final TextView headerTextView = popoverView.findViewById(R.id.headerTextView);
		headerTextView.setText(title);

		selectList.setClickable(true);
		selectList.setItemsCanFocus(false);
		selectList.setFocusableInTouchMode(true);
		selectList.requestFocus();
		// In single-choice mode, checking one item clears any other, so only the last valid
		// preselected index stays checked.
		selectList.setChoiceMode( multiSelect ? ListView.CHOICE_MODE_MULTIPLE
									: ListView.CHOICE_MODE_SINGLE);

		// Preselected indexes at or beyond data.length are skipped; data of 3 items with selection
		// {0, 5} checks only item 0.
		for (int i = 0; i < selection.length; i++)
		{
			if ( selection[i] < data.length )
				selectList.setItemChecked( selection[i], true );
		}

		selectList.setOnItemClickListener(
				new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// Sends the full selection state on every tap, not only the tapped
						// position.
						_dispatcher.dispatchEvent(PopoverEvent.POPOVER_CHANGE, PopoverEvent.selectionToXML(selectList, popoverID));
					}
				}
		);


        // The top of the content view within the window is added to y, so positions count from the
        // content area; centerY 100 with an offset of 63 places the popup at y 163.
        int topOffset = _activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

        FREUtils.log(TAG, "Creating popup window: %d,%d @ (%d, %d + %d )", size.width(), size.height(), position.centerX(), position.centerY(), topOffset);
        final PopupWindow popover = new PopupWindow(dialogContext);
        popover.setWidth(size.width());
        popover.setHeight(size.height());
        popover.setTouchable(true);
        // Focusable lets the popup receive the back key, and outside-touchable lets a touch
        // outside it dismiss it; both paths reach the dismiss listener.
        popover.setFocusable(true);
        popover.setOutsideTouchable(true);

		popover.setContentView(popoverView);
		TypedValue typedValue = new TypedValue();
		dialogContext.getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
		// The theme's windowBackground resolves either to a direct color, used as a ColorDrawable,
		// or to a drawable resource loaded by id.
		if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
        {
			int color = typedValue.data;
			FREUtils.log(TAG, "color=%8x", color);
			popover.setBackgroundDrawable(new ColorDrawable(color));
        }
        else
		{
			popover.setBackgroundDrawable(dialogContext.getResources().getDrawable(typedValue.resourceId));
		}


		// With NO_GRAVITY the coordinates give the popup's top-left corner, taken from the centre
		// of position; position (100,200,300,400) puts it at x 200 and y 300 plus the offset.
		popover.showAtLocation(FREUtils.getAIRWindowSurfaceView(),
                Gravity.NO_GRAVITY, position.centerX(), position.centerY() + topOffset);

		popover.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				// The close event goes through the extension context instead of _dispatcher and is
				// skipped when no context exists, while the reference is removed in either case.
				if (DialogExtension.context != null) {
					DialogExtension.context.dispatchStatusEventAsync(PopoverEvent.POPOVER_CLOSED, PopoverEvent.selectionToXML(selectList, popoverID));
				}
				removePopoverReference(popoverID);
			}
		});

		// The reference is stored only after the window is shown, so hidePopover cannot find it
		// before that.
		PopoverReference ref = new PopoverReference();
		ref.id = popoverID;
		ref.popover = popover;
		popovers.add(ref);

		return true;
	}


	/**
	 * Returns false when no popover has this id; otherwise it dismisses the window, which fires
	 * POPOVER_CLOSED and drops the reference.
	 */
	public boolean hidePopover (int id)
	{
		FREUtils.log(TAG, "hidePopover( %d )", id);
		boolean result = true;
		PopoverReference popover = getPopoverReference( id );
		if ( popover != null )
		{
			FREUtils.log(TAG, "Found popover and calling dismiss");
			popover.popover.dismiss();
		}
		else
		{
			result = false;
		}
		return result;
	}





	//
	//
	// Popover references
	//
	//

	public PopoverReference getPopoverReference (int id)
	{
		// Returns the first popover with a matching id, or null when none matches.
		for (int i = 0; i < popovers.size(); i++)
		{
			PopoverReference popover = popovers.get(i);
			if (popover.id == id)
			{
				return popover;
			}
		}
		return null;
	}


	/**
	 * Drops the reference only; the PopupWindow itself stays open.
	 */
	public Boolean removePopoverReference (int id)
	{
		for (int i = 0; i < popovers.size(); i++)
		{
			PopoverReference popover = popovers.get(i);
			if (popover.id == id)
			{
				popovers.remove(i);
				return true;
			}
		}
		return false;
	}


	/**
	 * Empties the list without dismissing any window, so a window that is dismissed later still
	 * sends POPOVER_CLOSED and then finds no reference to remove.
	 */
	public Boolean removeAllPopoverReferences ()
	{
		// walk backwards so removals don't skip entries
		for (int i = popovers.size() - 1; i >= 0; i--)
		{
			popovers.remove(i);
		}
		return true;
	}


	private Activity _activity;
	private IEventDispatcher _dispatcher;
	/**
	 * Entries are added by showSelectPopover and removed when their window is dismissed.
	 */
	public ArrayList<PopoverReference> popovers = new ArrayList<PopoverReference>();

}
