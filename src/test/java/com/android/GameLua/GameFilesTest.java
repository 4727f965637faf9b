/*
 * Exercises GameLua's static file helpers under Robolectric. loadhttp downloads into
 * GameLua.DB_PATH and counts bytes in Get_Schedule, copy fills a folder from the assets and
 * reports progress through the shadowed JniHelper, and getFolderSize and Dele_Data size and clear
 * a cache folder. Each test starts the activity afresh through NativeGame.startGame, which also
 * clears the recorded native calls. Downloads go to an HttpServer on a loopback port, and it is
 * stopped in finally so a failed call doesn't leave it listening.
 */
package com.android.GameLua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Game files: download, asset copy, cache size and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFilesTest {
	/**
	 * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so copies and
	 * caches don't carry over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GameLua game;

	@Before
	public void startGame() {
		game = NativeGame.startGame();
	}

	@Test
	public void loadhttpWritesTheBodyAndCountsItsBytes() throws Exception {
		final byte[] body = "0123456789".getBytes("UTF-8");
		// A one-slot array lets the handler lambda, which runs on the server's thread, hand the
		// method back, because a lambda can only capture effectively final locals.
		final String[] method = new String[1];
		// Port 0 lets the system pick a free port, which is read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/res", exchange -> {
			method[0] = exchange.getRequestMethod();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			GameLua.loadhttp("http://127.0.0.1:" + server.getAddress().getPort() + "/res", "dl/img/", "a.png");
		} finally {
			server.stop(0);
		}
		// The download must be sent as a POST, not a GET.
		assertEquals("POST", method[0]);
		assertArrayEquals(body, Files.readAllBytes(new File(GameLua.DB_PATH + "dl/img/a.png").toPath()));
		// Get_Schedule counts the bytes written, so the ten-byte body gives 10.
		assertEquals(10, GameLua.Get_Schedule());
	}

	@Test
	public void loadhttpSavesNothingFromAFailedDownload() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/missing", exchange -> {
			// The length 9 matches the nine bytes of the body. The 404 status alone must keep
			// loadhttp from saving it.
			exchange.sendResponseHeaders(404, 9);
			exchange.getResponseBody().write("not found".getBytes("UTF-8"));
			exchange.close();
		});
		server.createContext("/empty", exchange -> {
			// A length of -1 tells HttpServer there is no body, so this is a 200 with nothing to
			// read.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			GameLua.loadhttp(url + "/missing", "dl/", "missing.png");
			assertFalse(new File(GameLua.DB_PATH + "dl/missing.png").exists());
			assertEquals("文件下载不成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			// A target that can't be opened is a failed download too.
			new File(GameLua.DB_PATH + "dl/taken.png").mkdirs();
			// Forgets earlier dialogs so the next assertion sees only the one raised by this call.
			ShadowAlertDialog.reset();
			GameLua.loadhttp(url + "/empty", "dl/", "taken.png");
			assertEquals("文件下载不成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void copyCopiesTheListedAssetsAndReportsProgress() throws Throwable {
		// copy checks the external storage state first. MEDIA_MOUNTED lets it go ahead;
		// copyWithoutStorageShowsDialog2 covers the other case.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String dir = tmp.getRoot().getAbsolutePath() + "/game/";
		GameLua.copy("", dir);
		File nomedia = new File(dir, ".nomedia");
		// Polls every 10 ms for at most 500 rounds, about five seconds, and takes .nomedia as the
		// sign that the copy has finished.
		for (int i = 0; i < 500 && !nomedia.exists(); i++) {
			Thread.sleep(10);
		}
		assertTrue(nomedia.exists());
		assertEquals(read("GameLuaScript/Config/base.lua"),
				new String(Files.readAllBytes(new File(dir, "GameLuaScript/Config/base.lua").toPath()), "UTF-8"));
		// No entry named files may be created in the target.
		assertFalse(new File(dir, "files").exists());
		// The last native call recorded must be the 100 percent report, so progress ends at
		// completion.
		assertEquals("callToRefresh:100", NativeGame.calls.get(NativeGame.calls.size() - 1));

		File one = tmp.newFile("files.txt");
		// The single-file copy takes a full target path, here an empty file already created, and
		// its content must end up equal to the asset.
		GameLua.copyFileFromAssetsToSDCard("files.txt", one.getAbsolutePath());
		assertEquals(read("files.txt"), new String(Files.readAllBytes(one.toPath()), "UTF-8"));
	}

	@Test
	public void copyWithoutStorageShowsDialog2() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		GameLua.copy("", tmp.getRoot().getAbsolutePath() + "/game/");
		assertEquals("您的SD卡不存在，无法初始化资源", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void cacheIsSizedInMegabytesAndDeleted() throws Exception {
		File cache = tmp.newFolder("cache");
		File sub = new File(cache, "sub");
		sub.mkdir();
		// 2 MiB here plus 1 MiB and 10 bytes in the subfolder make 3,145,738 bytes. getFolderSize
		// counts into subfolders and gives whole megabytes: 3.
		Files.write(new File(cache, "a").toPath(), new byte[2 * 1048576]);
		Files.write(new File(sub, "b").toPath(), new byte[1048576 + 10]);
		assertEquals(3, GameLua.getFolderSize(cache));

		// Resetting the flag to 0 first shows that the 1 read back was set by this Dele_Data call.
		GameLua.Set_dele(0);
		// With "false" the folder's contents go but the folder itself stays.
		GameLua.Dele_Data(cache.getAbsolutePath(), "false");
		assertEquals(1, GameLua.Get_dele());
		assertTrue(cache.isDirectory());
		assertEquals(0, cache.list().length);

		// With "true" the folder itself is removed as well.
		GameLua.Dele_Data(cache.getAbsolutePath(), "true");
		assertFalse(cache.exists());
	}

	/**
	 * Reads an asset as UTF-8 text through the activity's AssetManager, to compare with the copied
	 * file.
	 */
	private String read(String asset) throws Exception {
		InputStream in = game.getAssets().open(asset);
		String text = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return text;
	}
}
