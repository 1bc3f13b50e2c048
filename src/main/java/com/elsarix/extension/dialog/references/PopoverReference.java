/*
 * Pairs an ActionScript id with the popup window shown for it.
 */
package com.elsarix.extension.dialog.references;

import android.widget.PopupWindow;

public class PopoverReference
{
	public int id;
	public PopupWindow popover;
}
