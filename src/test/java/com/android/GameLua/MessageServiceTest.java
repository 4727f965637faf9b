/*
 * Runs MessageService's TimerTask by hand against a loopback HttpServer whose status and reply
 * each test sets. Setup writes base.lua, with CONFIG_SERVICE_URL pointing at the server, and
 * userinfo.txt under kuniudhsh_hyDK on external storage. It then swaps the service's timer for one
 * that records each schedule's delay and period instead of running the task. Tests read the
 * queries sent, notification 999 and the recorded periods.
 */
package com.android.GameLua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * MessageService asks the game's server for a message for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
	private HttpServer server;
	private int status;
	private String reply;
	/**
	 * Raw query strings, in the order the requests came.
	 */
	private final List<String> queries = new ArrayList<String>();
	/**
	 * Delay and period of each schedule call, in pairs.
	 */
	private final List<Long> periods = new ArrayList<Long>();
	private MessageService service;

	@Before
	public void startServerAndService() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/message", exchange -> {
			queries.add(exchange.getRequestURI().getRawQuery());
			byte[] body = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		File game = new File(Environment.getExternalStorageDirectory(), "kuniudhsh_hyDK");
		new File(game, "GameLuaScript/Config").mkdirs();
		Files.write(new File(game, "GameLuaScript/Config/base.lua").toPath(), ("CONFIG_SERVICE_URL = \"http://127.0.0.1:"
				+ server.getAddress().getPort() + "/message\"\n").getBytes("UTF-8"));
		Files.write(new File(game, "userinfo.txt").toPath(), "level=3\nname=玩家 1\n".getBytes("UTF-8"));

		service = Robolectric.setupService(MessageService.class);
		// setupService has already scheduled the task on the real timer. That timer is cancelled
		// so it cannot fire during the test.
		assertTrue(service.task.scheduledExecutionTime() > 0);
		service.timer.cancel();
		// The replacement records delay and period and cancels the task instead of running it.
		service.timer = new Timer() {
			@Override
			public void schedule(TimerTask task, long delay, long period) {
				periods.add(delay);
				periods.add(period);
				task.cancel();
			}
		};
		// This only stops the replacement's own thread. The overridden schedule never uses that
		// thread, so recording still works.
		service.timer.cancel();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Notification notification() {
		return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(999);
	}

	@Test
	public void aReplyStartingWithAtAtIsNotified() {
		status = 200;
		// A reply that doesn't start with @@ raises no notification.
		reply = "no news";
		service.task.run();
		assertNull(notification());

		reply = "@@新活动开启";
		service.task.run();
		// The request sends only the name line of userinfo.txt, form-encoded as UTF-8: the space
		// becomes + and each Chinese character becomes three %-escaped bytes.
		assertEquals("name=%E7%8E%A9%E5%AE%B6+1", queries.get(1));
		Notification note = notification();
		assertEquals("GameLua", shadowOf(note).getContentTitle());
		// The text after @@ becomes the notification's content.
		assertEquals("新活动开启", shadowOf(note).getContentText());
		assertEquals(com.baidu.tiebasdk.R.drawable.tieba_home_radio_hilight_image, note.icon);
		assertEquals(GameLua.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		// Each run schedules again, so two runs give two pairs of 43,200,000 ms, twelve hours, as
		// delay and period.
		assertEquals(List.of(43200000L, 43200000L, 43200000L, 43200000L), periods);
	}

	@Test
	public void anHttpErrorRetriesEveryFiveMinutes() {
		status = 500;
		reply = "";
		service.task.run();
		assertNull(notification());
		// An HTTP 500 notifies nothing and schedules again with 300,000 ms, five minutes, as delay
		// and period.
		assertEquals(List.of(300000L, 300000L), periods);
	}
}
