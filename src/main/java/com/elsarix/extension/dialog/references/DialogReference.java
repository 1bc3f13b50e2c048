/*
 * Pairs an ActionScript id with the alert dialog shown for it.
 */
package com.elsarix.extension.dialog.references;

import android.app.AlertDialog;

public class DialogReference
{
	public int id;
	public AlertDialog dialog;
}
