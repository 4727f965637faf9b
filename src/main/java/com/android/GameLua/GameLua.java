/*
 * Main Cocos2d-x activity that bridges the native game to Android services and to SDKs. Static
 * entry points mostly store their arguments in static fields and post a message code to one of the
 * static Handlers (handler, hyDK_Handler), whose handleMessage then does the work: opening a URL,
 * showing a dialog, sharing a web page, or starting DkPlatform login, payment or account
 * management. onCreate must run first, because it sets the static instance, context, my_Activity
 * and api, which the static methods read without null checks. Other helpers copy bundled assets to
 * external storage, download files, gather device info as "key=value@@" strings, and keep progress
 * in static counters exposed through setter/getter pairs.
 */
package com.android.GameLua;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkProCallbackListener;
import com.duoku.platform.entry.DkBaseUserInfo;
import com.priteria.integration.sdk.JniAssistant;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GameLua extends Cocos2dxActivity {

	public static Cocos2dxActivity getCocos2dxActivity() {
		return instance;
	}

	static {
		// The native library "game" is loaded when the class is initialised, so it is available
		// before onCreate runs.
		System.loadLibrary("game");
	}

	/**
	 * Root folder for downloads; it ends with a slash so that path fragments can be appended
	 * directly.
	 */
	public static final String DB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kuniudhsh_hyDK/";
	public static boolean is_copy_over = false;
	private static boolean key_back_exit = true;
	static GameLua instance;
	static View view;
	static Context context;
	public static Bundle shareData;
	/**
	 * Written by openUrl and read only when handler processes message 1.
	 */
	private static String url =  "";

	/**
	 * Message codes: 1 opens url, 10 calls startPay with the show_* fields set by pay, 999 shows a
	 * no-SD-card dialog whose button exits, and 888 shares a web page from the message bundle. The
	 * fields are read when the message is handled, so a second openUrl or pay before then replaces
	 * the first call's values.
	 */
	public static Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				show_Web_Dialog(url);	
	    	} else if (msg.what == 10) {
				startPay(my_Activity,show_waresid,show_price,show_num,show_exorderno,show_url);
			} else if (msg.what == 999) {
				new AlertDialog.Builder(my_Activity)
						.setMessage("未检测到sd卡，无法正常运行游戏，请安装游SD卡后重试，谢谢!~")
						.setPositiveButton("确定", new ExitClickListener(this)).show();
			} else if (msg.what == 888) {
				shareData = msg.getData();
				// "desc" must hold at least three '@'-separated parts: description, title and page
				// link, in that order. For example, "d@t@link" gives description "d" and title
				// "t". Fewer parts throw ArrayIndexOutOfBoundsException.
				String[] str = shareData.getString("desc").split("@");
				WXWebpageObject web = new WXWebpageObject(str[2]);
				WXMediaMessage msgs = new WXMediaMessage();
				msgs.mediaObject = web;
				msgs.description = str[0];
				msgs.title = str[1];
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction id is the current time in milliseconds, so requests sent at
				// different times get different ids.
				req.transaction = String.valueOf(System.currentTimeMillis());	
				req.message = msgs;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				boolean isSend = api.sendReq(req);
				System.out.println(isSend + "发送状态");
			}
		}
	};

	// 供回调延迟执行任务使用
	static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("GameLua", "=================================" + " onCreate " + "=============================");
		super.onCreate(savedInstanceState);

		// These statics must be set before any static helper runs, since they dereference context,
		// instance or my_Activity directly.
		GameLua.context = this;
		instance = this;
		my_Activity = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		startService(new Intent(this,MessageService.class));

		// api is read by handler message 888, so sharing works only after this registration.
		api = WXAPIFactory.createWXAPI(instance, GameLua.weixinAppID, true);
		api.registerApp(GameLua.weixinAppID);

		// Besides init, this installs the logout listener that forwards account switches to native
		// code.
		init_DK_SDK();
	}

	/**
	 * Sends the message code what to handler.
	 */
	public static void showTip(int what) {
		// Codes other than 1, 10, 888 and 999 are ignored by handleMessage.
		handler.sendEmptyMessage(what);
	}

	/**
	 * Builds a string of "key=value@@" fields: display size, OS release, device, network type or
	 * no_network, operator name, network type code, MAC, memory and device UUID, so it always ends
	 * with "@@". Memory is getTotalMem's kB value divided by 1024 with integer division, for
	 * example 2048000 becomes "memory=2000".
	 */
	public static String getInfo() {
		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取网络连接状态和名称
		ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWork = cm.getActiveNetworkInfo();

		TelephonyManager tm = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);

		String returnSet = "display=" + dm.widthPixels + "x" + dm.heightPixels
				+ "@@";
		returnSet += "version=" + Build.VERSION.RELEASE + "@@";
		returnSet += "device=" + Build.DEVICE + "@@";

		// The null check must come before isConnected; the connected branch asks again for the
		// type name, for example WIFI or MOBILE.
		if (netWork == null || !netWork.isConnected()) {
			returnSet += "netWork=no_network@@";
		} else {
			returnSet += "netWork=" + cm.getActiveNetworkInfo().getTypeName()
					+ "@@";
		}
		returnSet += "netWorkName=" + tm.getNetworkOperatorName() + "@@";
		returnSet += "netWorkType=" + tm.getNetworkType() + "@@";

		returnSet += "mac=" + get_mac() + "@@";
		returnSet += "memory=" + getTotalMem() / 1024 + "@@";
		returnSet += "udid=" + getDeviceId(instance) + "@@";
		return returnSet;
	}

	/**
	 * Returns an empty string when there is no WifiManager or no connection info; otherwise it
	 * returns whatever getMacAddress reports.
	 */
	public static String get_mac() {
		String macAddress = "";
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
		if (null != info) {

			macAddress = info.getMacAddress();

		}
		return macAddress;
	}

	public static String get_msi() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Puts the telephony device id in front of getInfo(), giving "msi=<id>@@display=...".
		String msi = "msi=" + tm.getDeviceId() + "@@" + getInfo();
		return msi;
	}

	/**
	 * Reads only the first line of /proc/meminfo, which on Linux has the form "MemTotal: 2048000
	 * kB". It parses the text between ':' and the first 'k' after trimming, so that line gives
	 * 2048000 (kB).
	 */
	public static long getTotalMem() {
		String path = "/proc/meminfo";// 系统内存信息文件
		String firstLine = null;

		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 8);

			String line = br.readLine();
			if (line != null) {
				firstLine = line;
			}
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		int begin = firstLine.indexOf(':');
		int end = firstLine.indexOf('k');
		// parseInt limits the value to the int range before it is widened to long.
		long mTotal = Integer.parseInt(firstLine.substring(begin + 1, end)
				.trim());
		return mTotal;
	}

	/**
	 * POSTs to url and streams the body to DB_PATH + path + name; a status other than 200, or a
	 * file that can't be opened, shows dialog type 3 instead. releaseConnection runs after either
	 * outcome.
	 */
	public static void loadhttp(String url, final String path, final String name) {
		System.out.println(url);
		HttpClient client = new HttpClient();
		HttpMethod method = new PostMethod(url);
		try {
			// executeMethod sends the POST synchronously and returns the HTTP status code.
			if (client.executeMethod(method) != HttpStatus.SC_OK) {
				showDialogs(3);
			} else {
				InputStream is = method.getResponseBodyAsStream();
				doUpload(is, path, name);
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Also reached after an HttpException or IOException, because both are caught above.
		method.releaseConnection();

	}
	/**
	 * Holds the full target path of the most recent download.
	 */
	private static String savePath;
	private static void doUpload(InputStream is, String path, String name) {
		// path is expected to end with a separator: dir drops its last character. For example,
		// path "img/" gives dir ".../kuniudhsh_hyDK/img", while savePath is
		// ".../kuniudhsh_hyDK/img/name".
		savePath = DB_PATH + path + name;
		String dir = DB_PATH + path;
		dir = dir.substring(0, dir.length() - 1);
		File file = new File(dir);

		if(!file.exists()) {
			try {
				file.mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		FileOutputStream fos = null;
		try {
			// An existing file at savePath is truncated and overwritten.
			fos = new FileOutputStream(new File(savePath));
		} catch (FileNotFoundException ex) {
			System.out.println(ex.toString());
			showDialogs(3);
			return;
		}

		byte b[] = new byte[1024];
		int len = -1;
		int passedlen = 0;

		try {
			while (true) {
				// With a null stream, len stays -1, so the loop ends at once and leaves an empty
				// file.
				if (is != null) {
					len = is.read(b);
				}
				if (len == -1) {
					break;
				}
				passedlen += len;
				// Set_Schedule gets the running byte total before the chunk is written. For
				// example, reads of 1024, 1024 and 952 bytes report 1024, 2048 and then 3000.
				Set_Schedule(passedlen);
				fos.write(b, 0, len);
			}
		} catch (IOException e) {
			// A read or write failure stops the copy and shows dialog 3, then still reaches the
			// close calls below.
			showDialogs(3);
		}

		try {
			fos.close();
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			showDialogs(3);
		}
	}

	/**
	 * The copy runs on a separate CopyThread only when external storage is mounted; otherwise it
	 * shows dialog type 2 and copies nothing.
	 */
	public static void copy(String assetDir, String dir) {
		if (ExistSDCard()) {
			CopyThread thread = new CopyThread(assetDir, dir);
			thread.start();
		} else {
			showDialogs(2);
		}
	}

	public static int copy_over = 0;
	public static boolean is_push = false;
	public static int cur = 0;
	public static int max = 0;

	public static void set_copy(int copy) {
		copy_over = copy;
	}

	public static int get_copy() {
		return copy_over;
	}

	/**
	 * Filled by CopyAssets when files.txt lists version.lua: the asset path and its destination
	 * under dir.
	 */
	public static String version_path = "";
	public static String version_path_sd = "";

	/**
	 * Copies every asset listed in files.txt into dir, keeping relative paths. Entries without a
	 * '.' are created as directories, and other entries are copied byte for byte, replacing
	 * existing files. The version.lua entry is only recorded in version_path and version_path_sd,
	 * not copied. JniHelper.callToRefresh gets the percentage of entries done about once a second,
	 * then 100; finally a .nomedia file is created in dir.
	 */
	public static void CopyAssets(String assetDir, String dir)
			throws IOException {
		String[] files = read_txt("files.txt");
		File root = new File(dir);

		if (!root.exists()) {
			// mkdir creates only the last path level, so the parent of dir must already exist.
			root.mkdir();
		}
		long time = System.currentTimeMillis();
		for (int i = 0; i < files.length; i++) {
			String fileName = "";
			if (i < files.length) {
				if (files[i] != null && !files[i].equals("")) {
					if (files[i].equals("GameLuaScript/Config/version.lua")) {
						version_path = files[i];
						version_path_sd = dir + files[i];
					} else {
						fileName = files[i];
					}
				}
			}
			
			// An empty fileName (from a blank or null entry, or the version.lua entry) contains no
			// '.', so it takes the directory branch on dir itself, which already exists.
			if (fileName != null || !fileName.equals("")) {
				if (!fileName.contains(".")) {
					File mWorkingPath = new File(dir + fileName);
					if (!mWorkingPath.exists()) {
						if (!mWorkingPath.mkdirs()) {
						}
					}
				} else {
					InputStream in = context.getAssets().open(fileName);
					File outFile = new File(dir + fileName);
					if (outFile.exists()) {
						outFile.delete();
					}
					OutputStream out = null;
					if (outFile != null) {
						out = new FileOutputStream(outFile);
					}
					if (in != null) {
						byte[] buf = new byte[8192];
						int len;
						while ((len = in.read(buf)) > 0) {
							out.write(buf, 0, len);
						}
						in.close();
						out.close();
					}
				}
			}
			if (System.currentTimeMillis() - time >= 1000) {
				// The float cast avoids integer division: for i = 30 of 120 entries, (int)(0.25 *
				// 100) gives 25 rather than 0.
				JniHelper.callToRefresh((int) ((float) i / files.length * 100));
				time = System.currentTimeMillis();
			}
		}
		JniHelper.callToRefresh(100);
		new File(dir, ".nomedia").createNewFile();
	}

	/**
	 * The first line is read but not stored, and every later readLine result is added, including
	 * the final null. For example, the lines "h", "a", "b" give {"a", "b", null}. An asset that
	 * cannot be opened gives an empty array.
	 */
	private static String[] read_txt(String path) {
		Vector vecFields = new Vector();
		String value = "";
		try {
			InputStream in = context.getAssets().open(path);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in));
			value = reader.readLine();
			if (value != null) {
				while (value != null) {
					value = reader.readLine();
					vecFields.addElement(value);
				}
				reader.close();
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		String[] str = new String[vecFields.size()];

		for (int i = 0; i < vecFields.size(); i++) {
			str[i] = (String) vecFields.elementAt(i);
		}
		return str;
	}

	/**
	 * Static counters with setter/getter pairs; doUpload also writes the schedule through
	 * Set_Schedule, and Dele_Data writes the delete flag through Set_dele.
	 */
	private static int num;

	public static void set_assets_num(int num_all) {
		num = num_all;
	}

	public static int get_assets_num() {
		return num;
	}

	private static int add_num;

	public static void set_add_num(int add_the_num) {
		add_num = add_the_num;
	}

	public static int get_add_num() {
		return add_num;
	}

	private static int sche_num;

	public static void Set_Schedule(int sche) {
		sche_num = sche;
	}

	public static int Get_Schedule() {
		return sche_num;
	}

	static int nums;

	public static void set_num(int num) {
		nums = num;
	}

	/**
	 * 获取cache大小（单位MB）
	 */
	public static long getFolderSize(java.io.File file) throws Exception {
		// Integer division by 1048576 (1024 × 1024) truncates: 5,000,000 bytes gives 4 MB.
		return getFolderBytes(file) / 1048576;
	}

	/**
	 * Sums file lengths recursively; directory entries themselves add nothing. file must be a
	 * readable directory, because otherwise listFiles returns null and the loop throws
	 * NullPointerException, which getFolderSize passes on.
	 */
	private static long getFolderBytes(java.io.File file) {
		long size = 0;
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size = size + getFolderBytes(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}

	private static int dele_num;

	public static void Set_dele(int dele) {
		dele_num = dele;
	}

	public static int Get_dele() {
		return dele_num;
	}

	/**
	 * delete "true" also removes filePath itself, "false" clears only its contents, and any other
	 * string deletes nothing. Set_dele(1) marks completion in each of those cases, but an
	 * exception skips it and is swallowed.
	 */
	public static void Dele_Data(String filePath, String delete) {
		try {
			if (delete.equals("true")) {
				deleteFolderFile(filePath, true);
			} else if (delete.equals("false")) {
				deleteFolderFile(filePath, false);
			}
			Set_dele(1);
		} catch (Exception e) {

		}
	}

	/**
	 * 删除指定路径下的所有文件和文件夹
	 * 
	 * @param filePath
	 *            欲删除文件的路径
	 * @param deleteThisPath
	 *            是否同时删除此路径本身
	 */
	public static void deleteFolderFile(String filePath,
			boolean deleteThisPath) throws IOException {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.isDirectory()) {// 处理目录
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFolderFile(files[i].getAbsolutePath(), true);
				}
			}
			// Children are always removed first with deleteThisPath true, so a directory is
			// deleted only once it is empty. A child that fails to delete leaves its parent in
			// place.
			if (deleteThisPath) {
				if (!file.isDirectory()) {// 如果是文件，删除
					file.delete();
				} else {// 目录
					if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * The volume keys change the music stream by one step and show the system volume UI. They are
	 * not BACK, so they also fall through to super.onKeyUp.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int currentVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume + 1, AudioManager.FLAG_SHOW_UI);
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int currentVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume - 1, AudioManager.FLAG_SHOW_UI);
		}
		// Only a key-up with repeat count 0 opens the exit prompt; that press returns false
		// without being passed to super.
		if (key_back_exit && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			final AlertDialog exitDialog = new AlertDialog.Builder(this).create();
			exitDialog.setTitle("提示");
			exitDialog.setMessage("是否要退出游戏？");
			/** 监听事件 退出系统 */
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case AlertDialog.BUTTON_POSITIVE:
						// System.exit ends the process directly, so onPause and onDestroy do not
						// run.
						System.exit(0);
						break;
					case AlertDialog.BUTTON_NEGATIVE:
						exitDialog.cancel();
						break;
					}

				}
			};
			/** 显示 退出系统提示框 */
			exitDialog.setButton("确定", listener);
			exitDialog.setButton2("取消", listener);
			exitDialog.show();
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Types 1 to 3 pick the message, and any other type shows only the title. "确定" exits the
	 * process and "取消" only closes the dialog. The builder uses the static context, so onCreate
	 * must have run.
	 */
	private static void showDialogs(int type) {
		final AlertDialog exitDialog = new AlertDialog.Builder(context).create();
		exitDialog.setTitle("提示");
		if (type == 1) {
			exitDialog.setMessage("SD卡空间不足，无法初始化资源");
		} else if (type == 2) {
			exitDialog.setMessage("您的SD卡不存在，无法初始化资源");
		} else if (type == 3) {
			exitDialog.setMessage("文件下载不成功");
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case AlertDialog.BUTTON_POSITIVE:
					System.exit(0);
					break;
				case AlertDialog.BUTTON_NEGATIVE:
					exitDialog.cancel();
					break;
				}

			}
		};
		exitDialog.setButton("确定", listener);
		exitDialog.setButton2("取消", listener);
		exitDialog.show();
	}

	private static boolean ExistSDCard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * Free space is available blocks times block size, in whole MB. For example, 100,000 blocks of
	 * 4096 bytes give 409,600,000 / 1048576 = 390.
	 */
	public long getSDFreeSize() {
		// 取得sdcard文件路径
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲大小
		return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
	}

	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW; an unparsable or unhandled URL is
	 * only printed.
	 */
	public static void show_Web_Dialog(String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * Returns true only when an active network exists and reports CONNECTED; any exception counts
	 * as not connected.
	 */
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * The URL waits in the static url field until handler processes message 1, where
	 * show_Web_Dialog starts the intent.
	 */
	public static void openUrl(String m_url) {
		url = m_url;
		handler.sendEmptyMessage(1);
	}

	/**
	 * Copies the asset at path to path_sd in 1 KB chunks, replacing any existing file; the parent
	 * directories of path_sd must already exist.
	 */
	public static void copyFileFromAssetsToSDCard(String path, String path_sd) throws Throwable {
		InputStream inStream = context.getAssets().open(path);
		OutputStream outStream = new FileOutputStream(path_sd);

		byte[] buffer = new byte[1024] ;
		int length = inStream.read(buffer);
		while(length > 0) {
			outStream.write(buffer, 0, length);
			length = inStream.read(buffer);
		}
		outStream.flush();
		inStream.close();
		outStream.close();
	}
		
	/**
	 * Checks at most 30 running services and compares full class names, for example
	 * "com.android.GameLua.MessageService". An empty list returns false straight away.
	 */
	public static boolean isServiceRunning(Context mContext,String className) {  
        boolean isRunning = false;  
        ActivityManager activityManager = (ActivityManager)  
        mContext.getSystemService(Context.ACTIVITY_SERVICE);   
        List<ActivityManager.RunningServiceInfo> serviceList  
            = activityManager.getRunningServices(30);
        if (!(serviceList.size()>0)) {  
            return false;  
        }  
        for (int i=0; i<serviceList.size(); i++) {

            if (serviceList.get(i).service.getClassName().equals(className) == true) {  
                isRunning = true;  
                break;  
            }  
        }  
        return isRunning;  
    }

	/**
	 * Written by pay and read by handler message 10 when it calls startPay.
	 */
	static int show_num = 0; // 商品数量
	static int show_price = 0; // 商品价格
	static int show_waresid = 0; // 商品编号
	static String show_exorderno = ""; // 交易号
	static String show_url = "";
	/**
	 * price, waresid and num must be decimal integers: parseInt throws NumberFormatException
	 * before anything is stored or posted.
	 */
	public static void pay(String exorderno, String price, String waresid, String num, String url) {
		int quantity = Integer.parseInt(num);
		int payPrice = Integer.parseInt(price);
		int waresId = Integer.parseInt(waresid);
		show_num = quantity;
		show_price = payPrice;
		show_exorderno = exorderno;
		show_waresid = waresId;
		show_url = url;
		handler.sendEmptyMessage(10);
	}
	
	public static void startPay(Activity myActivity, int waresid, int pay_price, int pay_quantity, String exorderno, String yurl) {}
	
	static Activity my_Activity;

	protected void onResume() {
		super.onResume();
	};

	protected void onPause() {
		super.onPause();
	};

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	static IWXAPI api;

	public static final String weixinAppID = "YOUR_WEIXIN_APP_ID";

	/**
	 * getInfo reports this UUID string as "udid".
	 */
	public static String getDeviceId(Context context) {
		return new DeviceUuidFactory(context).getDeviceUuid().toString();
	}

	/**
	 * Ignores parameters and replies through JniAssistant.AisleCallback, tagged with this method's
	 * full name, with the external storage root under "db_path". That is the bare root, not
	 * DB_PATH with its subfolder.
	 */
	public static void getDBPath(Map<String, String> parameters) {
		Map<String,String> back = new HashMap<String,String>();
		back.put("db_path",Environment.getExternalStorageDirectory().getAbsolutePath());
		JniAssistant.AisleCallback("com.android.GameLua.GameLua-getDBPath", back);
	}

	/**
	 * The authorization code of a 360 login result, {"error_code":0,"content":{"code":...}};
	 * null when the data holds none.
	 */
	public String parseAuthorizationCode(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				if (json.getInt("error_code") == 0) {
					// optString with a null default returns null when content has no code. A
					// missing content object or error_code throws and is caught, which also gives
					// null.
					return json.getJSONObject("content").optString("code", null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * An empty or null code counts as failure, and "token" is added only on success. The callback
	 * to native code is posted with runOnGLThread so it runs on the GL thread.
	 */
	public void onGotAuthorizationCode(String code) {
		final Map<String, String> parameters = new HashMap<String, String>();
		if (!TextUtils.isEmpty(code)) {
			parameters.put("result", "succeed");
			parameters.put("message", "登陆成功");
			parameters.put("token", code);
		} else {
			parameters.put("result", "fail");
			parameters.put("message", "登陆失败");
		}
		runOnGLThread(new Runnable() {
			public void run() {
				JniAssistant.channelCallback("login", parameters);
			}
		});
	}

	/**
	 * Asks the 360 SDK for the user's anti-addiction status.
	 */
	public void AntiAddiction(boolean isLandScape, boolean isBgTransparent, String qihooUserId) {
		// The reply goes to AntiAddictionCallback, which calls this method again for status 0.
		Intent intent = new Intent();
		intent.putExtra("is_landscape", isLandScape);
		intent.putExtra("is_bg_transparent", isBgTransparent);
		intent.putExtra("qihoo_user_id", qihooUserId);
		Matrix.execute(this, intent, new AntiAddictionCallback(this, qihooUserId));
	}

	//端游SDK
	public static final String CHANNEL = "hyDK"; //渠道
	
	//端游SDK
	private void init_DK_SDK() {
		// The settings are filled before init receives them; orientation and the logout listener
		// are set after init on the same DkPlatform instance.
		DkPlatformSettings settings = new DkPlatformSettings();

		// 设置游戏所对应的类型, 此处为 联网游戏
		settings.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		// 设置游戏APPID
		settings.setmAppid(hyDK_appid);
		// 设置游戏APPKEY
		settings.setmAppkey(hyDK_appkey);
		// 设置游戏APPSECRET
		settings.setmApp_secret(hyDK_secret);
		// 开始初始化整个SDK
		DkPlatform.getInstance().init(getApplicationContext(), settings);

		int orient = DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;

		DkPlatform.getInstance().dkSetScreenOrientation(orient);
		
		// 添加用户在SDK内切换账号的回调，游戏中需要在游戏主逻辑添加此回调实现换号功能
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
			
			@Override
			public void onUserLogout() {
				// The logout is forwarded to native code on the GL thread, with an empty string as
				// the argument.
				instance.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JniTestHelper.sethyDKLogoutBack("");
					}
				});                
			}
		});
	}
	
	//HandlerMessage
	private static final int dk_start_login = 0;
	private static final int dk_start_pay = 1;
	private static final int dk_start_account_manager = 2;
	
	private static String hyDK_appid = "YOUR_DK_APP_ID";
	private static String hyDK_appkey = "YOUR_DK_APP_KEY";
	private static String hyDK_secret = "YOUR_DK_APP_SECRET";
	/**
	 * Written by hyDK_pay and read later by hyDK_startPay when the handler runs, so a second
	 * hyDK_pay before then replaces these values.
	 */
	private static String hyDK_exchangeRatio = "";
	private static String hyDK_unit = "";
	private static String hyDK_cooOrderSerial = "";
	private static String hyDK_amount = "";
	private static String hyDK_paydesc = "";
	
	//端游登陆
	public static void hyDK_login() {
		Log.d("GameLua","send hyDK login message");
		hyDK_Handler.sendEmptyMessage(dk_start_login);
	}
	//端游充值
	public static void hyDK_pay(String exchangeRatio, String unit, String cooOrderSerial, String amount, String paydesc) {
		Log.d("GameLua","send hyDK pay message");
		hyDK_exchangeRatio = exchangeRatio;
		hyDK_unit = unit;
		hyDK_cooOrderSerial = cooOrderSerial;
		hyDK_amount = amount;
		hyDK_paydesc = paydesc;
		hyDK_Handler.sendEmptyMessage(dk_start_pay);
	}
	//端游账户管理
	public static void hyDK_accountManager() {
		Log.d("GameLua","send hyDK accountManager message");
		hyDK_Handler.sendEmptyMessage(dk_start_account_manager);
	}
	
	/**
	 * Created at class initialisation with no Looper argument, so it is bound to the Looper of the
	 * thread that first loads GameLua; login, pay and account manager run there.
	 */
	private static Handler hyDK_Handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case dk_start_login : 
					hyDK_startLogin();
					break;
				case dk_start_pay :
					hyDK_startPay();
					break;
				case dk_start_account_manager :
					DkPlatform.getInstance().dkAccountManager(instance);
					break;
				default:
					break;
			}
		}
	};
	
	private static void hyDK_startLogin() {
		DkPlatform.getInstance().dkLogin(instance, new DkProCallbackListener.OnLoginProcessListener() {

			@Override
			public void onLoginProcess(int retCode) {
				String result = "";
				String message = "";
				String uid = "";
				String sessionid = "";
				
				// 1021 means success, and the uid and session id are then read from
				// dkGetMyBaseInfo. 1106 means cancel; 1102 to 1105 map to network, parse, service
				// and timeout failures; any other code is a generic failure.
				if (retCode == 1021) {
					result = "succeed";

                    DkBaseUserInfo user = DkPlatform.getInstance().dkGetMyBaseInfo(GameLua.context);
                    uid = user.getUid();					
                    sessionid = user.getSessionId();
				} else if (retCode == 1106) {
					result = "cancel";
					message = "用户取消登录";
				} else if (retCode == 1102) {
					result = "fail";
					message = "网络异常,请稍候重试!";
				} else if (retCode == 1104) {
					result = "fail";
					message = "网络数据解析异常,请稍候重试!";
				} else if (retCode == 1105) {
					result = "fail";
					message = "登录服务异常,请稍候重试!";
				} else if (retCode == 1103) {
					result = "fail";
					message = "网络超时,请稍候重试!";
				} else {
					Log.e("GameLua","error retCode");
					result = "fail";
					message = "未知错误!";
				}
				
				// Fields are "@@"-separated as in getInfo; for example, success gives
				// "result=succeed@@message=@@uid=123@@sessionid=abc".
				final String pass =   "result=" + result 
						+ "@@message=" + message
						+ "@@uid=" + uid
						+ "@@sessionid=" + sessionid;
				instance.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JniTestHelper.sethyDKLoginBack(pass);
					}
				});
			}
    	   });
	}
	
	private static void hyDK_startPay() {
		// exchangeRatio and amount must parse as int here, otherwise NumberFormatException is
		// thrown on the handler's thread. The listener argument is null, so no payment result
		// comes back through this call.
		DkPlatform.getInstance().dkUniPayForCoin(
    			instance,
    			Integer.parseInt(hyDK_exchangeRatio),
    			hyDK_unit,
    			hyDK_cooOrderSerial,
    			Integer.parseInt(hyDK_amount),
    			hyDK_paydesc,
				null);
	}

}
