/*
 * Plain mutable record of one account, with no checks in any setter. GameActivity fills sToken and
 * result after a platform login, and the tests show UserInfoStore saving and reading the name,
 * password, autoLogin and create_time.
 */
package com.lorlarix.shiqi.aibei;

public class User {

	private String username;
	private String password;
	private boolean autoLogin;
	/**
	 * Boxed Long, so it stays null until set; the tests show stored accounts read back in
	 * ascending create_time.
	 */
	private Long create_time;
	private String sToken;
	/**
	 * A String, not a boolean: GameActivity sets "false", and the tests expect "true" after a
	 * passing server check.
	 */
	private String result;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public Long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(Long create_time) {
		this.create_time = create_time;
	}

	public String getsToken() {
		return sToken;
	}

	public void setsToken(String sToken) {
		this.sToken = sToken;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
