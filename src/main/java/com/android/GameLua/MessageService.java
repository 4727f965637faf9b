/*
 * Polls a server in the background and shows its reply as a notification. onCreate starts a Timer
 * whose TimerTask reads a name value from userinfo.txt on external storage, URL-encodes it and
 * hands it to getServerMsg. getServerMsg reads the server address from base.lua, sends the name as
 * a query parameter and, when the body starts with "@@", posts a notification that opens GameLua.
 * Each run cancels itself and schedules a fresh task on the same timer: a five-minute retry after
 * "httperror", otherwise the twelve-hour interval.
 */
package com.android.GameLua;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.baidu.tiebasdk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class MessageService extends Service {
	/**
	 * Always the currently scheduled task; the running task replaces it each time it reschedules.
	 */
	public TimerTask task;
	/**
	 * One timer is reused for every reschedule, so all runs share its single background thread.
	 */
	public Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("debug", "service on create");
		timer = new Timer();
		task = getTask();
		// The first query also waits the full interval, so nothing is sent right after creation.
		timer.schedule(task, 43200000, 43200000); // 每十二小时查询一次服务器信息
	}

	/**
	 * Builds a new TimerTask on every call because a cancelled TimerTask cannot be scheduled
	 * again.
	 */
	public TimerTask getTask() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				File file_uid = new File(Environment.getExternalStorageDirectory()
						.getAbsoluteFile() + "/kuniudhsh_hyDK/userinfo.txt");
				System.out.println(file_uid.getAbsolutePath()
						+ "###########################################"
						+ file_uid.exists() + MessageService.this.task.toString());
				// A missing file ends the run without rescheduling, so the current schedule stays
				// in force.
				if (file_uid.exists()) {
					try {
						BufferedReader br = new BufferedReader(
								new InputStreamReader(new FileInputStream(
										file_uid)));
						String line;
						boolean isNameExist = false;
						while ((line = br.readLine()) != null) {
							// The first line containing "name" anywhere wins; index 1 is the text
							// between the first and second "=", so "name=abc" gives "abc", and the
							// -1 limit makes "name=" give an empty string.
							if (line.contains("name")) {
								isNameExist = true;
								line = line.split("=", -1)[1];
								break;
							}
						}
						// Without a name line no request is sent and the schedule is left
						// unchanged.
						if (isNameExist) {
							line = URLEncoder.encode(line);
							Log.e("debug", "name encode");
							String http_state = getServerMsg(line);
							// Only "httperror" triggers the short retry; the empty string returned
							// on success, or when no config or address is found, keeps the long
							// interval.
							if (http_state.equals("httperror")) {
								System.out
										.println("no network connect and retry");
								// The running task cancels itself before its replacement is
								// scheduled, so only one task stays active.
								this.cancel();
								MessageService.this.task = getTask();
								timer.schedule(MessageService.this.task, 300000, 300000); // 五分钟之后每五分钟处理一次
							} else {
								System.out.println("the network have get");
								this.cancel();
								MessageService.this.task = getTask();
								timer.schedule(MessageService.this.task, 43200000, 43200000); // 每隔十二小时处理一次
							}
						}
						System.out.println(line);
						br.close();
						return;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
		return task;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns "httperror" for a non-200 response or any IOException, otherwise an empty string;
	 * the notification is its only other effect.
	 */
	public String getServerMsg(String userinfo) {
		String http_state = "";
		try {
			File fileAddr = new File(Environment.getExternalStorageDirectory()
					.getAbsoluteFile()
					+ "/kuniudhsh_hyDK/GameLuaScript/Config/base.lua");
			Log.e("debug", fileAddr.getAbsolutePath() + "---------------"
					+ fileAddr.exists());
			if (fileAddr.exists()) {
				BufferedReader fr_bufferedReader = new BufferedReader(
						new InputStreamReader(new FileInputStream(fileAddr)));
				String addr_str;
				boolean isExist = false;
				while ((addr_str = fr_bufferedReader.readLine()) != null) {
					if (addr_str.contains("CONFIG_SERVICE_URL")) {
						isExist = true;
						// Keeps the text after the first "=" and drops every double quote, so
						// KEY="a/b" yields a/b; spaces around "=" are kept.
						addr_str = addr_str.split("=")[1];
						addr_str = addr_str.replace("\"", "");
						break;
					}
				}
				fr_bufferedReader.close();
				if (isExist) {
					// The name arrives already URL-encoded from the task, so it is appended
					// unchanged.
					URL url = new URL(addr_str + "?name=" + userinfo);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					int http_code = connection.getResponseCode();
					if (http_code != HttpURLConnection.HTTP_OK) {
						return "httperror";
					}
					InputStream in = connection.getInputStream();
					BufferedReader serverReader = new BufferedReader(
							new InputStreamReader(in));
					String msg_server = "";
					String line;
					while ((line = serverReader.readLine()) != null) {
						// Lines are joined without separators, so a multi-line body becomes one
						// string before the prefix test.
						msg_server += line;
					}
					// matches must cover the whole string, and no line breaks remain, so any body
					// starting with "@@" qualifies.
					if (msg_server.matches("^@@.*")) { // 判断返回的信息是不是以@@开头
						msg_server = msg_server.substring(2);
						NotificationManager notificationManager = (NotificationManager) this
								.getSystemService(NOTIFICATION_SERVICE);
						Notification messageNotification = new Notification();
						Intent intent = new Intent(this, GameLua.class);
						PendingIntent contentIntent = PendingIntent
								.getActivity(this, 0, intent, 0);
						messageNotification.icon = R.drawable.tieba_home_radio_hilight_image;
						messageNotification.tickerText = "消息";
						messageNotification.defaults = Notification.DEFAULT_SOUND;
						messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
						messageNotification
								.setLatestEventInfo(
										this,
										this.getResources()
												.getString(
														com.android.GameLua.hyDK.R.string.app_name),
										msg_server, contentIntent);
						// A fixed id means each new message replaces the previous notification
						// instead of adding another.
						notificationManager.notify(999, messageNotification);
					} else {
						System.out.println(msg_server + "不满足条件");
					}
					serverReader.close();
				} else {
					Log.e("debug", "没有读取到服务端地址");
				}
			}
		} catch (IOException e) {
			http_state = "httperror";
			e.printStackTrace();
		}
		return http_state;
	}

}
