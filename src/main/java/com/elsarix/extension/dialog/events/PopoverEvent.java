package com.elsarix.extension.dialog.events;

import android.util.SparseBooleanArray;
import android.widget.ListView;

/**
 * Status event codes of the popover; their data is the popover's selection as XML.
 */
public class PopoverEvent
{

	public static final String POPOVER_CHANGE = "popover:change";
	public static final String POPOVER_CLOSED = "popover:closed";


	/**
	 * For example &lt;selection id="3"&gt;&lt;index&gt;0&lt;/index&gt;&lt;index&gt;2&lt;/index&gt;&lt;/selection&gt;.
	 */
	public static String selectionToXML( ListView listView, int id )
	{
		StringBuilder xml = new StringBuilder( "<selection id=\"" + id + "\">" );
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		// getCheckedItemPositions returns null when the list has no choice mode, which gives an
		// empty selection element.
		for (int i = 0; checked != null && i < checked.size(); i++)
		{
			// The array can keep false entries for rows that were unchecked, so only true ones are
			// written.
			if (checked.valueAt( i ))
				xml.append( "<index>" ).append( checked.keyAt( i ) ).append( "</index>" );
		}
		return xml.append( "</selection>" ).toString();
	}

}
