/*
 * Stand-in for AIR's FREObject: one ActionScript value handed to a native
 * function. Reading it as a type it doesn't hold, or reading an absent value,
 * throws, as AIR's does.
 */
package com.adobe.fre;

public class FREObject {
	private final Object value;

	public FREObject(Object value) {
		this.value = value;
	}

	public String getAsString() {
		return (String) as(String.class);
	}

	public int getAsInt() {
		return (Integer) as(Integer.class);
	}

	private Object as(Class<?> type) {
		if (!type.isInstance(value)) {
			throw new IllegalStateException("not a " + type.getSimpleName() + ": " + value);
		}
		return value;
	}
}
