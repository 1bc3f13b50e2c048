package com.elsarix.extension.dialog.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.elsarix.extension.dialog.DialogExtension;

public class FREUtils
{

	private static final String TAG = "ElsarixDialog";


	public static void log( String tag, String message )
	{
		Log.d( tag, message );
	}

	public static void log( String tag, String format, Object... args )
	{
		log( tag, String.format( format, args ) );
	}


	public static void handleException( Exception e )
	{
		handleException( null, e );
	}

	/**
	 * Logs a failure; the context, when given, is the one whose call failed.
	 */
	public static void handleException( FREContext context, Exception e )
	{
		// Only the context's class name is logged; without a context, just "Exception" and the
		// stack trace are logged.
		Log.e( TAG, "Exception" + (context != null ? " in " + context.getClass().getSimpleName() : ""), e );
	}


	/**
	 * The view that the runtime put into the activity's content, which the popovers are shown over.
	 */
	public static View getAIRWindowSurfaceView()
	{
		// Needs DialogExtension.context, which is null before createContext and after dispose; a
		// null context throws here.
		ViewGroup content = DialogExtension.context.getActivity().findViewById( android.R.id.content );
		// The first child is taken, so the content must have at least one child.
		return content.getChildAt( 0 );
	}


	/**
	 * Reads an Array or Vector of Strings.
	 */
	public static String[] getAsStringArray( FREObject object )
	{
		// The object must be an FREArray, and every element must read as a String.
		FREArray array = (FREArray) object;
		String[] strings = new String[(int) array.getLength()];
		for (int i = 0; i < strings.length; i++)
			strings[i] = array.getObjectAt( i ).getAsString();
		return strings;
	}

}
