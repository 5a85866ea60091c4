package com.android.GameLua;

import static org.junit.Assert.assertTrue;

import com.priteria.integration.extra.newSdk;
import com.priteria.integration.sdk.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsTheGame() {
        Engine.start().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(Transition.instance().getDelegate() instanceof newSdk);
        assertTrue(Engine.logged("GameLua", "初始化成功"));
        assertTrue(GameLua.getInfo().matches(".*@@xg_token=[0-9a-f]{32}@@"));
    }
}
