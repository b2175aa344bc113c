/*
 * Stand-in for AIR's FREFunction: a native function that the ActionScript
 * side calls by name through the context's function map.
 */
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
