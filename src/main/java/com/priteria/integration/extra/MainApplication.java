/*
 * Initialises TiebaSDK only inside this package's ":remote" process. isTiebaProcess finds the
 * current pid among the running processes and compares that process's name, ignoring case, with
 * the package name plus the suffix.
 */
package com.priteria.integration.extra;

import android.app.ActivityManager;
import android.app.Application;

import com.baidu.tiebasdk.TiebaSDK;

import java.util.List;

public class MainApplication extends Application {

	private static final String TIEBA_PROCESS = ":remote";
	
	@Override
	public void onCreate() {
		super.onCreate();
		if (isTiebaProcess()) {
			TiebaSDK.init(this);
			TiebaSDK.setFrom("tmsj");
		}
	}

	public boolean isTiebaProcess() {
		boolean ret = false;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if (am != null) {
			List<ActivityManager.RunningAppProcessInfo> list = am
					.getRunningAppProcesses();
			int pid = android.os.Process.myPid();
			String tiebaProcess = getPackageName() + TIEBA_PROCESS;
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					// Stops at the first entry with this pid; a null name or no matching entry
					// leaves the result false.
					if (list.get(i).pid == pid) {
						String name = list.get(i).processName;
						if (name != null) {
							if (name.equalsIgnoreCase(tiebaProcess)) {
								ret = true;
							}
						}
						break;
					}
				}
			}
		}
		return ret;
	}
}
