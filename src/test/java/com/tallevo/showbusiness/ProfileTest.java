/*
 * Drives the personal centre against the server the app talks to. Profile fields are edited
 * through their dialogs and checked on a freshly opened profile. Avatars come from a generated
 * picture through the gallery or camera intent and the crop screen. The settings screens change
 * the email, phone and password. Results meant for a calling screen are handed over by hand with
 * receiveResult, since Robolectric does not deliver them. Feedback and the voice recording are
 * checked in the server's rows through Rows, and their files are compared by downloading them with
 * fetch.
 */
package com.tallevo.showbusiness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.tallevo.clipimage.ClipImageActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.record.RecordButton;
import com.tallevo.showbusiness.ui.B0_MainActivity;
import com.tallevo.showbusiness.ui.B5_0_DengjiActivity;
import com.tallevo.showbusiness.ui.B5_1_FanKuiActivity;
import com.tallevo.showbusiness.ui.B5_1_LoginActivity;
import com.tallevo.showbusiness.ui.B5_1_MyInfoActivity;
import com.tallevo.showbusiness.ui.B5_1_MyNewsActivity;
import com.tallevo.showbusiness.ui.B5_1_SetActivity;
import com.tallevo.showbusiness.ui.B5_2_ChangeEmailActivity;
import com.tallevo.showbusiness.ui.B5_2_ChangePhone;
import com.tallevo.showbusiness.ui.B5_2_ChangePwdActivity;
import com.tallevo.showbusiness.ui.B5_2_MyNews_Details;
import com.tallevo.showbusiness.ui.B5_3_UserProtocol;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;

import backend.Rows;

/** The personal centre's first half: profile and avatar, settings, feedback, messages, level, voice. */
public class ProfileTest extends AppTest {

	@Test
	public void profileLoadsAndEachEditShowsAfterTheSave() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the birthday screen compares with today
		B0_MainActivity main = startApp();
		String phone = newUser();
		B5_1_MyInfoActivity info = profile(main);
		// A new user's nickname starts as its phone number. Waiting for it also shows the profile
		// has loaded before any edit begins.
		waitFor(() -> text(info, R.id.cnicename).equals(phone));
		assertEquals("保密", text(info, R.id.cxingbie));

		// The quotes check that the nickname comes back from the save and reload exactly as typed.
		edit(info, R.id.cnicenameLayout, "\"小影迷\"");
		edit(info, R.id.crealnameLayout, "张三");
		edit(info, R.id.caddressLayout, "上海市徐汇区");
		click(info, R.id.cxingbieLayout);
		// The sex dialog saves on this tap, so the wait for the saving dialog follows at once.
		ShadowDialog.getLatestDialog().findViewById(R.id.Female).performClick();
		saved();
		click(info, R.id.cbirthdayLayout);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from 0, so month 5 is June and the reloaded birthday
		// reads 1995-06-20.
		date.updateDate(1995, 5, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		saved();

		// A second profile screen is opened, so the values are read back from the server and not
		// from the fields just edited.
		B5_1_MyInfoActivity again = profile(main);
		waitFor(() -> text(again, R.id.cnicename).equals("\"小影迷\""));
		assertEquals("张三 女 1995-06-20 上海市徐汇区", text(again, R.id.crealname) + " " + text(again, R.id.cxingbie) + " "
				+ text(again, R.id.cbirthday) + " " + text(again, R.id.caddress));
	}

	@Test
	public void avatarFromTheGalleryOrCameraIsCroppedUploadedAndShown() throws Exception {
		B0_MainActivity main = startApp();
		newUser();
		B5_1_MyInfoActivity info = profile(main);
		click(info, R.id.utouxiang);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		// The gallery request must be ACTION_PICK. Its result is then delivered by hand as a file
		// URI of a generated blue picture.
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File chosen = picture(File.createTempFile("chosen", ".png"), Color.BLUE);
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		cropUploadAndShow(info, Color.BLUE);

		click(info, R.id.utouxiang);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The camera is handed an output URI. The test writes the picture there itself and returns
		// a null data intent, as a camera app that filled EXTRA_OUTPUT would.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(output.getPath()), Color.GREEN);
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		cropUploadAndShow(info, Color.GREEN);
	}

	@Test
	public void levelShowsLevelsExperienceAndRings() {
		B0_MainActivity main = startApp();
		logIn("13800000000", "123456");
		click(wode(main), R.id.ll_mydengji);
		B5_0_DengjiActivity level = started(B5_0_DengjiActivity.class);
		waitFor(() -> text(level, R.id.djf).equals("LV5"));
		assertEquals("经验：260 LV3 经验：120", text(level, R.id.fenjijy) + " " + text(level, R.id.djy) + " " + text(level, R.id.yingjijy));
		// Each ring sweeps level / 99 of a full turn: level 5 gives 5 / 99 × 360 ≈ 18.18 degrees
		// and level 3 ≈ 10.91. mSweepAngle is read by reflection.
		assertEquals(5 / 99f * 360, (float) ReflectionHelpers.getField(level.findViewById(R.id.fenjicircle), "mSweepAngle"), 0.01f);
		assertEquals(3 / 99f * 360, (float) ReflectionHelpers.getField(level.findViewById(R.id.yingjicircle), "mSweepAngle"), 0.01f);
	}

	@Test
	public void loggedOutTheProfileOpensAndTheLevelAndCoinRowsAskForALogin() {
		B0_MainActivity main = startApp();
		B5_1_MyInfoActivity info = profile(main);
		// Logged out, the profile still opens. The server's 用户不存在 reply leaves the nickname at
		// 未设置.
		waitForToast("用户不存在");
		assertEquals("未设置", text(info, R.id.cnicename));
		for (int row : new int[] { R.id.ll_mydengji, R.id.ll_maifenbi, R.id.ll_maiyingbi }) {
			// Resetting before each row means an earlier row's toast cannot satisfy the assertion
			// for this one.
			ShadowToast.reset();
			click(wode(main), row);
			assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
			assertNull(next());
		}
	}

	@Test
	public void eachMessageCategoryOpensWithItsTitle() {
		B0_MainActivity main = startApp();
		click(wode(main), R.id.wode_xiaoxi);
		B5_1_MyNewsActivity news = started(B5_1_MyNewsActivity.class);
		// Parallel arrays: the i-th row must open a detail screen whose title is the i-th string.
		int[] rows = { R.id.interaction, R.id.notice, R.id.timing, R.id.system, R.id.grouper, R.id.action };
		String[] titles = { "互动消息", "消息通知", "定时提醒", "系统消息", "群主消息", "活动消息" };
		for (int i = 0; i < rows.length; i++) {
			click(news, rows[i]);
			assertEquals(titles[i], text(started(B5_2_MyNews_Details.class), R.id.title));
		}
	}

	@Test
	public void changeTheEmailInSettings() {
		B0_MainActivity main = startApp();
		newUser();
		B5_1_SetActivity settings = settings(main);
		click(settings, R.id.changeemail);
		B5_2_ChangeEmailActivity email = started(B5_2_ChangeEmailActivity.class);
		// An address without an @ is refused with a toast while the screen stays open, so the
		// valid address is typed into the same screen.
		type(email, R.id.newEmail, "fan.example.com");
		click(email, R.id.confim);
		waitForToast("邮箱格式不正确");
		type(email, R.id.newEmail, "fan@example.org");
		click(email, R.id.confim);
		waitFor(email::isFinishing);
		// The email screen's result code is handed to settings by hand; the settings row then
		// shows the new address.
		shadowOf(settings).receiveResult(email.getIntent(), shadowOf(email).getResultCode(), null);
		waitFor(() -> text(settings, R.id.emailset).equals("fan@example.org"));
	}

	@Test
	public void changeThePhoneWithATextedCode() {
		B0_MainActivity main = startApp();
		newUser();
		B5_1_SetActivity settings = settings(main);
		click(settings, R.id.personalset);
		B5_2_ChangePhone change = started(B5_2_ChangePhone.class);
		// A seven-digit number is refused with no wait: the toast is already there right after the
		// click.
		type(change, R.id.newPhone, "1380000");
		click(change, R.id.getCheckCode);
		assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
		type(change, R.id.newPhone, "13800000000");
		click(change, R.id.getCheckCode);
		// 13800000000 is the account the other tests log in with, so the server reports it as
		// taken.
		waitForToast("该手机号已注册");

		String phone = freePhone();
		type(change, R.id.newPhone, phone);
		click(change, R.id.getCheckCode);
		// The server records the code texted to the new number. wrongCode(phone) is typed first
		// and must be refused before the real code is tried.
		waitFor(() -> server.codeFor(phone) != null);
		type(change, R.id.checkCode, wrongCode(phone));
		click(change, R.id.confim);
		waitForToast("验证码错误");
		type(change, R.id.checkCode, server.codeFor(phone));
		click(change, R.id.confim);
		waitFor(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		shadowOf(settings).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), null);
		waitFor(() -> text(settings, R.id.zhanghu).equals(phone));
		// Logging in with the new phone and the unchanged password shows that the account itself
		// moved to the new number.
		logIn(phone, PASSWORD);
		assertTrue(AppValue.is_login);
	}

	@Test
	public void changeThePasswordThenLogInWithIt() {
		B0_MainActivity main = startApp();
		newUser();
		B5_1_SetActivity settings = settings(main);
		click(settings, R.id.changepwd);
		B5_2_ChangePwdActivity change = started(B5_2_ChangePwdActivity.class);
		// The first try has a wrong old password and matching new ones. Only the old field is
		// retyped for the second try.
		type(change, R.id.oldlogin_pass, "wrong1");
		type(change, R.id.newlogin_pass, "xyz789");
		type(change, R.id.rnewlogin_pass, "xyz789");
		click(change, R.id.login_changepwd);
		waitForToast("修改失败");

		type(change, R.id.oldlogin_pass, PASSWORD);
		click(change, R.id.login_changepwd);
		waitFor(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// A successful change also finishes settings and opens the login screen. There, clicking
		// login_register with nothing typed logs in again.
		assertTrue(settings.isFinishing());
		B5_1_LoginActivity login = started(B5_1_LoginActivity.class);
		click(login, R.id.login_register);
		waitFor(login::isFinishing);
		assertTrue(AppValue.is_login);
	}

	@Test
	public void aboutUsOpensFromSettings() throws Exception {
		B0_MainActivity main = startApp();
		logIn("13800000000", "123456");
		click(settings(main), R.id.aboutyflayout);
		B5_3_UserProtocol about = started(B5_3_UserProtocol.class);
		assertEquals("关于我们", text(about, R.id.aytitle));
		String url = shadowOf((WebView) about.findViewById(R.id.xywebView)).getLastLoadedUrl();
		// The web view's URL is cut back to the part starting at index.php, so fetch can request
		// it from the server's own address. The title in it is URL-encoded as UTF-8 for that
		// request.
		String page = new String(fetch(url.substring(url.indexOf("index.php")).replace("关于我们", URLEncoder.encode("关于我们", "UTF-8"))), "UTF-8");
		assertTrue(page, page.contains("关于我们</h3>"));
	}

	@Test
	public void feedbackWithTextOrAPictureIsRecorded() throws Exception {
		B0_MainActivity main = startApp();
		logIn("13800000000", "123456");
		B5_1_SetActivity settings = settings(main);
		click(settings, R.id.fankuiflayout);
		B5_1_FanKuiActivity text = started(B5_1_FanKuiActivity.class);
		click(text, R.id.tijiao);
		// An empty submission is refused with no wait: the toast is already there right after the
		// click.
		assertEquals("提交的意见不能为空", ShadowToast.getTextOfLatestToast());
		type(text, R.id.advice, "希望多上架明星同款");
		// Offline, the submission fails with the network toast and the screen stays, so the same
		// text is sent again once back online.
		offline(() -> {
			click(text, R.id.tijiao);
			waitForToast("网络异常，请检查您的网络！");
		});
		click(text, R.id.tijiao);
		waitFor(text::isFinishing);
		assertEquals("问题反馈成功！", ShadowToast.getTextOfLatestToast());

		click(settings, R.id.fankuiflayout);
		B5_1_FanKuiActivity withPicture = started(B5_1_FanKuiActivity.class);
		click(withPicture, R.id.fkpostpic);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		File chosen = picture(File.createTempFile("shot", ".png"), Color.RED);
		shadowOf(withPicture).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
				Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		// The picked picture makes the preview layout visible before the text is typed.
		assertEquals(View.VISIBLE, withPicture.findViewById(R.id.fkimglayout).getVisibility());
		type(withPicture, R.id.advice, "截图里的商品图片显示不全");
		click(withPicture, R.id.tijiao);
		waitFor(withPicture::isFinishing);
		assertEquals("意见提交成功", ShadowToast.getTextOfLatestToast());

		// Both submissions are looked up by their text. The first is stored with userid 1, and the
		// second's picture downloads byte for byte as the file that was picked.
		assertEquals("1", feedback("希望多上架明星同款").getString("userid"));
		assertArrayEquals(Files.readAllBytes(chosen.toPath()), fetch(feedback("截图里的商品图片显示不全").getString("picture")));
	}

	/** Robolectric has no microphone: the recorder reads a steady tone from AudioRecord's test source, in real time. */
	@Test
	public void voiceIntroductionIsRecordedAndUploaded() throws Exception {
		// The recording is written to PersonRecord/personal.aac on external storage, which has to
		// read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
				try {
					Thread.sleep(size / 16); // 8000 samples of 2 bytes a second
				} catch (InterruptedException e) {
					// An interrupted read returns 0 bytes.
					return 0;
				}
				// The bytes alternate 0x10 and 0x20 by array index; the saved file's first two
				// bytes are checked against this pattern below.
				for (int i = offset; i < offset + size; i++) {
					audioData[i] = (byte) (i % 2 == 0 ? 0x10 : 0x20);
				}
				return size;
			}
		});
		// The button is tested on its own in a plain activity, which hosts its dialog and toasts.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RecordButton button = new RecordButton(host);
		host.setContentView(button);
		button.setAudioRecord(null, "1");
		File file = new File(Environment.getExternalStorageDirectory(), "PersonRecord/personal.aac");

		// A folder that can't be made: no thread crashes.
		Throwable[] crash = new Throwable[1];
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Any uncaught exception from any thread lands in crash[0]. The previous handler is put
		// back before the assertion.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
		// A plain file at the folder's path blocks the folder from being made. It is deleted after
		// the take, so later takes can make the folder.
		file.getParentFile().createNewFile();
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		pause(500);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
		file.getParentFile().delete();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		assertNull(crash[0]);

		// A short take, then at once the next: the first take's thread ends instead of recording into the next.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
		assertEquals("录音时间太短\n请重新录制", ShadowToast.getTextOfLatestToast());
		assertFalse(file.exists());

		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		// Held for 3.5 s: at 16000 bytes a second that is about 56000 bytes. This falls inside the
		// asserted 48000 to 80000 range, which leaves room for timing slack.
		long end = System.currentTimeMillis() + 3500;
		waitFor(() -> System.currentTimeMillis() > end);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
		// Half a second more passes before the save dialog is confirmed.
		waitFor(() -> System.currentTimeMillis() > end + 500);
		ShadowDialog.getLatestDialog().findViewById(R.id.pyyok).performClick();
		waitForToast("保存成功");
		byte[] recorded = Files.readAllBytes(file.toPath());
		assertTrue(recorded.length + " bytes", recorded.length >= 3 * 16000 && recorded.length < 5 * 16000 && recorded[0] == 0x10 && recorded[1] == 0x20);
		// The voice URL stored on the first users row must serve the same bytes as the local file.
		String voice = Rows.table(server, "users").getJSONObject(0).getString("voice");
		assertArrayEquals(recorded, fetch(voice));
	}

	private static B5_1_MyInfoActivity profile(B0_MainActivity main) {
		click(wode(main), R.id.wode_touxiang);
		return started(B5_1_MyInfoActivity.class);
	}

	private static B5_1_SetActivity settings(B0_MainActivity main) {
		click(wode(main), R.id.rl_b5_set);
		return started(B5_1_SetActivity.class);
	}

	/** Edits one profile field through its input dialog and waits for the save. */
	private static void edit(Activity info, int row, String value) {
		click(info, row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.inputtext)).setText(value);
		dialog.findViewById(R.id.shezhi).performClick();
		saved();
	}

	/** The save's waiting dialog closes when the server has answered. */
	private static void saved() {
		// The latest dialog is fetched on every check, so this waits on whichever dialog opened
		// last.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** A 300×200 picture: a centred square of the colour between black margins. */
	private static File picture(File file, int colour) throws Exception {
		// Columns 50 to 249 are coloured, a 200×200 square with 50 px of black on each side, so a
		// centred square crop keeps only the colour.
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLACK);
		for (int x = 50; x < 250; x++) {
			for (int y = 0; y < 200; y++) {
				bitmap.setPixel(x, y, colour);
			}
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the colour reaches the crop screen unchanged.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Confirms the crop screen, hands its file back to the profile and waits for the uploaded avatar to show. */
	private static void cropUploadAndShow(B5_1_MyInfoActivity info, int colour) {
		ClipImageActivity clip = started(ClipImageActivity.class);
		((ViewGroup) ((ViewGroup) clip.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		// Reset so the wait below sees this round's 保存成功 and not the earlier one.
		ShadowToast.reset();
		// The crop screen's result code and data go back to the profile by hand, and the profile
		// then starts the upload.
		shadowOf(info).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
		waitForToast("保存成功");
		ImageView avatar = (ImageView) info.findViewById(R.id.utouxiang);
		// The avatar may hold another drawable first, so the check repeats until a BitmapDrawable
		// passes near.
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && near(((BitmapDrawable) avatar.getDrawable()).getBitmap(), colour));
	}

	/** A square bitmap of that colour up to its edges (the black margins were cropped away). */
	private static boolean near(Bitmap bitmap, int colour) {
		// A null bitmap gives side 0 and fails, and so does a zero-width or non-square one.
		int side = bitmap == null ? 0 : bitmap.getWidth();
		if (side == 0 || side != bitmap.getHeight()) {
			return false;
		}
		// Pixels one in from the top-left corner, at the centre and one in from the bottom-right
		// are sampled. Each must be within 60 of the colour, summed over red, green and blue; for
		// pure blue, (20, 20, 235) passes at exactly 60.
		for (int pixel : new int[] { bitmap.getPixel(1, 1), bitmap.getPixel(side / 2, side / 2), bitmap.getPixel(side - 2, side - 2) }) {
			if (Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
					+ Math.abs(Color.blue(pixel) - Color.blue(colour)) > 60) {
				return false;
			}
		}
		return true;
	}

	private static JSONObject feedback(String description) {
		// The first row whose description equals the text is used. If there is none, the test
		// fails with that text in the message.
		List<JSONObject> rows = Rows.where(server, "feedbacks", "description", description);
		assertFalse("no feedback: " + description, rows.isEmpty());
		return rows.get(0);
	}

	/** What the stand-in serves at that path (relative to its address). */
	private static byte[] fetch(String path) throws Exception {
		// The base address comes from the showbusiness.server system property, and the path is
		// appended after a slash.
		try (InputStream in = new URL(System.getProperty("showbusiness.server") + "/" + path).openStream()) {
			return in.readAllBytes();
		}
	}
}
