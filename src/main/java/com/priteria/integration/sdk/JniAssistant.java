package com.priteria.integration.sdk;

import java.util.Map;

/**
 * Hands results to the native game (libgame.so, loaded by GameLua).
 */
public class JniAssistant {

	/**
	 * The answer to a call the game made into Java, named "class-method".
	 */
	public static native void AisleCallback(String name, Map<String, String> parameters);

	/**
	 * The result of a channel SDK action such as "login".
	 */
	public static native void channelCallback(String action, Map<String, String> parameters);
}
