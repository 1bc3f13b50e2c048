package com.elsarix.extension.dialog;

import android.text.InputType;

/**
 * The keyboard type numbers that the ActionScript side passes.
 */
public class KeyboardType
{

	public static final int URL = 3;
	public static final int NUMBER = 4;
	public static final int PHONE = 5;
	public static final int EMAIL = 7;
	public static final int DECIMAL = 8;


	/**
	 * The Android input type for a keyboard type; an unknown number gives plain text.
	 */
	public static int getInputTypeFromKeyboardType( int keyboardType )
	{
		// Numbers other than these five, such as 0, give plain text.
		switch (keyboardType)
		{
			// URL and email add a variation to the text class; decimal adds the decimal flag to
			// the number class.
			case URL:		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
			case NUMBER:	return InputType.TYPE_CLASS_NUMBER;
			case PHONE:		return InputType.TYPE_CLASS_PHONE;
			case EMAIL:		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			case DECIMAL:	return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			default:		return InputType.TYPE_CLASS_TEXT;
		}
	}

}
