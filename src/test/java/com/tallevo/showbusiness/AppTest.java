package com.tallevo.showbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.host.HostShadows;
import com.tallevo.showbusiness.ui.B0_MainActivity;
import com.tallevo.showbusiness.ui.B5_1_LoginActivity;
import com.tallevo.showbusiness.ui.B5_2_ZhuCeActivity;
import com.tallevo.showbusiness.ui.B5_WoDeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the app under Robolectric against one backend stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostShadows.RealTabActivity.class, HostShadows.RealTabHost.class, HostShadows.RealTabSpec.class,
		HostShadows.TabParentActivity.class, HostShadows.SandboxPackageManager.class })
public abstract class AppTest {

	protected static final String PASSWORD = "abc123";

	protected static BackendServer server;
	private static String url;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = new BackendServer();
			url = server.start();
		}
		System.setProperty("showbusiness.server", url);
		AppValue.is_login = false;
		AppValue.userid = null;
		AppValue.TOKEN = "";
		AppValue.is_qiandao = false;
		AppValue.tag = AppValue.movie = AppValue.movieid = AppValue.actor = AppValue.actorid = null;
		AppValue.latitude = AppValue.longtitude = null;
		HostShadows.prepare();
	}

	/** Lets the replies a test left in flight arrive within it, not in the next test. */
	@After
	public void drainReplies() {
		long end = System.currentTimeMillis() + 5000;
		while (!server.quietFor(300) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			pause(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (replies arrive on background threads). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			pause(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the app and waits, as a user would, until the home feed is there. */
	protected static B0_MainActivity startApp() {
		B0_MainActivity main = Robolectric.buildActivity(B0_MainActivity.class).setup().get();
		View feed = currentTab(main).findViewById(R.id.lv);
		waitFor(() -> ((ListView) feed).getAdapter() != null);
		return main;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The texts shown under the view, in order. */
	protected static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		collect(view, texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The intent the app started last. */
	protected static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The title and text that the share chooser the app started last hands on. */
	protected static String shared() {
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		return share.getStringExtra(Intent.EXTRA_SUBJECT) + "\n" + share.getStringExtra(Intent.EXTRA_TEXT);
	}

	/** The screen the intent starts, built as Android would build it. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The activity the app started last, built as Android would build it. */
	protected static <T extends Activity> T started(Class<T> screen) {
		return open(screen, next());
	}

	/** What the stand-in serves at that address. */
	protected static String page(String url) throws Exception {
		try (InputStream page = new URL(url).openStream()) {
			return new String(page.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
	}

	/** Logs in through the real login screen; the app (with its home tab) is running. */
	protected static void logIn(String phone, String password) {
		B5_1_LoginActivity login = Robolectric.buildActivity(B5_1_LoginActivity.class).setup().get();
		type(login, R.id.login_name, phone);
		type(login, R.id.login_pass, password);
		ShadowToast.reset();
		click(login, R.id.login_register);
		waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
	}

	/** Registers through the real screen with the code the stand-in texted; the app is running. */
	protected static void register(String phone, String password) {
		B5_2_ZhuCeActivity register = Robolectric.buildActivity(B5_2_ZhuCeActivity.class).setup().get();
		type(register, R.id.zhuce_phone, phone);
		click(register, R.id.zhuce_get_checkCode);
		waitForToast("验证码发送成功");
		type(register, R.id.zhuce_checkCode, server.codeFor(phone));
		type(register, R.id.zhuce_password, password);
		click(register, R.id.zhuce_register);
		waitFor(register::isFinishing);
	}

	/** Registers a new phone through the registration screen and logs in with it; the app is running. */
	protected static String newUser() {
		String phone = freePhone();
		register(phone, PASSWORD);
		logIn(phone, PASSWORD);
		assertTrue(AppValue.is_login);
		return phone;
	}

	protected static String freePhone() {
		return String.format("137%08d", new Random().nextInt(100000000));
	}

	/** A code that is not the one the stand-in texted to the phone. */
	protected static String wrongCode(String phone) {
		return "000000".equals(server.codeFor(phone)) ? "111111" : "000000";
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Takes the step with the backend out of reach, as without a network (nothing listens on port 1). */
	protected static void offline(Runnable step) {
		System.setProperty("showbusiness.server", "http://127.0.0.1:1");
		step.run();
		System.setProperty("showbusiness.server", url);
	}

	/** The personal centre ("我的" tab). */
	protected static B5_WoDeActivity wode(B0_MainActivity main) {
		main.getTabHost().setCurrentTab(3);
		return (B5_WoDeActivity) currentTab(main);
	}

	/** Binds an item with a picture into a row, then one without into that row, as a scrolling list does. */
	protected static void recycle(Adapter adapter, ViewGroup list, int withPicture, int without, int image) {
		View row = adapter.getView(withPicture, null, list);
		ImageView picture = (ImageView) row.findViewById(image);
		waitFor(() -> loaded(picture));
		adapter.getView(without, row, list);
		assertFalse(loaded(picture));
	}

	protected static boolean loaded(ImageView picture) {
		return picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.logo_default;
	}

	protected static Activity currentTab(B0_MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}
}
