/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre). AIR, the host program that loads this
 * extension, is not rebuilt here.
 */
package com.adobe.fre;

/**
 * A native function that the ActionScript side calls by the name that getFunctions() gives it.
 */
public interface FREFunction
{
	FREObject call( FREContext context, FREObject[] args );
}
