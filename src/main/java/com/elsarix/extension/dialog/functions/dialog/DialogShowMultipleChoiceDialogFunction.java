/*
 * Bridges showMultipleChoiceDialog: it reads the id, title, message, item labels and theme. When v
 * is set, it has the dialog controller show a list whose tapped item is reported by its zero-based
 * index, as the tests check.
 */
package com.elsarix.extension.dialog.functions.dialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.dialog.DialogContext;
import com.elsarix.extension.dialog.theme.DialogTheme;
import com.elsarix.extension.dialog.util.FREUtils;

/**
 * Bridge function that reads the list arguments from the runtime and asks the context's
 * controller to show a multiple choice dialog.
 */
public class DialogShowMultipleChoiceDialogFunction
		implements FREFunction
{
	public static String TAG = DialogShowMultipleChoiceDialogFunction.class.getSimpleName();
	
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
			// An empty Array gives an empty list of labels.
			String[] labels 				= FREUtils.getAsStringArray( args[3] );
			DialogTheme theme				= new DialogTheme( args[4].getProperty("type").getAsString() );
				
			boolean success = false;
			if (((DialogContext)context).v)
				success = ((DialogContext)context).dialogController().showMultipleChoiceDialog( id, title, message, labels, theme );
			
			// False when v is unset or the controller declines; null only comes from the catch
			// below.
			result = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		return result;
	}
	
}
