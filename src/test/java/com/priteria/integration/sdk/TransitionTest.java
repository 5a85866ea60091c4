/*
 * Drives Transition.execute the way the engine does, with a string map whose action key picks the
 * channel call. The tests check the reply recorded from channelCallback, or what lands in the
 * QuickSDK User and Payment singletons. Every test starts a game and clears the recorded name, so
 * a name still null afterwards means nothing was sent.
 */
package com.priteria.integration.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.GameLua.Engine;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TransitionTest {

    @Before
    public void startGame() {
        Engine.start();
        // This is cleared because Engine.Assistant is static and would keep the last test's call.
        Engine.Assistant.name = null;
    }

    /** What the engine sends: key, value, key, value... */
    private static void execute(String... keysAndValues) {
        Map<String, String> args = new HashMap<String, String>();
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Transition.execute(args);
        // Transition may post its work, so the main looper is run before anything is checked.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void channelLogin() {
        execute("action", "login");
        assertEquals("login", Engine.Assistant.name);
        Map<String, String> result = Engine.Assistant.parameters;
        assertEquals("succeed", result.get("result"));
        assertEquals("登陆成功", result.get("message"));
        assertEquals("quicksdk.tmsj", result.get("platform"));
        // channel_code is the channel type, as a string.
        assertEquals("0", result.get("channel_code"));
        assertFalse(result.get("uid").isEmpty());
        assertFalse(result.get("token").isEmpty());
    }

    @Test
    public void enterAServer() {
        execute("action", "loginServer", "server_id", "7", "server_name", "East", "user_name", "Ann",
                "user_id", "42", "user_lv", "3", "new_guy", "1");
        assertEquals("7", User.getInstance().gameRoleInfo.serverID);
        assertEquals("Ann", User.getInstance().gameRoleInfo.gameRoleName);
        assertTrue(User.getInstance().isCreateRole);
        // With new_guy "2" the flag is false, and the missing name and level fields do not throw.
        execute("action", "loginServer", "server_id", "8", "new_guy", "2");
        assertFalse(User.getInstance().isCreateRole);
        User.getInstance().gameRoleInfo = null;
        try {
            // Only new_guy is missing compared with the call above that passed, so parsing new_guy
            // throws before setGameRoleInfo runs and the role stays null.
            execute("action", "loginServer", "server_id", "9");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertNull(User.getInstance().gameRoleInfo);
    }

    @Test
    public void channelPay() {
        execute("action", "pay", "money", "6", "rate", "10", "order", "o-9", "productName", "gold");
        // count is money times rate: 6 × 10 = 60, while amount keeps the money, 6.
        assertEquals(60, Payment.getInstance().orderInfo.count);
        assertEquals(6, Payment.getInstance().orderInfo.amount, 0);
        assertEquals("gold", Payment.getInstance().orderInfo.goodsName);
        assertTrue(Engine.logged("GameLua", "pay failed,cpOrderID:o-9"));
        Payment.getInstance().orderInfo = null;
        try {
            // A missing money value throws before pay is called, so orderInfo stays null.
            execute("action", "pay", "rate", "10", "order", "o-10");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertNull(Payment.getInstance().orderInfo);
    }

    @Test
    public void switchUserAndSdkLogoutTellTheEngine() {
        // The logout action sends nothing back, but switchUser reports "logout" with an empty map.
        execute("action", "logout");
        assertNull(Engine.Assistant.name);
        execute("action", "switchUser");
        assertEquals("logout", Engine.Assistant.name);
        assertTrue(Engine.Assistant.parameters.isEmpty());
        Engine.Assistant.name = null;
        // The SDK's logout and switch-account notifiers are expected to report "logout" to the
        // engine in the same way.
        QuickSDK.getInstance().logoutNotifier.onSuccess();
        assertEquals("logout", Engine.Assistant.name);
        Engine.Assistant.name = null;
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo("u2", "second", "t2"));
        assertEquals("logout", Engine.Assistant.name);
        assertTrue(Engine.Assistant.parameters.isEmpty());
    }

    @Test
    public void voiceActionReachesTheVoiceServiceAndTheDelegate() {
        // clazz "yunwa" routes the action to the voice module, which replies under the action
        // name; newSdk still logs that action.
        execute("clazz", "yunwa", "action", "joinRoom", "room", "5");
        assertEquals("joinRoom", Engine.Assistant.name);
        assertEquals("failed", Engine.Assistant.parameters.get("result"));
        assertTrue(Engine.logged("newSdk", "===== action is joinRoom ====="));
    }
}
