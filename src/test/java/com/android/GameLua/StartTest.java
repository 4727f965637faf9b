/*
 * Starts GameLua once and checks what startup leaves behind. MessageService must be started and
 * the window must keep the screen on. The WeChat API must be registered with GameLua.weixinAppID,
 * and DkPlatform must be set up as an online game in portrait with the app id, key and secret
 * shown.
 */
package com.android.GameLua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.priteria.integration.extra.MainApplication;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Android creates MainApplication, then GameLua through create, start and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsTheGame() {
		GameLua game = Robolectric.buildActivity(GameLua.class).setup().get();

		// The first service started since the application came up, which must be MessageService.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		DkPlatform dk = DkPlatform.getInstance();
		// Prints a one-line startup summary to the run's output. The asserts below check the same
		// values.
		System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName()
				+ ", activity resumed, service " + service.getComponent().getClassName()
				+ ", WeChat app id " + ((WXAPIFactory.StandInAPI) GameLua.api).registeredAppId
				+ ", Duoku app id " + dk.settings.mAppid);

		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
		// Keep-screen-on is one bit among the window flags.
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(GameLua.weixinAppID, ((WXAPIFactory.StandInAPI) GameLua.api).registeredAppId);
		assertEquals(DkPlatformSettings.GameCategory.ONLINE_Game, dk.settings.gameCategory);
		assertEquals("YOUR_DK_APP_ID", dk.settings.mAppid);
		assertEquals("YOUR_DK_APP_KEY", dk.settings.mAppkey);
		assertEquals("YOUR_DK_APP_SECRET", dk.settings.mApp_secret);
		assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT, dk.screenOrientation);
	}
}
