/*
 * Keeps saved accounts as one JSON object per line in config_user.xml on external storage, and
 * falls back to SharedPreferences when that storage is not mounted. readFileByLines parses the
 * file into Users sorted by create_time, and saveUser writes one line, either overwriting or
 * appending. removeUser and updateAutoLogin rewrite the file by reading every user and saving them
 * back: the first with "m", the rest appended. getInstant must run with a Context before the
 * fallback can work, because saveUser uses the static context.
 */
package com.lorlarix.shiqi.aibei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoStore {

	private static UserInfoStore instance;
	private static SharedPreferences shared;
	private static String preFer = "USERINFO";
	private static Context context;

	/**
	 * Only the first call stores its Context; later calls return the same instance and ignore
	 * their argument.
	 */
	public static synchronized UserInfoStore getInstant(Context con) {
		if (null == instance) {
			instance = new UserInfoStore();
			context = con;
		}
		return instance;
	}

	/**
	 * 读取所有用户
	 * 
	 * @return
	 * @throws JSONException
	 */
	public static List<User> readUsers() throws JSONException {
		String fileDir = Environment.getExternalStorageDirectory().getPath()
				+ "/com.example.game/preference";

		return readFileByLines(fileDir);
	}

	/**
	 * Returns an empty list when the file is absent; a malformed line throws JSONException to the
	 * caller.
	 */
	public static List<User> readFileByLines(String fileDir)
			throws JSONException {
		File file = new File(fileDir);
		BufferedReader reader = null;
		List<User> users = new ArrayList();

		try {

			File path = new File(file + "/config_user.xml");
			if (path.exists()) {
				reader = new BufferedReader(new FileReader(file
						+ "/config_user.xml"));
			} else
				return users;
			String tempString = null;

			// 一次读入一行，直到读入null为文件结束
			while ((tempString = reader.readLine()) != null) {
				// Each line must hold username, password, autoLogin and create_time; the list is
				// re-sorted after each add, so it ends ascending by create_time.
				JSONObject object = new JSONObject(tempString);
				User user = new User();
				user.setUsername(object.getString("username"));
				user.setPassword(object.getString("password"));
				user.setAutoLogin(object.getBoolean("autoLogin"));
				user.setCreate_time(object.getLong("create_time"));
				users.add(user);
				// 用时间戳排序
				Collections.sort(users, new ComparatorUser());
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
		return users;
	}

	/**
	 * 保存用户；condition为"m"时覆盖文件，否则追加
	 * 
	 * @param user
	 * @param condition
	 * @return
	 */
	public static boolean saveUser(User user, String condition) {
		
		try {
			String status = Environment.getExternalStorageState();
			BufferedWriter write = null;
			File sdDir = null;
			boolean hasSDCard = Environment.MEDIA_MOUNTED.equals(status);
			// 判断SD卡是否存在，并且具有读写权限
			if (hasSDCard &&status != null) {
				// 外卡存在时使用外卡，否则保存到SharedPreferences
				sdDir = new File(Environment.getExternalStorageDirectory(),
						"com.example.game/preference");
				// 用户配置文件路径
				File file = new File(sdDir.getAbsolutePath()
						+ "/config_user.xml");
				// A missing folder means a fresh file, so the user is written as its first line
				// whatever the condition is.
				if (!sdDir.exists()) {
					sdDir.mkdirs();
					boolean flag = file.createNewFile();
					write = new BufferedWriter(new FileWriter(file));
					if (flag) {
						// create_time is written in whole seconds, e.g. 1234567 ms becomes 1234;
						// the user's own create_time is not used, so every rewrite restamps all
						// entries.
						write.write("{\"username\":" + JSONObject.quote(user.getUsername())
								+ ",\"password\":" + JSONObject.quote(user.getPassword())
								+ ",\"autoLogin\":" + user.isAutoLogin()
								+ ",\"create_time\":"
								+ System.currentTimeMillis() / 1000 + "}\r\n");
					}
					write.close();
				} else if (condition.equals("m")) {
					write = new BufferedWriter(new FileWriter(file));
					write.write("{\"username\":" + JSONObject.quote(user.getUsername())
							+ ",\"password\":" + JSONObject.quote(user.getPassword())
							+ ",\"autoLogin\":" + user.isAutoLogin()
							+ ",\"create_time\":"
							+ System.currentTimeMillis() / 1000 + "}\r\n");
					write.close();
				} else {
					// Any condition other than "m" appends, such as the "a" used by removeUser.
					write = new BufferedWriter(new FileWriter(file, true));
					write.write("{\"username\":" + JSONObject.quote(user.getUsername())
							+ ",\"password\":" + JSONObject.quote(user.getPassword())
							+ ",\"autoLogin\":" + user.isAutoLogin()
							+ ",\"create_time\":"
							+ System.currentTimeMillis() / 1000 + "}\r\n");
					write.close();
				}
			} else {
				// This fallback keeps only one user, overwriting the previous one.
				shared = context.getSharedPreferences(preFer, Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = shared.edit();
				edit.putString(IAppPaySDKConfig.USERNAME, user.getUsername());			
				edit.putString(IAppPaySDKConfig.USERPASS, user.getPassword());
				edit.putBoolean("autoLogin", user.isAutoLogin());
				edit.commit();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * 读取所有用户，过滤掉要移除的用户后重写文件
	 * 
	 * @param user
	 * @return
	 * @throws JSONException
	 */
	public static boolean removeUser(User user) throws JSONException {
		String fileDir = Environment.getExternalStorageDirectory().getPath()
				+ "/com.example.game/preference";

		List<User> list = readFileByLines(fileDir);

		// 第一个用户覆盖文件，其余追加
		boolean first = true;
		for (User user2 : list) {
			// Names are matched ignoring case, so every entry equal to the removed name in any
			// case is dropped.
			if (!user2.getUsername().equalsIgnoreCase(user.getUsername())) {
				saveUser(user2, first ? "m" : "a");
				first = false;
			}
		}
		// 移除的是最后一个用户时删除文件
		if (first)
			new File(fileDir + "/config_user.xml").delete();
		return true;
	}

	/**
	 * 读取所有用户，更新自动登陆标记后重写文件
	 * 
	 * @param user
	 * @return
	 * @throws JSONException
	 */
	public static boolean updateAutoLogin(User user) throws JSONException {
		String fileDir = Environment.getExternalStorageDirectory().getPath()
				+ "/com.example.game/preference";
		List<User> list = readFileByLines(fileDir);
		// 第一个用户覆盖文件，其余追加
		boolean first = true;
		for (User user2 : list) {
			if (user2.getUsername().equalsIgnoreCase(user.getUsername())) {
				user2.setAutoLogin(user.isAutoLogin());
			}
			// Every user is saved back, matched or not, so the file stays complete after the first
			// overwrite.
			saveUser(user2, first ? "m" : "a");
			first = false;
		}
		return true;
	}

	public static User getUser() {
		// Gives a lowercase letter and an eight-digit number, e.g. 'k' and 12345678 make
		// "k12345678", with a six-digit numeric password.
		Long t = (long) (89999999 * Math.random() + 10000000);
		Character s = (char) (new Random().nextInt(26) + 97);
		String username = s.toString() + t;
		Long pass = (long) (899999 * Math.random() + 100000);
		User user = new User();
		user.setUsername(username);
		user.setPassword(pass.toString());
		return user;
	}
}
