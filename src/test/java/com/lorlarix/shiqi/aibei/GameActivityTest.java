/*
 * Runs GameActivity end to end against a local HTTP server, using the stub login, which answers at
 * once with a fresh token and user id. The loginUrl system property points the check at the chosen
 * port, AsyncTasks run on the calling thread, and the main looper is idled before asserting. Three
 * cases are covered: a server that echoes the form, a server with no handler for the path, and a
 * port nothing listens on.
 */
package com.lorlarix.shiqi.aibei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

import stub.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private HttpServer server;

	@Before
	public void runTasksInPlace() {
		// With this executor, background work runs inline inside execute, while the steps posted
		// back to the main looper wait until startGame idles it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		// Cleared after each test so the next test sets its own port; server stays null in the
		// test that only uses a closed port.
		System.clearProperty("loginUrl");
		if (server != null)
			server.stop(0);
	}

	private void startGame(int port) {
		System.setProperty("loginUrl", "http://127.0.0.1:" + port + "/GameServer/aibeiTestServlet");
		Robolectric.buildActivity(GameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginIsCheckedByTheGameServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server address.
		server = GameServer.start(0);
		startGame(server.getAddress().getPort());

		assertEquals("true", GameActivity.userLogin.getResult());
		String answer = ShadowLog.getLogsForTag("game>>>>>>>>>>>>").get(0).msg;
		// The stub server echoes the posted form, so this first log under that tag shows the exact
		// fields sent: the token, a numeric user id and channelJur=100.
		assertTrue(answer, answer.matches("sToken=" + GameActivity.userLogin.getsToken() + "&userid=\\d+&channelJur=100"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rejectedCheckIsNotMarkedSuccessful() throws Exception {
		server = GameServer.start(0);
		// With no handler for the path, HttpServer answers with an error status, and the dialog
		// shows the same message as for a failed connection.
		server.removeContext("/GameServer/aibeiTestServlet");
		startGame(server.getAddress().getPort());

		assertEquals("false", GameActivity.userLogin.getResult());
		assertEquals("登陆失败，用户名或者密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void failedCheckOffersLoginAgainOrQuit() throws Exception {
		// Binding and then closing a loopback socket gives a port nobody listens on, so the
		// connection fails.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		startGame(closed.getLocalPort());

		assertEquals("false", GameActivity.userLogin.getResult());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登陆失败，用户名或者密码错误", shadowOf(dialog).getMessage().toString());
		String token = GameActivity.userLogin.getsToken();
		// The positive button logs in again, which yields a new token from the stub, and the
		// repeated check fails again with a new dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals(token, GameActivity.userLogin.getsToken());
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, again);

		again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button ends the app; ShadowProcess records the kill instead of ending the
		// test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
