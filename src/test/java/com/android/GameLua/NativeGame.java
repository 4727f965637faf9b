/*
 * Robolectric shadows stand in for the native methods of JniHelper, JniTestHelper and
 * JniAssistant. Each call is appended to one shared list as the method name, a colon and the
 * argument. A Map argument is appended as its toString, e.g. {db_path=/sdcard}.
 */
package com.android.GameLua;

import com.priteria.integration.sdk.JniAssistant;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the native game's part: the shadows record what the JNI bridge was handed, "method:value".
 */
public class NativeGame {
	/**
	 * A CopyOnWriteArrayList lets the asset copy, which runs on a CopyThread, add progress reports
	 * while the test thread reads the list.
	 */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	/** Starts GameLua as Android does, with no calls recorded yet. */
	static GameLua startGame() {
		// Cleared before the activity starts, so calls made during its startup stay recorded.
		calls.clear();
		return Robolectric.buildActivity(GameLua.class).setup().get();
	}

	@Implements(JniHelper.class)
	public static class ShadowJniHelper {
		@Implementation
		protected static void callToRefresh(int percent) {
			calls.add("callToRefresh:" + percent);
		}
	}

	@Implements(JniTestHelper.class)
	public static class ShadowJniTestHelper {
		@Implementation
		protected static void sethyDKLoginBack(String result) {
			calls.add("sethyDKLoginBack:" + result);
		}

		@Implementation
		protected static void sethyDKLogoutBack(String result) {
			calls.add("sethyDKLogoutBack:" + result);
		}
	}

	@Implements(JniAssistant.class)
	public static class ShadowJniAssistant {
		@Implementation
		protected static void AisleCallback(String name, Map<String, String> parameters) {
			calls.add("AisleCallback:" + name + parameters);
		}

		@Implementation
		protected static void channelCallback(String action, Map<String, String> parameters) {
			calls.add("channelCallback:" + action + parameters);
		}
	}
}
