/*
 * Stand-in for the pay platform's account login, a sign-in service that is not
 * rebuilt here. It answers at once with a new random session token and user id.
 */
package stub;

import android.app.Activity;

import java.util.Random;
import java.util.UUID;

public class AccountLogin {

	public interface Callback {
		void onLogin(String sToken, String userid);
	}

	public static void login(Activity activity, String appId, String lastToken, Callback callback) {
		callback.onLogin(UUID.randomUUID().toString(), String.valueOf(new Random().nextInt(Integer.MAX_VALUE)));
	}
}
