/*
 * Bridges showProgressDialog: it reads the id, style, title, message, cancelable flag and theme,
 * and when v is set has the progress controller show the dialog.
 */
package com.elsarix.extension.dialog.functions.progress;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.dialog.DialogContext;
import com.elsarix.extension.dialog.theme.DialogTheme;
import com.elsarix.extension.dialog.util.FREUtils;

/**
 * Bridge function that reads the progress arguments from the runtime and asks the context's
 * controller to show the progress dialog.
 */
public class DialogShowProgressDialogFunction
		implements FREFunction
{
	public static String TAG = DialogShowProgressDialogFunction.class.getSimpleName();
	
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
			// The tests use "determinate", which gives a horizontal bar, and "spinner".
			String style 					= args[1].getAsString();
			String title 					= args[2].getAsString();
			String message 					= args[3].getAsString();
			// When true, the back key cancels the dialog and sends a cancelled event.
			boolean cancelable 				= args[4].getAsBool();
			DialogTheme theme				= new DialogTheme( args[5].getProperty("type").getAsString() );
				
			boolean success = false;
			// The tests expect false while another progress dialog is still showing.
			if (((DialogContext)context).v)
				success = ((DialogContext)context).progressDialogController().showProgressDialog( id, style, title, message, cancelable, theme );
			
			result = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		return result;
	}
	
}
