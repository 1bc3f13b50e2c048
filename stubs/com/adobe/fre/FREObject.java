/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre). AIR, the host program that loads this
 * extension, is not rebuilt here: the host builds the arguments with the newObject methods, as
 * the ActionScript side would pass them.
 */
package com.adobe.fre;

import java.util.Map;

/**
 * An ActionScript value: an int, a Number, a Boolean, a String or an Object with named
 * properties. Reading it as another type, or reading a property it lacks, fails.
 */
public class FREObject
{
	protected FREObject( Object value )
	{
		_value = value;
	}


	public static FREObject newObject( int value )
	{
		return new FREObject( value );
	}

	public static FREObject newObject( double value )
	{
		return new FREObject( value );
	}

	public static FREObject newObject( boolean value )
	{
		return new FREObject( value );
	}

	public static FREObject newObject( String value )
	{
		return new FREObject( value );
	}

	/**
	 * An Object with the given named properties.
	 */
	public static FREObject newObject( Map<String, FREObject> properties )
	{
		return new FREObject( properties );
	}


	public int getAsInt()
	{
		return as( Integer.class );
	}

	/**
	 * An int is a Number too.
	 */
	public double getAsDouble()
	{
		return as( Number.class ).doubleValue();
	}

	public boolean getAsBool()
	{
		return as( Boolean.class );
	}

	public String getAsString()
	{
		return as( String.class );
	}

	public FREObject getProperty( String name )
	{
		@SuppressWarnings("unchecked")
		FREObject property = ((Map<String, FREObject>) as( Map.class )).get( name );
		if (property == null)
			throw new IllegalStateException( "No property named " + name );
		return property;
	}


	protected <T> T as( Class<T> type )
	{
		// Throws IllegalStateException here, where AIR throws FRETypeMismatchException.
		if (!type.isInstance( _value ))
			throw new IllegalStateException( "Not a " + type.getSimpleName() + ": " + _value );
		return type.cast( _value );
	}


	private final Object _value;
}
