package com.elsarix.extension.dialog.theme;

import com.elsarix.extension.dialog.R;

/**
 * The styles for a theme type: "light" gives the light ones, any other type the dark ones.
 */
public class DialogTheme
{

	public static final String TYPE_LIGHT = "light";


	/**
	 * The dialog style.
	 */
	public int id;


	public DialogTheme( String type )
	{
		// Calling equals on the constant means a null type gives the dark styles instead of
		// throwing.
		_light = TYPE_LIGHT.equals( type );
		id = _light ? R.style.ElsarixDialog_ThemeBase_Light : R.style.ElsarixDialog_ThemeBase;
	}


	/**
	 * Follows the same light or dark choice that set id.
	 */
	public int getPopupThemeId()
	{
		return _light ? R.style.DialogThemeBase_Light : R.style.DialogThemeBase;
	}


	private boolean _light;

}
