/*
 * Starts the platform account login as soon as the activity is created and keeps the activity in a
 * static field for later calls. On each login it replaces the static userLogin with the new token
 * and a result of "false", then passes the token and user id to MyAsyncTask for the game server
 * check.
 */
package com.lorlarix.shiqi.aibei;

import android.app.Activity;
import android.os.Bundle;

import stub.AccountLogin;

public class GameActivity extends Activity {

	public static User userLogin;
	private static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before openLogin runs, because the static openLogin passes this field to the
		// login and to MyAsyncTask.
		activity = this;
		UserInfoStore.getInstant(this);
		openLogin(null);
	}

	/**
	 * 打开爱贝账号登陆，登陆成功后到游戏服务器验证
	 * 
	 * @param sToken 上次登陆的令牌，没有时为null
	 */
	public static void openLogin(String sToken) {
		AccountLogin.login(activity, IAppPaySDKConfig.APP_ID, sToken,
				new AccountLogin.Callback() {
					@Override
					public void onLogin(String sToken, String userid) {
						userLogin = new User();
						userLogin.setsToken(sToken);
						userLogin.setResult("false");
						new MyAsyncTask(activity).execute(sToken, userid);
					}
				});
	}
}
