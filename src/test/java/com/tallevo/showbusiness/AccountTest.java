/*
 * Robolectric tests of account flows against the backend test server that AppTest starts: login,
 * refused logins, registering with a texted code, resetting a password, the daily sign-in, the
 * user agreement page, and leaving login or logging out. Each test drives the real screens by
 * typing and clicking. It then runs the main looper until the server's replies arrive, and checks
 * toasts, AppValue fields and shown texts. The tests rely on the server holding a known account,
 * 13800000000 with password 123456 and user id 1.
 */
package com.tallevo.showbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.ui.B0_MainActivity;
import com.tallevo.showbusiness.ui.B1_1_ShiYingActivity;
import com.tallevo.showbusiness.ui.B5_1_LoginActivity;
import com.tallevo.showbusiness.ui.B5_1_SetActivity;
import com.tallevo.showbusiness.ui.B5_2_ForgetpwdActivity;
import com.tallevo.showbusiness.ui.B5_2_ZhuCeActivity;
import com.tallevo.showbusiness.ui.B5_3_UserProtocol;
import com.tallevo.showbusiness.ui.B5_WoDeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

public class AccountTest extends AppTest {

	@Test
	public void logInShowsTheUserInThePersonalCentre() {
		ActivityController<B0_MainActivity> app = Robolectric.buildActivity(B0_MainActivity.class).setup();
		// Tab index 3 is the personal centre. Before login its sign-in row is hidden, and an entry
		// that needs login only shows a toast.
		app.get().getTabHost().setCurrentTab(3);
		B5_WoDeActivity wode = (B5_WoDeActivity) currentTab(app.get());
		assertEquals(View.GONE, wode.findViewById(R.id.rl_qiandao).getVisibility());
		click(wode, R.id.ll_myshoucang);
		assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());

		click(wode, R.id.userlogin);
		// The main activity is paused and stopped while login runs, then restarted so the personal
		// centre reloads with the user who is now logged in.
		app.pause().stop();
		// The login screen is built from the intent the click started, which also checks that the
		// click opened it.
		B5_1_LoginActivity login = started(B5_1_LoginActivity.class);
		type(login, R.id.login_name, "13800000000");
		type(login, R.id.login_pass, "123456");
		click(login, R.id.login_register);
		// The login screen finishes itself only after the server accepts the login.
		waitFor(login::isFinishing);
		app.restart().start().resume();

		assertTrue(AppValue.is_login);
		assertEquals("1", AppValue.userid);
		assertEquals("影迷小王", text(wode, R.id.username));
		assertEquals(View.VISIBLE, wode.findViewById(R.id.rl_qiandao).getVisibility());
	}

	@Test
	public void logInRefusals() {
		startApp();
		B5_1_LoginActivity login = Robolectric.buildActivity(B5_1_LoginActivity.class).setup().get();
		click(login, R.id.login_register);
		// Empty fields are refused before any request is sent, so the toast is checked at once.
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_name, "13800000000");
		type(login, R.id.login_pass, "wrong");
		click(login, R.id.login_register);
		// The refusal comes in a server reply, so the test waits for the toast; the login screen
		// stays open.
		waitForToast("用户名或密码错误");
		assertFalse(AppValue.is_login);
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerWithTheTextedCodeThenLogIn() {
		startApp();
		register("13900000001", "abc123");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		logIn("13900000001", "abc123");
		assertTrue(AppValue.is_login);
	}

	@Test
	public void registerRefusesAKnownPhoneAndAWrongCode() {
		startApp();
		B5_2_ZhuCeActivity register = Robolectric.buildActivity(B5_2_ZhuCeActivity.class).setup().get();
		type(register, R.id.zhuce_phone, "13800000000");
		click(register, R.id.zhuce_get_checkCode);
		// A phone that is already registered is refused when asking for a code.
		waitForToast("该手机号已注册");

		type(register, R.id.zhuce_phone, "13900000002");
		click(register, R.id.zhuce_get_checkCode);
		waitForToast("验证码发送成功");
		// wrongCode picks a six-digit code different from the one the server recorded for this
		// phone.
		type(register, R.id.zhuce_checkCode, wrongCode("13900000002"));
		type(register, R.id.zhuce_password, "abc123");
		click(register, R.id.zhuce_register);
		waitForToast("验证码错误");
		assertFalse(register.isFinishing());
	}

	@Test
	public void resetThePasswordThenLogInWithIt() {
		startApp();
		B5_2_ForgetpwdActivity reset = Robolectric.buildActivity(B5_2_ForgetpwdActivity.class).setup().get();
		type(reset, R.id.forget_phone, "13800000002");
		click(reset, R.id.forget_get_checkCode);
		waitForToast("验证码发送成功");
		type(reset, R.id.forget_checkCode, wrongCode("13800000002"));
		type(reset, R.id.forget_newPassword1, "newpass");
		type(reset, R.id.forget_newPassword2, "newpass");
		click(reset, R.id.get_next);
		waitForToast("验证码错误");
		// once the countdown has run out, a new code can be asked for
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		click(reset, R.id.forget_get_checkCode);
		waitForToast("验证码发送成功");

		// The right code with empty passwords is refused on the device, before any request.
		type(reset, R.id.forget_checkCode, server.codeFor("13800000002"));
		type(reset, R.id.forget_newPassword1, "");
		type(reset, R.id.forget_newPassword2, "");
		click(reset, R.id.get_next);
		assertEquals("请填写密码！", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.forget_newPassword1, "newpass");
		type(reset, R.id.forget_newPassword2, "newpass");
		click(reset, R.id.get_next);
		waitFor(reset::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		logIn("13800000002", "newpass");
		assertTrue(AppValue.is_login);
	}

	@Test
	public void dailySignInOnce() {
		B0_MainActivity main = startApp();
		logIn("13800000000", "123456");
		main.getTabHost().setCurrentTab(3);
		B5_WoDeActivity wode = (B5_WoDeActivity) currentTab(main);
		// is_qiandao is the app's flag for having signed in today; clearing it makes the first
		// click send a request.
		AppValue.is_qiandao = false;
		click(wode, R.id.rl_qiandao);
		waitFor(() -> AppValue.is_qiandao);
		// A successful sign-in shows a custom toast view that contains qdlayout instead of plain
		// text.
		assertNotNull("no sign-in toast", ShadowToast.getLatestToast().getView().findViewById(R.id.qdlayout));

		click(wode, R.id.rl_qiandao);
		// With the flag now set, the app refuses on the device without a request, so there is no
		// wait.
		assertEquals("您今天已经签过到了，明天再来", ShadowToast.getTextOfLatestToast());
		AppValue.is_qiandao = false; // the app started again the same day: the server refuses
		click(wode, R.id.rl_qiandao);
		// This time the refusal comes from the server's reply, and the flag stays false.
		waitForToast("您今天已经签过到了，明天再来");
		assertFalse(AppValue.is_qiandao);
	}

	@Test
	public void userAgreementLoadsFromTheStandIn() throws Exception {
		B5_2_ZhuCeActivity register = Robolectric.buildActivity(B5_2_ZhuCeActivity.class).setup().get();
		click(register, R.id.zhuce_protocol);
		B5_3_UserProtocol agreement = started(B5_3_UserProtocol.class);
		assertEquals("用户协议", text(agreement, R.id.aytitle));
		String url = shadowOf((WebView) agreement.findViewById(R.id.xywebView)).getLastLoadedUrl();
		// The agreement page must come from the server named by the system property.
		assertTrue(url, url.startsWith(System.getProperty("showbusiness.server")));
		// The title in the URL is percent-encoded before the page is fetched, because java.net.URL
		// doesn't encode non-ASCII characters itself.
		url = url.replace("用户协议", URLEncoder.encode("用户协议", "UTF-8"));
		assertTrue(page(url).contains("注册即表示您同意"));
	}

	@Test
	public void leavingLogInAndLoggingOutGoHome() {
		ActivityController<B0_MainActivity> app = Robolectric.buildActivity(B0_MainActivity.class).setup();
		B0_MainActivity main = app.get();
		main.getTabHost().setCurrentTab(3);
		click(Robolectric.buildActivity(B5_1_LoginActivity.class).setup().get(), R.id.login_back);
		// A condition that is already true only runs the main looper once, letting the tab switch
		// that was posted go ahead.
		waitFor(() -> true);
		assertTrue(currentTab(main) instanceof B1_1_ShiYingActivity);

		logIn("13800000000", "123456");
		main.getTabHost().setCurrentTab(3);
		B5_WoDeActivity wode = (B5_WoDeActivity) currentTab(main);
		app.pause().stop();
		B5_1_SetActivity settings = Robolectric.buildActivity(B5_1_SetActivity.class).setup().get();
		click(settings, R.id.cancel);
		// Confirms the logout in the dialog the settings screen opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.setok).performClick();
		app.restart().start().resume();
		waitFor(() -> true);
		assertFalse(AppValue.is_login);
		assertTrue(currentTab(main) instanceof B1_1_ShiYingActivity);
		// After logout the personal centre shows the logged-out name.
		assertEquals("未登录", text(wode, R.id.username));
	}
}
