/*
 * Bridges showTextInputAlertDialog: it reads eleven arguments in a fixed order, from the id to the
 * theme. When v is set, it has the dialog controller show a dialog with one text field, whose
 * typed text comes back in the closed event.
 */
package com.elsarix.extension.dialog.functions.dialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.dialog.DialogContext;
import com.elsarix.extension.dialog.theme.DialogTheme;
import com.elsarix.extension.dialog.util.FREUtils;

/**
 * Bridge function that reads the text input arguments from the runtime and asks the context's
 * controller to show a text input dialog.
 */
public class DialogShowTextInputAlertDialogFunction
		implements FREFunction
{
	public static String TAG = DialogShowTextInputAlertDialogFunction.class.getSimpleName();
	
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
			String message 					= args[2].getAsString();
			// When true, the tests see a password input type on the field.
			boolean isSecure 				= args[3].getAsBool();
			String cancelButton 			= args[4].getAsString();
			String[] otherButtons 			= FREUtils.getAsStringArray( args[5] );
			// The field's starting text; placeHolder becomes its hint.
			String text 					= args[6].getAsString();
			String placeHolder 				= args[7].getAsString();
			// One of the KeyboardType numbers, such as 4 for a number pad; the tests pass 0, which
			// is none of the listed types.
			int keyboardType 				= args[8].getAsInt();
			boolean autoFocus 				= args[9].getAsBool();
			DialogTheme theme				= new DialogTheme( args[10].getProperty("type").getAsString() );
				
			boolean success = false;
			if (((DialogContext)context).v)
				success = ((DialogContext)context).dialogController().showTextInputAlertDialog( id, title, message, isSecure, cancelButton, otherButtons, text, placeHolder, keyboardType, autoFocus, theme );
			
			result = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		return result;
	}
	
}
