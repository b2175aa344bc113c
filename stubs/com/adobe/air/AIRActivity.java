/*
 * Stand-in for the app activity that AIR runs the game in. Its content is a
 * FrameLayout holding one plain View, where AIR keeps its surface view. The
 * status events that the extension dispatches arrive in statusEvents, in order,
 * each as {code, level}. loadExtension loads the extension as AIR does.
 */
package com.adobe.air;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class AIRActivity extends Activity {
	public static AIRActivity running;
	public static final List<String[]> statusEvents = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout airContent = new FrameLayout(this);
		airContent.addView(new View(this));
		setContentView(airContent);
		running = this;
	}

	/** The initializer that the extension descriptor names, initialized, and the context it creates. */
	public static FREContext loadExtension(File descriptor) throws Exception {
		String initializer = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptor)
				.getElementsByTagName("initializer").item(0).getTextContent().trim();
		FREExtension extension = (FREExtension) Class.forName(initializer).getDeclaredConstructor().newInstance();
		extension.initialize();
		return extension.createContext("");
	}
}
