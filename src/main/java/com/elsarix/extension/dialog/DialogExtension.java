package com.elsarix.extension.dialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The class that AIR loads. The one context it creates is kept in {@link #context}, where the
 * dialogs' listeners find it; it is null before createContext and after dispose.
 */
public class DialogExtension implements FREExtension
{

	public static DialogContext context = null;


	@Override
	public void initialize()
	{
	}


	@Override
	public FREContext createContext( String contextType )
	{
		// Each call replaces the static context, so only the latest one is reachable there.
		context = new DialogContext();
		return context;
	}


	@Override
	public void dispose()
	{
		context = null;
	}

}
