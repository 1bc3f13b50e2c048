/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre). AIR, the host program that loads this
 * extension, is not rebuilt here: the host hands the context its Activity and takes the status
 * events through attach().
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext
{
	/**
	 * What the host does with a status event; on AIR it becomes a StatusEvent on the
	 * ActionScript side.
	 */
	public interface StatusEventListener
	{
		void onStatusEvent( String code, String level );
	}


	/**
	 * Called by the host once the context is created: the Activity the runtime runs in, and who
	 * receives the status events.
	 */
	public void attach( Activity activity, StatusEventListener listener )
	{
		_activity = activity;
		_listener = listener;
	}


	public Activity getActivity()
	{
		return _activity;
	}


	/**
	 * Passes the event on to the host, in the order of the calls.
	 */
	public void dispatchStatusEventAsync( String code, String level )
	{
		if (_listener != null)
			_listener.onStatusEvent( code, level );
	}


	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();


	private Activity _activity;
	private StatusEventListener _listener;
}
