/*
 * Bridges showSelectPopover: it reads the item labels, the preselected indices, an anchor
 * Rectangle and a size Rectangle, and converts both Rectangles into Android Rects of whole pixels.
 * When v is set, it has the popover controller show the list.
 */
package com.elsarix.extension.dialog.functions.popover;

import android.graphics.Rect;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.dialog.DialogContext;
import com.elsarix.extension.dialog.theme.DialogTheme;
import com.elsarix.extension.dialog.util.FREUtils;

/**
 * Bridge function that reads the popover arguments from the runtime and asks the context's
 * controller to show a select popover.
 */
public class DialogShowSelectPopoverFunction
		implements FREFunction
{
	public static String TAG = DialogShowSelectPopoverFunction.class.getSimpleName();
	
	@Override
	public FREObject call (FREContext context,FREObject[] args)
	{
		FREUtils.log( TAG, "call" );
		FREObject result = null;
		try
		{
			//
			// Arguments:
			
			int id 							= args[0].getAsInt();
			String title 					= args[1].getAsString();
			String[] data 					= FREUtils.getAsStringArray( args[2] );
			FREArray selectionArray 		= (FREArray) args[3];
			// The selection is copied element by element into plain ints; an empty Array gives no
			// preselection.
			int[] selection 				= new int[(int) selectionArray.getLength()];
			for (int i = 0; i < selection.length; i++)
				selection[i] = selectionArray.getObjectAt( i ).getAsInt();
			// args[4] and args[5] are Rectangles; the size is a rect at the origin.
			Rect position 					= toRect( args[4], args[4].getProperty("x").getAsDouble(), args[4].getProperty("y").getAsDouble() );
			// Anchored at 0,0, so its right and bottom equal the width and height.
			Rect size 						= toRect( args[5], 0, 0 );
			boolean showNavigationBar 		= args[6].getAsBool();
			boolean autoScale 				= args[7].getAsBool();
			boolean multiSelect 			= args[8].getAsBool();
			DialogTheme theme				= new DialogTheme( args[9].getProperty("type").getAsString() );
				
			boolean success = false;
			if (((DialogContext)context).v)
				success = ((DialogContext)context).popoverController().showSelectPopover( id, title, data, selection, position, size, showNavigationBar, autoScale, multiSelect, theme );
			
			result = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		return result;
	}
	
	
	/**
	 * Builds left, top, right and bottom from the given origin plus the Rectangle's width and
	 * height, truncating each sum; x 10.7 and width 100.6 give left 10 and right 111.
	 */
	private static Rect toRect( FREObject rectangle, double x, double y ) throws Exception
	{
		return new Rect( (int) x, (int) y,
				(int) (x + rectangle.getProperty("width").getAsDouble()),
				(int) (y + rectangle.getProperty("height").getAsDouble()) );
	}
	
}
