/*
 * Runs GameLua.CopyAssets(assetDir, dir) on its own thread. An IOException is only printed, so the
 * caller never learns that a copy failed.
 */
package com.android.GameLua;

import java.io.IOException;

/**
 * Copies the game's assets off the UI thread.
 */
class CopyThread extends Thread {
	private final String assetDir;
	private final String dir;

	CopyThread(String assetDir, String dir) {
		this.assetDir = assetDir;
		this.dir = dir;
	}

	@Override
	public void run() {
		try {
			GameLua.CopyAssets(assetDir, dir);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
