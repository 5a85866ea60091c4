/*
 * Checks the two ways GameLua starts: with permissions through Engine.start, and without them,
 * where it must request READ_PHONE_STATE then WRITE_EXTERNAL_STORAGE. Both paths must leave
 * Transition delegating to newSdk.
 */
package com.android.GameLua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.priteria.integration.extra.newSdk;
import com.priteria.integration.sdk.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsTheGame() {
        Engine.start().get();
        // GameApplication is expected to be the application class the runner builds for the game.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(Transition.instance().getDelegate() instanceof newSdk);
        // The log line shows that the channel SDK's init notifier reported success during start.
        assertTrue(Engine.logged("GameLua", "初始化成功"));
        assertTrue(GameLua.getInfo().matches(".*@@xg_token=[0-9a-f]{32}@@"));
    }

    @Test
    public void startsWithoutThePermissionsAndAsksForThem() {
        // This is built without Engine.start, so nothing is granted and GameLua must ask.
        GameLua game = Robolectric.buildActivity(GameLua.class).setup().get();
        assertArrayEquals(new String[] {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
        assertTrue(Transition.instance().getDelegate() instanceof newSdk);
    }
}
