package com.elsarix.extension.dialog.util;

/**
 * Whoever sends the controllers' events on to the ActionScript side.
 */
public interface IEventDispatcher
{
	/**
	 * The type is the event code, and the data is the "id:..." text built by DialogEvent or
	 * PopoverEvent.
	 */
	void dispatchEvent( String type, String data );
}
