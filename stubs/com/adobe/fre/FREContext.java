/*
 * Stand-in for AIR's FREContext: the extension's context, which gives AIR its
 * function map, the activity that AIR runs in, and the way back to
 * ActionScript through status events, here handed on to AIRActivity.
 */
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AIRActivity;

import java.util.Map;

public abstract class FREContext {
	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return AIRActivity.running;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		AIRActivity.statusEvents.add(new String[] {code, level});
	}
}
