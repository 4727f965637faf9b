/*
 * Feeds JSON strings straight into the 360 SDK callback classes, each built on the started
 * activity. Their effects are read from NativeGame.calls, toasts, the qihoo360 log and
 * GameLua.mHandler. Input that is not JSON appears in most tests, and it must end in the failure
 * path, never in an exception.
 */
package com.android.GameLua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The 360 SDK's callbacks, handed the SDK's JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class QihooCallbacksTest {
	private GameLua game;

	@Before
	public void startGame() {
		game = NativeGame.startGame();
	}

	@Test
	public void loginHandsTheCodeOrAFailureToTheGame() {
		LoginCallback login = new LoginCallback(game);
		// Only error_code 0 with a content.code succeeds. A nonzero code, a missing code or text
		// that is not JSON all give the same failure.
		login.onFinished("{\"error_code\":0,\"content\":{\"code\":\"auth-42\"}}");
		login.onFinished("{\"error_code\":4010201,\"error_msg\":\"denied\"}");
		login.onFinished("{\"error_code\":0,\"content\":{}}");
		login.onFinished("not json");
		assertEquals("channelCallback:login{result=succeed, message=登陆成功, token=auth-42}", NativeGame.calls.get(0));
		for (int i = 1; i < 4; i++) {
			assertEquals("channelCallback:login{result=fail, message=登陆失败}", NativeGame.calls.get(i));
		}
	}

	@Test
	public void payLogsKnownCodesAndToastsAnythingElse() {
		PayCallback pay = new PayCallback(game);
		// Codes -1 and 0 raise no toast. Any other code, a missing error_msg or text that is not
		// JSON shows the format-error toast.
		pay.onFinished("{\"error_code\":-1,\"error_msg\":\"cancelled\"}");
		pay.onFinished("{\"error_code\":0,\"error_msg\":\"paid\"}");
		assertNull(ShadowToast.getTextOfLatestToast());
		for (String bad : new String[] { "{\"error_code\":5,\"error_msg\":\"?\"}", "{\"error_code\":1}", "oops" }) {
			ShadowToast.reset();
			pay.onFinished(bad);
			assertEquals(bad, "严重错误！！接口返回数据格式错误！！", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void quitEndsTheProcessUnlessWhichIsZero() {
		QuitCallback quit = new QuitCallback(game);
		// which 0 returns without posting. Any other which, or none, posts a Runnable to mHandler,
		// and hasMessages(0) sees it because posted runnables carry what 0.
		quit.onFinished("{\"which\":0,\"label\":\"back\"}");
		assertFalse(GameLua.mHandler.hasMessages(0));
		quit.onFinished("{\"label\":\"quit\"}");
		// The posted System.exit is removed, never run.
		assertTrue(GameLua.mHandler.hasMessages(0));
		// mHandler is static, so the posted exit would otherwise outlive this test.
		GameLua.mHandler.removeCallbacksAndMessages(null);
	}

	@Test
	public void realNameLogsTheData() {
		new RealNameCallback(game).onFinished("{\"status\":1}");
		assertEquals("mRealNameRegisterCallback, data is {\"status\":1}",
				ShadowLog.getLogsForTag("qihoo360").get(0).msg);
	}

	@Test
	public void antiAddictionToastsTheStatus() {
		AntiAddictionCallback callback = new AntiAddictionCallback(game, "u1");
		// An empty string raises no toast.
		callback.onFinished("");
		assertNull(ShadowToast.getTextOfLatestToast());
		// Status 1 means a minor and 2 an adult. A nonzero error_code toasts error_msg, and JSON
		// that doesn't parse toasts the error text.
		String[][] cases = { { "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":1}]}}", "您是未成年人, 请合理安排游戏时间!" },
				{ "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":2}]}}", "查询结果:已成年" },
				{ "{\"error_code\":9,\"error_msg\":\"busy\"}", "busy" }, { "[", "查询出现异常" } };
		for (String[] c : cases) {
			callback.onFinished(c[0]);
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void antiAddictionWithNoDataAsksTheSdkAgain() {
		new AntiAddictionCallback(game, "u1").onFinished("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":0}]}}");
		assertEquals("查询结果:无此用户数据", ShadowToast.getTextOfLatestToast());
		// Status 0 first toasts the no-data result. Within 200 ms the SDK is then asked again, and
		// its answer is the Matrix.REFUSAL toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(Matrix.REFUSAL, ShadowToast.getTextOfLatestToast());
	}
}
