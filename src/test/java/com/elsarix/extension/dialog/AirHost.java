package com.elsarix.extension.dialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays AIR's part under Robolectric for the tests and the example: an Activity whose content is
 * a plain View standing in for AIR's surface view, the extension loaded and its context created,
 * functions called with ActionScript values, and the status events kept as "code data".
 */
public class AirHost implements FREContext.StatusEventListener
{
	public final Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
	public final DialogExtension extension = new DialogExtension();
	public final DialogContext context;
	public final Map<String, FREFunction> functions;
	public final List<String> events = new ArrayList<String>();

	public AirHost()
	{
		// A plain View as the content's only child, so getAIRWindowSurfaceView finds a child at
		// index 0.
		activity.setContentView( new View( activity ) );
		extension.initialize();
		// This also sets DialogExtension.context, which code outside the context reads.
		context = (DialogContext) extension.createContext( "" );
		// Gives the context this Activity and routes its status events to onStatusEvent.
		context.attach( activity, this );
		functions = context.getFunctions();
	}

	@Override
	public void onStatusEvent( String code, String level )
	{
		// Kept as "code level", for example "dialog:closed 1:0".
		events.add( code + " " + level );
	}

	/**
	 * Calls a function with Java values turned into ActionScript ones, then lets the UI run.
	 */
	public FREObject call( String name, Object... args )
	{
		FREObject[] values = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
			values[i] = value( args[i] );
		// An unknown name gives a null function, which throws here.
		FREObject result = functions.get( name ).call( context, values );
		// Runs the queued main-looper work, so asynchronous events and dismissals are done before
		// the caller asserts.
		idle();
		return result;
	}

	public void idle()
	{
		shadowOf( getMainLooper() ).idle();
	}

	/**
	 * An ActionScript Object from property names and values.
	 */
	public static FREObject object( Object... namesAndValues )
	{
		Map<String, FREObject> properties = new HashMap<String, FREObject>();
		// Takes name and value pairs; an odd count throws on the last name.
		for (int i = 0; i < namesAndValues.length; i += 2)
			properties.put( (String) namesAndValues[i], value( namesAndValues[i + 1] ) );
		return FREObject.newObject( properties );
	}

	public static FREObject value( Object value )
	{
		if (value instanceof FREObject) return (FREObject) value;
		if (value instanceof Integer) return FREObject.newObject( (Integer) value );
		if (value instanceof Double) return FREObject.newObject( (Double) value );
		if (value instanceof Boolean) return FREObject.newObject( (Boolean) value );
		if (value instanceof Object[])
		{
			Object[] array = (Object[]) value;
			FREObject[] elements = new FREObject[array.length];
			for (int i = 0; i < array.length; i++)
				elements[i] = value( array[i] );
			return FREArray.newArray( elements );
		}
		// Any other type is cast to String; a non-String throws ClassCastException.
		return FREObject.newObject( (String) value );
	}
}
