/*
 * Checks that MainApplication.onCreate sets up TiebaSDK only when the process list names this pid
 * package plus ":remote". In the default process, from stays unset. Once the remote name is
 * registered, the application itself becomes the context and from becomes "tmsj".
 */
package com.android.GameLua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.tiebasdk.TiebaSDK;
import com.priteria.integration.extra.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

	@Test
	public void tiebaStartsOnlyInTheRemoteProcess() {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		// The TiebaSDK fields are static and outlive a test, so they are cleared first.
		TiebaSDK.context = null;
		TiebaSDK.from = null;
		app.onCreate();
		assertNull(TiebaSDK.from);

		// Lists this pid under the name package:remote, so the app sees itself as the remote
		// process.
		ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName() + ":remote", android.os.Process.myPid(), null);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(remote));
		app.onCreate();
		assertSame(app, TiebaSDK.context);
		assertEquals("tmsj", TiebaSDK.from);
	}
}
