/*
 * Bridges showAlertDialog: it reads the id, title, message, cancel label, other labels and theme
 * object from the arguments. When the context's v flag is set, it has the dialog controller show
 * the alert and answers the controller's success as a Boolean.
 */
package com.elsarix.extension.dialog.functions.dialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.dialog.DialogContext;
import com.elsarix.extension.dialog.theme.DialogTheme;
import com.elsarix.extension.dialog.util.FREUtils;

/**
 * Bridge function that reads the alert arguments from the runtime and asks the context's
 * controller to show an alert dialog.
 */
public class DialogShowAlertDialogFunction
		implements FREFunction
{
	public static String TAG = DialogShowAlertDialogFunction.class.getSimpleName();
	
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
			String cancelButton 			= args[3].getAsString();
			String[] otherButtons 			= FREUtils.getAsStringArray( args[4] );
			// Only the theme object's type is read; without it the call lands in the catch and
			// answers null, as the tests expect.
			DialogTheme theme				= new DialogTheme( args[5].getProperty("type").getAsString() );
				
			boolean success = false;
			if (((DialogContext)context).v)
				success = ((DialogContext)context).dialogController().showAlertDialog( id, title, message, cancelButton, otherButtons, theme );
			
			result = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			// Only logs, leaving result null, so ActionScript gets null rather than false.
			FREUtils.handleException( context, e );
		}
		return result;
	}
	
}
