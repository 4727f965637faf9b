/*
 * Drives GameLua's static entry points as the native game would call them, and the activity's key
 * and message handlers, under Robolectric. Effects on the Duoku SDK are read back from the
 * DkPlatform singleton and the WeChat API object, and native callbacks from NativeGame.calls.
 * Where a call posts work to the main thread, the main Looper is idled before its effects are
 * checked.
 */
package com.android.GameLua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.entry.DkBaseUserInfo;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The calls the native game makes into GameLua, and the activity's own handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLuaCallsTest {
	private GameLua game;
	/**
	 * The Duoku singleton is shared by every test. Each field it keeps holds the last value handed
	 * to it, which may come from an earlier test.
	 */
	private DkPlatform dk = DkPlatform.getInstance();

	@Before
	public void startGame() {
		game = NativeGame.startGame();
	}

	/**
	 * Runs a sign-in, answers it with code and returns the single native call that the answer
	 * produced. hyDK_login posts to the main thread, so the looper is idled before loginListener
	 * exists. Earlier calls are cleared so that only the answer's call is counted.
	 */
	private String loginResult(int code) {
		GameLua.hyDK_login();
		shadowOf(Looper.getMainLooper()).idle();
		NativeGame.calls.clear();
		dk.loginListener.onLoginProcess(code);
		assertEquals(1, NativeGame.calls.size());
		return NativeGame.calls.get(0);
	}

	@Test
	public void duokuLoginHandsTheSignedInUserToTheGame() {
		// dkGetMyBaseInfo returns this user, so the success code 1021 reports its uid and session
		// id.
		dk.signedInUser = new DkBaseUserInfo("10086", "session-1");
		assertEquals("sethyDKLoginBack:result=succeed@@message=@@uid=10086@@sessionid=session-1", loginResult(1021));
	}

	@Test
	public void duokuLoginFailureCodesCarryTheirMessages() {
		// Each row holds a code, a result and a message. 1106 alone gives cancel, and a code that
		// is not listed, such as 7, gives the unknown-error message. uid and sessionid stay empty
		// on every failure.
		String[][] cases = { { "1106", "cancel", "用户取消登录" }, { "1102", "fail", "网络异常,请稍候重试!" },
				{ "1103", "fail", "网络超时,请稍候重试!" }, { "1104", "fail", "网络数据解析异常,请稍候重试!" },
				{ "1105", "fail", "登录服务异常,请稍候重试!" }, { "7", "fail", "未知错误!" } };
		for (String[] c : cases) {
			assertEquals("sethyDKLoginBack:result=" + c[1] + "@@message=" + c[2] + "@@uid=@@sessionid=",
					loginResult(Integer.parseInt(c[0])));
		}
	}

	@Test
	public void duokuPayAccountManagerAndLogoutReachTheSdkAndTheGame() {
		// The numbers arrive as strings and reach the SDK as ints: "10" becomes exchange ratio 10
		// and "6" becomes amount 6.
		GameLua.hyDK_pay("10", "元宝", "order-7", "6", "60元宝");
		GameLua.hyDK_accountManager();
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new Object[] { 10, "元宝", "order-7", 6, "60元宝" }, dk.lastPayOrder);
		// Account management is opened on the game activity itself.
		assertSame(game, dk.accountManagerActivity);

		dk.logoutListener.onUserLogout();
		// Logout answers the game with an empty result string, and it is the only native call.
		assertEquals(Collections.singletonList("sethyDKLogoutBack:"), NativeGame.calls);
	}

	@Test
	public void deviceInfoReportsTheDevice() throws Exception {
		// READ_PHONE_STATE is granted so that the device id can be read; 860000001 then appears as
		// msi.
		shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000001");
		// No active network must give netWork=no_network.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"));
		// The first line of /proc/meminfo is MemTotal in kB. Stripping every non-digit leaves the
		// number, and getTotalMem must equal it.
		long memTotalKb = Long.parseLong(meminfo.readLine().replaceAll("\\D", ""));
		meminfo.close();
		assertEquals(memTotalKb, GameLua.getTotalMem());

		String udid = GameLua.getDeviceId(game);
		// getDeviceId gives the UUID that DeviceUuidFactory keeps in preferences.
		assertEquals(udid, new DeviceUuidFactory(game.getApplicationContext()).getDeviceUuid().toString());
		String info = GameLua.get_msi();
		// Every field ends with @@. memory is the kB total divided by 1024 in whole numbers, e.g.
		// 8,000,000 kB gives 7812.
		assertTrue(info, info.matches("msi=860000001@@display=\\d+x\\d+@@version=[^@]*@@device=[^@]*@@netWork=no_network@@"
				+ "netWorkName=[^@]*@@netWorkType=\\d+@@mac=[^@]*@@memory=" + memTotalKb / 1024 + "@@udid=" + udid + "@@"));
	}

	@Test
	public void getDBPathAnswersWithTheStorageRoot() {
		// Even a null argument gets the answer through AisleCallback, named "class-method", with
		// db_path set to the external storage root.
		GameLua.getDBPath(null);
		assertEquals(Collections.singletonList("AisleCallback:com.android.GameLua.GameLua-getDBPath{db_path="
				+ Environment.getExternalStorageDirectory().getAbsolutePath() + "}"), NativeGame.calls);
	}

	@Test
	public void openUrlViewsTheUrlAndPrintsAnError() {
		// openUrl posts to the main thread. After idling, the activity it started must be an
		// ACTION_VIEW with the URL as data.
		GameLua.openUrl("http://127.0.0.1/news");
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/news", view.getDataString());

		// checkActivities(true) makes startActivity throw when no activity resolves the intent.
		// The second call must print the error and not throw.
		shadowOf(game.getApplication()).checkActivities(true);
		GameLua.openUrl("http://127.0.0.1/none");
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void message888SharesTheWebpageToTheTimeline() {
		// Message 888 carries desc as description, title and URL joined by @.
		Message msg = GameLua.handler.obtainMessage(888);
		Bundle data = new Bundle();
		data.putString("desc", "来玩吧@新区开启@http://127.0.0.1/share");
		msg.setData(data);
		msg.sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();

		// The WeChat API object keeps the last request sent to it.
		SendMessageToWX.Req req = ((WXAPIFactory.StandInAPI) GameLua.api).lastReq;
		// Message 888 shares to the timeline, not to a chat.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("来玩吧", req.message.description);
		assertEquals("新区开启", req.message.title);
		assertEquals("http://127.0.0.1/share", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}

	@Test
	public void showTip999ShowsTheNoSdCardDialogThatExits() {
		GameLua.showTip(999);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未检测到sd卡，无法正常运行游戏，请安装游SD卡后重试，谢谢!~", shadowOf(dialog).getMessage());
		// The positive button is reached through AlertDialog's private controller. The button's
		// click Message holds its listener in obj, and that listener must be an ExitClickListener.
		Object controller = ReflectionHelpers.getField(dialog, "mAlert");
		Message positive = ReflectionHelpers.getField(controller, "mButtonPositiveMessage");
		assertTrue(positive.obj instanceof ExitClickListener);
	}

	@Test
	public void keysStepTheVolumeAndBackAsksBeforeExiting() {
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 5 keeps each step inside the stream's range: one step up gives 6 and two
		// steps down give 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		game.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		game.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Back returns false and asks the exit question instead of leaving.
		assertFalse(game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要退出游戏？", shadowOf(exit).getMessage());
		assertEquals("确定", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The negative button must close the dialog once the main thread has run.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
	}

	@Test
	public void payStoresTheOrderOnlyWhenItsNumbersParse() {
		// Price, wares id and count arrive as strings and are kept as ints in the show_ fields.
		GameLua.pay("order-1", "600", "3", "2", "http://127.0.0.1/notify");
		assertEquals("order-1", GameLua.show_exorderno);
		assertEquals(600, GameLua.show_price);
		assertEquals(3, GameLua.show_waresid);
		assertEquals(2, GameLua.show_num);
		assertEquals("http://127.0.0.1/notify", GameLua.show_url);
		shadowOf(Looper.getMainLooper()).idle();

		try {
			// A wares id that doesn't parse throws NumberFormatException before show_exorderno
			// changes, so it keeps order-1.
			GameLua.pay("order-2", "600", "three", "2", "http://127.0.0.1/notify");
			fail();
		} catch (NumberFormatException expected) {
		}
		assertEquals("order-1", GameLua.show_exorderno);
	}

	@Test
	public void systemQueriesAnswerFromTheSystemServices() {
		// Robolectric starts with an active network, so isConnect is true until the network is set
		// to null.
		assertTrue(GameLua.isConnect(game));
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(GameLua.isConnect(game));

		ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
		// With no running services the check is false. After that, only the class name in each
		// service's ComponentName counts: MessageService is found among the two and GameLua is
		// not.
		assertFalse(GameLua.isServiceRunning(game, MessageService.class.getName()));
		List<ActivityManager.RunningServiceInfo> services = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (String name : new String[] { "a.Other", MessageService.class.getName() }) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(game, name);
			services.add(info);
		}
		shadowOf(am).setServices(services);
		assertTrue(GameLua.isServiceRunning(game, MessageService.class.getName()));
		assertFalse(GameLua.isServiceRunning(game, GameLua.class.getName()));

		// Robolectric's StatFs uses 4096-byte blocks, so 262,144 available blocks make 1 GiB,
		// which getSDFreeSize reports as 1024 MB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300000, 262144, 262144);
		assertEquals(1024, game.getSDFreeSize());
	}
}
