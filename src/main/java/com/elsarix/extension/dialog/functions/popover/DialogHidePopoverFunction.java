/*
 * Bridges hidePopover: it reads the popover's id and, when the context's v flag is set, asks the
 * popover controller to hide it, answering the controller's result as a Boolean.
 */
package com.elsarix.extension.dialog.functions.popover;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.dialog.DialogContext;
import com.elsarix.extension.dialog.util.FREUtils;

/**
 * Bridge function that asks the context's controller to hide a popover.
 */
public class DialogHidePopoverFunction
		implements FREFunction
{
	public static String TAG = DialogHidePopoverFunction.class.getSimpleName();
	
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
				
			boolean success = false;
			// With v false the call answers false and touches no popover.
			if (((DialogContext)context).v)
				success = ((DialogContext)context).popoverController().hidePopover( id );
			
			result = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		return result;
	}
	
}
