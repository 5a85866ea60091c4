/*
 * Robolectric tests of GameLua's static calls for the engine and of its activity hooks. Each test
 * starts a game through Engine.start, makes one call, and checks the result through shadows: log
 * lines, alert dialogs, started intents, recorded native callbacks or QuickSDK singletons. Work
 * that GameLua posts to the main thread runs only when the test idles the main looper. Static
 * state such as the copy and delete flags, Payment.orderInfo and the Transition singleton survives
 * between tests, so each test sets it before use.
 */
package com.android.GameLua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.priteria.integration.sdk.Transition;
import com.quicksdk.Payment;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class GameLuaTest {

    /**
     * Gives every test a new folder, removed afterwards, so file tests never see each other's
     * files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void lifeCycleReachesTheSdk() throws Exception {
        ActivityController<GameLua> game = Engine.start();
        // Each step of the chain should reach the matching GameLua callback, which is expected to
        // log a marker under the newSdk tag; restart is driven but its marker is not checked.
        game.pause().stop().restart().start().resume();
        // This call is only checked for not throwing with null data.
        game.get().onActivityResult(1, 0, null);
        for (String call : new String[] {"onPause", "onStop", "onStart", "onResume"}) {
            assertTrue(call, Engine.logged("newSdk", "===== " + call + " ====="));
        }
        // The activity is resumed at this point, so it is paused and stopped again before destroy.
        game.pause().stop().destroy();
        assertTrue(Engine.logged("newSdk", "===== onDestroy ====="));
        // Transition is a singleton that its onDestroy leaves without a handler: start the next game afresh.
        Field thiz = Transition.class.getDeclaredField("mThiz");
        // setAccessible lets reflection write the field whatever its access; the field is static,
        // so the object argument to set is null.
        thiz.setAccessible(true);
        thiz.set(null, null);
    }

    @Test
    public void deviceInfo() throws Exception {
        GameLua game = Engine.start().get();
        // The device id is set after start; the test expects it only in get_msi, where it appears
        // as msi=35840@@ in front of the getInfo string.
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35840");
        String info = GameLua.getInfo();
        // The fields must come in this fixed order, each ending in @@, and netWork must not be
        // empty. Group 1 captures memory and group 2 captures a 36-character udid.
        Matcher m = Pattern.compile("display=\\d+x\\d+@@version=[^@]*@@device=[^@]*@@netWork=[^@]+@@netWorkName=[^@]*@@"
                + "netWorkType=\\d+@@mac=[^@]*@@memory=(\\d+)@@udid=([-0-9a-f]{36})@@xg_token=[0-9a-f]{32}@@").matcher(info);
        assertTrue(info, m.matches());
        // memory is expected in whole MiB from the host's MemTotal, using integer division; for
        // example, 8039424 kB / 1024 gives 7851.
        Matcher total = Pattern.compile("MemTotal:\\s+(\\d+) kB").matcher(new String(Files.readAllBytes(new File("/proc/meminfo").toPath())));
        assertTrue(total.find());
        assertEquals(Long.parseLong(total.group(1)) / 1024, Long.parseLong(m.group(1)));
        // A second call must report the same udid.
        assertTrue(GameLua.getInfo().contains("udid=" + m.group(2) + "@@"));
        assertEquals("msi=35840@@" + info, GameLua.get_msi());
    }

    @Test
    public void downloadsAFile() throws Exception {
        Engine.start();
        byte[] body = new byte[3000];
        Arrays.fill(body, (byte) 'k');
        // Port 0 lets the system choose a free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only POST gets the 3000-byte body, so the saved file matches only if loadhttp posts.
            byte[] answer = exchange.getRequestMethod().equals("POST") ? body : new byte[0];
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // DB_PATH is read through reflection to find the folder GameLua downloads into.
        Field dbPath = GameLua.class.getDeclaredField("DB_PATH");
        dbPath.setAccessible(true);
        try {
            GameLua.loadhttp("http://127.0.0.1:" + server.getAddress().getPort() + "/f", "res/", "f.bin");
            assertTrue(((String) dbPath.get(null)).endsWith("/kuniudhsh_quicksdk.tmsj/"));
            assertArrayEquals(body, Files.readAllBytes(new File(dbPath.get(null) + "res/f.bin").toPath()));
            // For the 3000-byte body the schedule is expected to be 2999, one less than the
            // length.
            assertEquals(2999, GameLua.Get_Schedule());
            // A target that cannot be opened for writing shows the download failure.
            new File(dbPath.get(null) + "res/taken").mkdirs();
            GameLua.loadhttp("http://127.0.0.1:" + server.getAddress().getPort() + "/f", "res/", "taken");
            assertEquals("文件下载不成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        } finally {
            // The server is stopped in finally, so its port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }

    @Test
    public void copiesTheGameData() throws Exception {
        Engine.start();
        // Storage must read as mounted, or copy shows the notice instead (see the test below).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Engine.Helper.percents.clear();
        // The flag is static, so it is reset to tell this copy's end apart from an earlier test's
        // copy.
        GameLua.set_copy(0);
        String dir = tmp.getRoot() + "/data/";
        // An empty asset folder means the root of the assets.
        GameLua.copy("", dir);
        // Polls for up to 100 × 50 ms, about 5 s, while the CopyThread sets the flag.
        for (int i = 0; i < 100 && GameLua.get_copy() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, GameLua.get_copy());
        assertEquals(32768, new File(dir + "kn.data").length());
        assertEquals("placeholder save file\n", new String(Files.readAllBytes(new File(dir + "savefile.txt").toPath())));
        assertTrue(new File(dir, ".nomedia").exists());
        // Progress must arrive in exactly this order, with 100 only at the end.
        assertEquals(Arrays.asList(25, 50, 75, 99, 100), Engine.Helper.percents);
    }

    @Test
    public void copyKeepsAnUnchangedKnDataAndAnExistingSaveFile() throws Exception {
        Engine.start();
        String dir = tmp.getRoot() + "/";
        // kn.data gets the asset's length but all-1 bytes. The asset is all zeros, as the last
        // assertion shows, so keeping this file means CheckKNData compares lengths, not contents.
        byte[] same = new byte[32768];
        Arrays.fill(same, (byte) 1);
        Files.write(new File(dir + "kn.data").toPath(), same);
        Files.write(new File(dir + "savefile.txt").toPath(), "mine".getBytes());
        GameLua.CheckKNData("", dir);
        assertArrayEquals(same, Files.readAllBytes(new File(dir + "kn.data").toPath()));
        assertEquals("mine", new String(Files.readAllBytes(new File(dir + "savefile.txt").toPath())));

        // A 2-byte file differs in length, so it is replaced by the asset's 32768 zero bytes.
        Files.write(new File(dir + "kn.data").toPath(), new byte[] {1, 2});
        GameLua.CheckKNData("", dir);
        assertArrayEquals(new byte[32768], Files.readAllBytes(new File(dir + "kn.data").toPath()));
    }

    @Test
    public void copyWithoutStorageShowsTheNotice() {
        Engine.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        GameLua.set_copy(0);
        GameLua.copy("", tmp.getRoot() + "/");
        assertEquals("您的SD卡不存在，无法初始化资源", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The flag stays 0, because no copy runs when storage is missing.
        assertEquals(0, GameLua.get_copy());
    }

    @Test
    public void deletesData() throws Exception {
        Engine.start();
        File keep = tmp.newFolder("keep"), gone = tmp.newFolder("gone"), empty = tmp.newFolder("empty");
        for (File dir : new File[] {keep, gone, empty}) {
            new File(dir, "sub").mkdir();
            new File(dir, "sub/a.txt").createNewFile();
        }
        // The flag is static, so it is cleared first to show that this call sets it.
        GameLua.Set_dele(0);
        // The second argument is expected to act as follows: "yes" keeps every file yet sets the
        // flag to 1, "true" removes the folder itself, and "false" empties the folder but keeps
        // it.
        GameLua.Dele_Data(keep.getPath(), "yes");
        assertEquals(1, GameLua.Get_dele());
        assertTrue(new File(keep, "sub/a.txt").exists());
        GameLua.Dele_Data(gone.getPath(), "true");
        assertFalse(gone.exists());
        GameLua.Dele_Data(empty.getPath(), "false");
        assertTrue(empty.exists());
        assertEquals(0, empty.list().length);
    }

    @Test
    public void folderSizeInWholeMegabytes() throws Exception {
        File dir = tmp.newFolder("size");
        new File(dir, "sub").mkdir();
        // No game is started, because getFolderSize needs no activity. 1 MiB plus 1.5 MiB (3 <<
        // 19) in a subfolder gives 2.5 MiB, expected as 2, so the count is recursive and
        // truncated.
        new RandomAccessFile(new File(dir, "a"), "rw").setLength(1 << 20);
        new RandomAccessFile(new File(dir, "sub/b"), "rw").setLength(3 << 19);
        assertEquals(2, GameLua.getFolderSize(dir));
    }

    @Test
    public void opensAWebPage() {
        GameLua game = Engine.start().get();
        GameLua.openUrl("http://example.com/news");
        // openUrl posts its work, so the intent exists only after the main looper runs.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com/news", intent.getDataString());
    }

    @Test
    public void networkCheck() {
        GameLua game = Engine.start().get();
        assertTrue(GameLua.isConnect(game));
        // A null active network must read as not connected.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(GameLua.isConnect(game));
    }

    @Test
    public void copiesOneAsset() throws Throwable {
        Engine.start();
        File dst = new File(tmp.getRoot(), "save.txt");
        GameLua.copyFileFromAssetsToSDCard("savefile.txt", dst.getPath());
        assertEquals("placeholder save file\n", new String(Files.readAllBytes(dst.toPath())));
        try {
            // A missing asset must let FileNotFoundException propagate, not be swallowed.
            GameLua.copyFileFromAssetsToSDCard("missing.txt", dst.getPath());
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void serviceCheck() {
        GameLua game = Engine.start().get();
        ActivityManager.RunningServiceInfo voice = new ActivityManager.RunningServiceInfo();
        // The match is on the service's class name inside its ComponentName.
        voice.service = new android.content.ComponentName(game, "com.yunva.VoiceService");
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(voice));
        assertTrue(GameLua.isServiceRunning(game, "com.yunva.VoiceService"));
        assertFalse(GameLua.isServiceRunning(game, "com.yunva.Other"));
    }

    @Test
    public void payHandsTheOrderToTheChannel() {
        Engine.start();
        Payment.getInstance().orderInfo = null;
        try {
            // The arguments are order id, amount, goods id, count and notify URL. A non-numeric
            // amount throws before anything is posted, so orderInfo stays null even after idling.
            GameLua.pay("o-1", "six", "3", "1", "http://127.0.0.1/notify");
            fail();
        } catch (NumberFormatException expected) {
        }
        ShadowLooper.idleMainLooper();
        assertNull(Payment.getInstance().orderInfo);
        GameLua.pay("o-2", "6", "3", "2", "http://127.0.0.1/notify");
        ShadowLooper.idleMainLooper();
        assertEquals("3", Payment.getInstance().orderInfo.goodsID);
        assertEquals(6, Payment.getInstance().orderInfo.amount, 0);
        assertEquals(2, Payment.getInstance().orderInfo.count);
        assertEquals("http://127.0.0.1/notify", Payment.getInstance().orderInfo.extrasParams);
        // The Payment class in stubs answers through payNotifier's onFailed, which GameLua is
        // expected to log with the order id.
        assertTrue(Engine.logged("GameLua", "pay failed,cpOrderID:o-2"));
    }

    @Test
    public void storagePathAndAssetCheck() {
        GameLua game = Engine.start().get();
        // The answer comes back through channelCallback, named by class path and method, not
        // through a return value.
        GameLua.getDBPath(new HashMap<String, String>());
        assertEquals("com/android/GameLua/GameLua-getDBPath", Engine.Assistant.name);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), Engine.Assistant.parameters.get("db_path"));
        assertEquals(game.getPackageName(), Engine.Assistant.parameters.get("packageName"));

        GameLua.fileIsExistInAssets(Collections.singletonMap("filePath", "kn.data"));
        assertEquals("com/android/GameLua/GameLua-fileIsExistInAssets", Engine.Assistant.name);
        assertEquals("true", Engine.Assistant.parameters.get("isExits"));
        GameLua.fileIsExistInAssets(Collections.singletonMap("filePath", "none.data"));
        // A missing asset leaves the key out, rather than sending "false".
        assertFalse(Engine.Assistant.parameters.containsKey("isExits"));
    }

    @Test
    public void sharesToTheTimeline() {
        Engine.start();
        // The text splits on @ into description, title and URL, in that order.
        GameLua.share("Come and play@Our game@http://example.com/game");
        ShadowLooper.idleMainLooper();
        // The test expects api to be a WXAPIFactory.LocalApi, which keeps the last request sent.
        SendMessageToWX.Req req = (SendMessageToWX.Req) ((WXAPIFactory.LocalApi) GameLua.api).lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://example.com/game", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Our game", req.message.title);
        assertEquals("Come and play", req.message.description);
    }

    @Test
    public void exitAsksFirst() {
        GameLua game = Engine.start().get();
        // quitGame returns 1 at once; the dialog shows only after the looper runs.
        assertEquals(1, GameLua.quitGame());
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要退出游戏？", shadowOf(dialog).getMessage());
        // The negative button must dismiss the dialog and keep the game running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        // The back key shows the same prompt without idling, so the dialog exists when onKeyUp
        // returns.
        game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noStorageNotice() {
        Engine.start();
        // Code 999 selects the no-storage notice.
        GameLua.showTip(999);
        ShadowLooper.idleMainLooper();
        assertEquals("未检测到sd卡，无法正常运行游戏，请安装游SD卡后重试，谢谢!~", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void volumeKeys() {
        GameLua game = Engine.start().get();
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Each key release moves the music stream by one step: 5 goes to 6, then two presses of
        // down give 4.
        game.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        game.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        game.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void grantedPermissionReachesTheSdkOnce() {
        GameLua game = Engine.start().get();
        // The log is cleared so the init that ran during start does not count.
        ShadowLog.clear();
        // A result of 0 is PERMISSION_GRANTED. The grant must be forwarded to the SDK but must not
        // run _doinit again, since Engine.start already granted it.
        game.onRequestPermissionsResult(1, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {0});
        assertTrue(Engine.logged("newSdk", "onRequestPermissionsResult"));
        assertFalse(Engine.logged("newSdk", "_doinit"));
    }

    @Test
    public void freeStorage() {
        GameLua game = Engine.start().get();
        // The arguments are block count, free blocks and available blocks, with ShadowStatFs's
        // fixed 4096-byte block. 512 × 4096 / 1024 / 1024 = 2, so the free size counts available
        // blocks in whole MiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 1024, 512);
        assertEquals(512L * 4096 / 1024 / 1024, game.getSDFreeSize());
    }
}
