/*
 * Holds the status event codes the dialogs send, and joins their data with colons.
 */
package com.elsarix.extension.dialog.events;

/**
 * Status event codes and the "id:..." data that they carry.
 */
public class DialogEvent
{

	public static final String DIALOG_CLOSED = "dialog:closed";
	public static final String DIALOG_CANCELLED = "dialog:cancelled";
	public static final String DIALOG_DATE_CHANGED = "dialog:date:changed";
	public static final String DIALOG_DATE_SELECTED = "dialog:date:selected";
	public static final String DIALOG_TIME_SELECTED = "dialog:time:selected";


	public static String formatForEvent( int id, int index )
	{
		return id + ":" + index;
	}

	/**
	 * For example id 1, index 2, "ann" and "secret" give "1:2:ann:secret"; the texts are joined as
	 * given.
	 */
	public static String formatForEvent( int id, int index, String text, String text2 )
	{
		return formatForEvent( id, index ) + ":" + text + ":" + text2;
	}

	/**
	 * Same shape as the two-part form, with the timestamp in milliseconds.
	 */
	public static String formatDateTimeForEvent( int id, long timestamp )
	{
		return id + ":" + timestamp;
	}

}
