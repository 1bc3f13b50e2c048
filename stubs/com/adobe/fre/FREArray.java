/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre). AIR, the host program that loads this
 * extension, is not rebuilt here: the host builds arrays with newArray.
 */
package com.adobe.fre;

/**
 * An ActionScript Array or Vector.
 */
public class FREArray extends FREObject
{
	protected FREArray( FREObject[] elements )
	{
		super( elements );
	}


	public static FREArray newArray( FREObject... elements )
	{
		return new FREArray( elements );
	}


	public long getLength()
	{
		return as( FREObject[].class ).length;
	}

	public FREObject getObjectAt( long index )
	{
		return as( FREObject[].class )[(int) index];
	}
}
