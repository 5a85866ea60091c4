/*
 * Shared helpers for the Robolectric tests. start builds a GameLua activity through a full setup,
 * and logged searches the log lines Robolectric captures. The two nested shadows record native
 * calls in static fields instead of entering libgame, so a recorded value outlives the test that
 * set it unless a test resets it.
 */
package com.android.GameLua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.priteria.integration.sdk.JniAssistant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The engine's side for tests: starts the game and records what reaches the native bridge. */
public class Engine {

    /** Starts the game as the host does, with the permissions that installing grants. */
    public static ActivityController<GameLua> start() {
        // The permissions are granted before the build, so GameLua finds them already held;
        // StartTest leaves out this step to reach the path where GameLua requests them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup drives the activity through create, start, postCreate, resume and visible, in that
        // order.
        return Robolectric.buildActivity(GameLua.class).setup();
    }

    /** Whether a log line of that tag holds msg. */
    public static boolean logged(String tag, String msg) {
        // This searches every item under the tag since the last ShadowLog.clear and matches on a
        // substring, not on the whole message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(msg)) {
                return true;
            }
        }
        return false;
    }

    @Implements(JniAssistant.class)
    public static class Assistant {
        /**
         * These fields keep only the latest call, from either method; an earlier call is
         * overwritten.
         */
        public static String name;
        public static Map<String, String> parameters;

        @Implementation
        protected static void channelCallback(String action, Map<String, String> p) {
            name = action;
            parameters = p;
        }

        @Implementation
        protected static void AisleCallback(String aisle, Map<String, String> p) {
            name = aisle;
            parameters = p;
        }
    }

    @Implements(JniHelper.class)
    public static class Helper {
        /**
         * Synchronized because the copy test reads the list on the test thread while a CopyThread
         * is still running.
         */
        public static final List<Integer> percents = Collections.synchronizedList(new ArrayList<Integer>());

        @Implementation
        protected static void callToRefresh(int percent) {
            percents.add(percent);
        }
    }
}
