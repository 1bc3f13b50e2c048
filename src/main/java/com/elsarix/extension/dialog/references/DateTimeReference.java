/*
 * Pairs an ActionScript id with the date time picker shown for it.
 */
package com.elsarix.extension.dialog.references;

import com.elsarix.extension.dialog.picker.DateTimePicker;

public class DateTimeReference
{
	public int id;
	public DateTimePicker picker;
}
