/*
 * Declares only native entry points for Java code that reports to the engine. YunwaSDK posts
 * channelCallback to the GL thread, and the tests swap these methods for a recording shadow.
 */
package com.priteria.integration.sdk;

import java.util.Map;

/**
 * Java face of the engine's native bridge; the native side lives in libgame.
 */
public class JniAssistant {

    public static native void channelSetClassName(String className);

    public static native void channelSetMethod(String method);

    public static native void channelCallback(String action, Map<String, String> parameters);

    public static native void AisleCallback(String name, Map<String, String> parameters);
}
