package com.ellafen.wuhuiliao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.util.PreferencesUse;

import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.ServerMain;

/** Runs the app in Robolectric against the server replacement, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private static ServerMain server;
	private static int users;
	/** The app's requests not yet through, counted on the pool its client runs them on. */
	private static final AtomicInteger requests = new AtomicInteger();

	@Before
	public void pointAtServer() throws Exception {
		if (server == null) {
			server = ServerMain.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
			Field client = HttpRestClient.class.getDeclaredField("client");
			client.setAccessible(true);
			((AsyncHttpClient) client.get(null)).setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
					TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
				@Override
				public void execute(Runnable request) {
					requests.incrementAndGet();
					super.execute(request);
				}

				@Override
				protected void afterExecute(Runnable request, Throwable t) {
					requests.decrementAndGet();
				}
			});
		}
		System.setProperty("server.url", server.url()); // also where a failed test left it pointing away
		HttpRestClient.TOKEN = "";
	}

	/** Answers still on their way are handled here, not in the next test. */
	@After
	public void finishRequests() {
		settle();
	}

	/** Runs the main looper until the condition holds; the app's requests answer on other threads. */
	protected static void waitUntil(BooleanSupplier condition) {
		boolean held = false; // asked once a round: settle's condition runs the looper, so a second ask may differ
		for (int i = 0; i < 1500 && !(held = condition.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("timed out", held);
	}

	/** Lets the requests the app sent answer, and those that the answers send in turn. */
	protected static void settle() {
		waitUntil(() -> idle() && idle());
	}

	/** A request a callback has just sent counts at once; a pool's active count misses it until its thread runs. */
	private static boolean idle() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return requests.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
	}

	/** Points the app at a page the server doesn't have, so that each request answers 404; false points it back. */
	protected static void serverAnswers404(boolean on) {
		System.setProperty("server.url", server.url() + (on ? "down?" : ""));
	}

	/** A request straight to the server, to set up what a test starts from. */
	protected static JSONObject api(String path, String... keyValues) {
		StringBuilder url = new StringBuilder(server.url()).append(path).append('?');
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				url.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
			}
			try (InputStream in = new URL(url.toString()).openStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Registers a new user; returns its name (also its password's prefix) and phone in one. */
	protected static String[] newUser() {
		users++;
		String name = "user" + users + "x" + System.nanoTime() % 100000;
		String phone = "13" + String.format("%09d", System.nanoTime() % 1000000000L);
		api("insertusers.ashx", "username", name, "pwd", "pw" + name, "phone", phone);
		return new String[] { name, phone };
	}

	/** Logs a user in as the login screen does: token in the client and in the preferences. */
	protected static String logIn(String[] user) {
		String token = api("login.ashx", "username", user[0], "pwd", "pw" + user[0]).getJSONObject("Data").getString("token");
		HttpRestClient.TOKEN = token;
		PreferencesUse.saveToken(RuntimeEnvironment.getApplication(), token);
		return token;
	}

	/** Answers still coming to the screens already open land first: some fill statics the new screen reads. */
	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		settle();
		T started = Robolectric.buildActivity(activity, intent).setup().get();
		settle();
		return started;
	}

	protected static <T extends Activity> T start(Class<T> activity) {
		return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts a screen shows, in layout order. */
	protected static String screen(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
