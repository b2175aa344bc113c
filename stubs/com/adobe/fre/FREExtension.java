/*
 * Stand-in for AIR's FREExtension, the initializer that AIR loads by the name
 * that the extension descriptor gives. AIR itself can't be had here.
 */
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
