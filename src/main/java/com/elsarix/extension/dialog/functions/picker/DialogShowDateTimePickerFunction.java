/*
 * Bridges a native call that shows a date or time picker. It reads an id, a mode string, an
 * options object and a theme object from the four arguments. It copies the options' properties
 * into a DateTimePickerOptions and asks the context's picker controller to show the picker. The
 * caller gets back a boolean object saying whether the picker was shown.
 */
package com.elsarix.extension.dialog.functions.picker;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.dialog.DialogContext;
import com.elsarix.extension.dialog.picker.DateTimePickerOptions;
import com.elsarix.extension.dialog.theme.DialogTheme;
import com.elsarix.extension.dialog.util.FREUtils;

public class DialogShowDateTimePickerFunction
		implements FREFunction
{
	public static String TAG = DialogShowDateTimePickerFunction.class.getSimpleName();
	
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
			String mode 					= args[1].getAsString();
			// Each option is read by property name from the third argument, and any failure while
			// reading them skips the show call and leaves the result null.
			DateTimePickerOptions options	= new DateTimePickerOptions();
			options.title					= args[2].getProperty("title").getAsString();
			options.message					= args[2].getProperty("message").getAsString();
			options.acceptLabel				= args[2].getProperty("acceptLabel").getAsString();
			options.cancelLabel				= args[2].getProperty("cancelLabel").getAsString();
			options.minTimestamp 			= args[2].getProperty("minTimestamp").getAsDouble();
			options.maxTimestamp 			= args[2].getProperty("maxTimestamp").getAsDouble();
			options.is24Hour 				= args[2].getProperty("is24Hour").getAsBool();
			options.theme					= args[2].getProperty("theme").getAsString();
			// The script-side name cancelableWithBackKey maps onto the cancelable field.
			options.cancelable				= args[2].getProperty("cancelableWithBackKey").getAsBool();
			options.cancelOnTouchOutside	= args[2].getProperty("cancelOnTouchOutside").getAsBool();
			options.timestamp 				= args[2].getProperty("timestamp").getAsDouble();
			DialogTheme theme				= new DialogTheme( args[3].getProperty("type").getAsString() );
				
			boolean success = false;
			// success stays false, and nothing is shown, unless the context's v field is true.
			if (((DialogContext)context).v)
				success = ((DialogContext)context).dateTimePickerController().showDateTimePicker( id, mode, options, theme );
			
			result = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			// Errors are passed to FREUtils and the function returns null instead of a boolean.
			FREUtils.handleException( context, e );
		}
		return result;
	}
	
}
