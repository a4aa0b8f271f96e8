/*
 * Tests the static account store under Robolectric with external storage mounted. Mode "a" keeps
 * earlier accounts and mode "m" leaves only the new one, and reads come back oldest first.
 * Removing and updating auto-login match the name in any case. Without storage, an account goes to
 * SharedPreferences, and the generated guest account follows a fixed pattern.
 */
package com.lorlarix.shiqi.aibei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoStoreTest {

	@Before
	public void bindStore() throws Exception {
		// a new app process: the store is bound anew to this test's context
		Field instance = UserInfoStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Mounted before getInstant binds the store; the preferences test unmounts only afterward,
		// once the store is already bound.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UserInfoStore.getInstant(RuntimeEnvironment.getApplication());
	}

	private static User user(String name, boolean autoLogin) {
		User user = new User();
		user.setUsername(name);
		// Every helper account shares this password so reads can be compared with a fixed value.
		user.setPassword("secret");
		user.setAutoLogin(autoLogin);
		return user;
	}

	private static List<String> names() throws JSONException {
		List<String> names = new ArrayList<String>();
		for (User user : UserInfoStore.readUsers())
			names.add(user.getUsername());
		return names;
	}

	@Test
	public void savedAccountsAreReadOldestFirst() throws Exception {
		UserInfoStore.saveUser(user("alice", false), "a");
		UserInfoStore.saveUser(user("bob", false), "a");
		assertEquals(Arrays.asList("alice", "bob"), names());
		UserInfoStore.saveUser(user("carol", false), "m");
		assertEquals(Arrays.asList("carol"), names());
		assertEquals("secret", UserInfoStore.readUsers().get(0).getPassword());
		User zeros = user("dave", false);
		// A password starting with zero must come back unchanged as text, not turned into a
		// number.
		zeros.setPassword("0123");
		UserInfoStore.saveUser(zeros, "m");
		assertEquals("0123", UserInfoStore.readUsers().get(0).getPassword());

		// Writing the store file directly puts the newer account (create_time 200) first, as one
		// JSON object per line with CRLF endings and unquoted values. The read still returns 100
		// before 200, so "old" comes before "new".
		File file = new File(Environment.getExternalStorageDirectory(), "com.example.game/preference/config_user.xml");
		Files.write(file.toPath(), ("{\"username\":new,\"password\":p,\"autoLogin\":true,\"create_time\":200}\r\n"
				+ "{\"username\":old,\"password\":p,\"autoLogin\":false,\"create_time\":100}\r\n").getBytes());
		assertEquals(Arrays.asList("old", "new"), names());
	}

	@Test
	public void removeAndAutoLoginMatchTheNameInAnyCase() throws Exception {
		UserInfoStore.saveUser(user("alice", false), "a");
		UserInfoStore.saveUser(user("bob", false), "a");
		// "BOB" removes "bob" and "Alice" updates "alice". After the last account is removed,
		// readUsers gives an empty list rather than null.
		UserInfoStore.removeUser(user("BOB", false));
		UserInfoStore.updateAutoLogin(user("Alice", true));
		assertEquals(Arrays.asList("alice"), names());
		assertTrue(UserInfoStore.readUsers().get(0).isAutoLogin());

		UserInfoStore.removeUser(user("alice", false));
		assertTrue(UserInfoStore.readUsers().isEmpty());
	}

	@Test
	public void withoutStorageTheAccountGoesToPreferences() {
		// Storage becomes unmounted after the store is bound, so the save goes to the "USERINFO"
		// preferences under the config keys and "autoLogin".
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		UserInfoStore.saveUser(user("alice", true), "a");
		SharedPreferences shared = RuntimeEnvironment.getApplication().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
		assertEquals("alice", shared.getString(IAppPaySDKConfig.USERNAME, null));
		assertEquals("secret", shared.getString(IAppPaySDKConfig.USERPASS, null));
		assertTrue(shared.getBoolean("autoLogin", false));
	}

	@Test
	public void guestAccountIsALetterAndEightDigits() {
		User guest = UserInfoStore.getUser();
		// The guest name is one lowercase letter and eight digits, for example "k12345678", and
		// the password is six digits.
		assertTrue(guest.getUsername(), guest.getUsername().matches("[a-z]\\d{8}"));
		assertTrue(guest.getPassword(), guest.getPassword().matches("\\d{6}"));
	}
}
