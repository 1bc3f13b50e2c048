/*
 * Holds the picker settings read from the script call; timestamps are doubles, and theme keeps the
 * theme's name as a string.
 */
package com.elsarix.extension.dialog.picker;

public class DateTimePickerOptions
{
	
	public String title;
	public String message;
	public String acceptLabel;
	public String cancelLabel;
	
	public boolean cancelable;
	public boolean cancelOnTouchOutside;
	
	public double 	minTimestamp;
	public double 	maxTimestamp;
	public double 	timestamp;
	public boolean	is24Hour;
	public String	theme;
	
	public int 		themeId;
	
	
}
