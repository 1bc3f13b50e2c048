/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre). AIR, the host program that loads this
 * extension, is not rebuilt here: whoever plays the host (the example and the tests) calls these.
 */
package com.adobe.fre;

/**
 * The class that the host loads: initialize(), then createContext() for each ExtensionContext
 * that the ActionScript side creates, and dispose() when it unloads the extension.
 */
public interface FREExtension
{
	void initialize();

	FREContext createContext( String contextType );

	void dispose();
}
