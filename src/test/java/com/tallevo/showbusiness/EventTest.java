/*
 * Robolectric tests of the event detail screen and the work certification screen, each opened
 * directly with intent extras. openEvent and openWork wait until the server's data is bound, and
 * list renders an adapter's rows as text for comparing. Some tests add rows to the server's tables
 * through Rows and remove them in finally blocks, so later tests see only the seeded data. The
 * tests cover loading, joining with a reason, a second join, per-row pass buttons, recycled
 * supporter pictures, voice playback through MediaPlayer shadows, and agree or veto decisions.
 */
package com.tallevo.showbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tallevo.showbusiness.ui.B2_3_1_huodongActivity;
import com.tallevo.showbusiness.ui.B2_3_2_ZuopinRenzhengActivity;
import com.tallevo.showbusiness.ui.B5_1_LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import backend.Rows;

/** Event detail (old plain API) and work certification; nothing in the app starts either screen. */
public class EventTest extends AppTest {

	private static B2_3_1_huodongActivity openEvent() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), B2_3_1_huodongActivity.class).putExtra("activitieid", "1");
		B2_3_1_huodongActivity event = Robolectric.buildActivity(B2_3_1_huodongActivity.class, intent).setup().get();
		// Ready once the event name isn't empty and the participant list has an adapter; list
		// returns null before then.
		waitFor(() -> ((TextView) event.findViewById(R.id.b2_3_1_huodong_jshdname)).length() > 0 && list(event, R.id.b2_3_1_huodong_list) != null);
		return event;
	}

	/** The texts of each row the list shows, one string per row. */
	private static String list(android.app.Activity screen, int id) {
		// Each row is built fresh by getView with no recycled view; its visible texts are joined
		// by spaces and the row ends with '|'. For example, a row showing 影迷小王 and LV5 becomes
		// "影迷小王 LV5 |". Returns null when there is no adapter yet.
		ListAdapter adapter = ((ListView) screen.findViewById(id)).getAdapter();
		if (adapter == null) {
			return null;
		}
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.append(texts(adapter.getView(i, null, (ListView) screen.findViewById(id))).replace('\n', ' ')).append('|');
		}
		return rows.toString();
	}

	/**
	 * workid and userid set the work and its owner, rzzt the certification status and voice the
	 * audio file name; the text extras are built from those ids.
	 */
	private static B2_3_2_ZuopinRenzhengActivity openWork(String workid, String userid, String rzzt, String voice) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), B2_3_2_ZuopinRenzhengActivity.class).putExtra("workid", workid)
				.putExtra("userid", userid).putExtra("zpraname", "作品" + workid).putExtra("time", "2016-05-01").putExtra("js", "导演")
				.putExtra("miaoshu", "一段短片").putExtra("fbr", "发布人" + userid).putExtra("rzzt", rzzt).putExtra("voice", voice)
				.putExtra("picture", "upload/work" + workid + ".png");
		B2_3_2_ZuopinRenzhengActivity work = Robolectric.buildActivity(B2_3_2_ZuopinRenzhengActivity.class, intent).setup().get();
		// The adapter becomes a HeaderViewListAdapter only once the screen has added its header
		// and set the list adapter.
		waitFor(() -> ((ListView) work.findViewById(R.id.listView)).getAdapter() instanceof android.widget.HeaderViewListAdapter);
		return work;
	}

	private static boolean buttonsShown(B2_3_2_ZuopinRenzhengActivity work) {
		return work.findViewById(R.id.buttonLayout).getVisibility() == View.VISIBLE;
	}

	@Test
	public void eventDetailAndParticipantsLoad() {
		B2_3_1_huodongActivity event = openEvent();
		String shown = texts(event.getWindow().getDecorView());
		for (String text : new String[] { "长城首映见面会", "2026-12-20", "北京市东城区", "限50人参加", "与主创一起看首映。" }) {
			assertTrue(shown, shown.contains(text));
		}
		// The first participant row comes from the server's seeded data.
		assertTrue(list(event, R.id.b2_3_1_huodong_list).startsWith("影迷小王 LV5 想和主创合影 2026-12-01 |"));
		click(event, R.id.huodong_btn_canjia);
		// Joining while logged out starts the login screen; started checks that intent.
		started(B5_1_LoginActivity.class);
	}

	@Test
	public void joinWithAReasonIsRecordedAndListed() {
		startApp();
		String phone = newUser();

		B2_3_1_huodongActivity event = openEvent();
		click(event, R.id.huodong_btn_canjia);
		// The first tap on join only asks for a reason, and submitting an empty reason is refused
		// on the device.
		assertEquals("请输入参与互动理由！", ShadowToast.getTextOfLatestToast());
		click(event, R.id.huodong_btn_tijiao);
		assertEquals("介绍不能为空", ShadowToast.getTextOfLatestToast());
		type(event, R.id.huodong_et_liuyan, "我是长城的影迷");
		click(event, R.id.huodong_btn_tijiao);
		waitForToast("参加成功，等待审核");
		waitFor(() -> list(event, R.id.b2_3_1_huodong_list).contains(phone));
		// The new row is the last one: the new phone as the name, level LV1, the reason and
		// today's date.
		assertTrue(list(event, R.id.b2_3_1_huodong_list).endsWith(phone + " LV1 我是长城的影迷 " + java.time.LocalDate.now() + " |"));
	}

	@Test
	public void anEventThatDidNotLoadStaysOpen() {
		startApp();
		logIn("13800000000", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), B2_3_1_huodongActivity.class).putExtra("activitieid", "99");
		B2_3_1_huodongActivity gone = Robolectric.buildActivity(B2_3_1_huodongActivity.class, intent).setup().get();
		// drainReplies runs the looper until the server goes quiet, so the failed load has been
		// handled before the empty name is checked.
		drainReplies();
		assertEquals("", text(gone, R.id.b2_3_1_huodong_jshdname));

		// The join prompt needs no request, so it still appears while the server can't be reached.
		offline(() -> click(Robolectric.buildActivity(B2_3_1_huodongActivity.class, intent).setup().get(), R.id.huodong_btn_canjia));
		assertEquals("请输入参与互动理由！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passHidesTheTappedParticipantsButtonsOnly() {
		// Two identical join rows for event 1, plus the seeded one, give three rows.
		List<JSONObject> joins = Rows.add(server, "activityjoins", "{\"activeid\": \"1\", \"username\": \"张\", \"time\": \"2099-01-01 10:00:00\"}", 2);
		try {
			ListView list = (ListView) openEvent().findViewById(R.id.b2_3_1_huodong_list);
			waitFor(() -> list.getAdapter().getCount() == 3);
			// Rows 1 and 2 are built separately, and tapping pass in one must not hide the other's
			// button.
			View tapped = list.getAdapter().getView(1, null, list), last = list.getAdapter().getView(2, null, list);
			tapped.findViewById(R.id.sh_tongguo).performClick();
			assertEquals(View.INVISIBLE, tapped.findViewById(R.id.sh_tongguo).getVisibility());
			assertEquals(View.VISIBLE, last.findViewById(R.id.sh_tongguo).getVisibility());
		} finally {
			Rows.remove(server, "activityjoins", joins);
		}
	}

	@Test
	public void theServerRefusesASecondJoin() {
		startApp();
		logIn("13800000000", "123456");
		B2_3_1_huodongActivity event = openEvent();
		click(event, R.id.huodong_btn_canjia);
		// The adapter is kept so the wait below can tell when the list has been rebuilt after the
		// refused join.
		ListAdapter before = ((ListView) event.findViewById(R.id.b2_3_1_huodong_list)).getAdapter();
		type(event, R.id.huodong_et_liuyan, "再报一次");
		click(event, R.id.huodong_btn_tijiao);
		waitForToast("您已经参加过该活动");
		waitFor(() -> ((ListView) event.findViewById(R.id.b2_3_1_huodong_list)).getAdapter() != before);
		assertFalse(list(event, R.id.b2_3_1_huodong_list).contains("再报一次"));
	}

	@Test
	public void theOwnerSeesTheWorkItsSupportersAndNoButtons() {
		startApp();
		logIn("13800000000", "123456");
		// Work 2, owned by user 1 (the logged-in user) with rzzt 1, shows no decision buttons.
		B2_3_2_ZuopinRenzhengActivity work = openWork("2", "1", "1", "work2.wav");
		assertFalse(buttonsShown(work));
		String header = list(work, R.id.listView);
		for (String text : new String[] { "作品2", "导演", "发布人1", "2016-05-01", "一段短片" }) {
			assertTrue(header, header.contains(text));
		}
		// The header's texts come first, and the only supporter row ends the rendering.
		assertTrue(header, header.endsWith("|影迷小李 2026-11-20 通过 |"));
		ImageView picture = (ImageView) work.findViewById(R.id.image);
		waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.logo_default);
	}

	@Test
	public void aSupporterWithoutAPictureShowsNoneOfTheRowBefore() {
		// A second supporter with a picture gives row 2 a picture while row 1 has none.
		List<JSONObject> join = Rows.add(server, "workjoins", "{\"workid\": \"2\", \"username\": \"影迷小王\", \"picture\": \"upload/work2.png\", \"status\": \"1\", \"time\": \"2026-11-21 09:30:00\"}", 1);
		try {
			startApp();
			ListView list = (ListView) openWork("2", "1", "1", "work2.wav").findViewById(R.id.listView);
			// recycle binds row 2, then reuses its view for row 1, and the picture must not
			// remain.
			recycle(list.getAdapter(), list, 2, 1, R.id.qzimg);
		} finally {
			Rows.remove(server, "workjoins", join);
		}
	}

	@Test
	public void theVoicePlaysFromTheStandIn() throws Exception {
		String url = System.getProperty("showbusiness.server") + "/yingshiquanApp/data/upload/voide/work2.wav";
		// The MediaPlayer shadow needs media info. For the work's voice URL the duration in
		// milliseconds is frames × 1000 / frame rate read from the WAV header, so a 75-second file
		// gives 75000 and shows as 75''; other sources get null.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			if (!source.equals(DataSource.toDataSource(url))) {
				return null;
			}
			try (InputStream in = new BufferedInputStream(new URL(url).openStream())) {
				AudioFileFormat wav = AudioSystem.getAudioFileFormat(in);
				return new ShadowMediaPlayer.MediaInfo((int) (wav.getFrameLength() * 1000L / (long) wav.getFormat().getFrameRate()), 0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();
		// Each player's shadow is recorded in the order players are created, so the newest one can
		// be checked.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(shadow));
		B2_3_2_ZuopinRenzhengActivity work = openWork("2", "1", "1", "work2.wav");
		TextView length = (TextView) work.findViewById(R.id.voice_time);
		waitFor(() -> length.getText().toString().equals("75''"));

		click(work, R.id.zprz_luyin);
		ShadowMediaPlayer player = players.get(players.size() - 1);
		// Playback starts after an asynchronous prepare, so the test waits for STARTED.
		waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(DataSource.toDataSource(url), player.getDataSource());
		click(work, R.id.zprz_luyin);
		// A second tap stops the playback.
		assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
		// playing again plays a new player; none before it is left unreleased
		click(work, R.id.zprz_luyin);
		waitFor(() -> players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
		// Every earlier player must have reached END, the state after release.
		for (ShadowMediaPlayer old : players.subList(0, players.size() - 1)) {
			assertEquals(ShadowMediaPlayer.State.END, old.getState());
		}
	}

	@Test
	public void agreeIsRecordedOnceAndVetoRefusedAfterIt() {
		startApp();
		// Agreeing while logged out opens the login screen.
		click(openWork("1", "2", "0", "work1.wav"), R.id.agree);
		started(B5_1_LoginActivity.class);

		logIn("13800000000", "123456");
		B2_3_2_ZuopinRenzhengActivity work = openWork("1", "2", "0", "work1.wav");
		// Logged in as user 1, who doesn't own work 1 (user 2 does), with rzzt 0, so both buttons
		// show.
		assertTrue(buttonsShown(work));
		click(work, R.id.agree);
		waitForToast("认证成功");
		assertFalse(buttonsShown(work));
		// A copy that never changes, so the lambda below can read the screen while work is
		// reassigned.
		B2_3_2_ZuopinRenzhengActivity agreed = work;
		waitFor(() -> list(agreed, R.id.listView).contains("影迷小王 " + java.time.LocalDate.now() + " 通过 |"));
		work = openWork("1", "2", "0", "work1.wav");
		assertTrue(list(work, R.id.listView).contains("影迷小王 " + java.time.LocalDate.now() + " 通过 |"));
		// A veto after agreeing is refused by the server, and the buttons stay shown.
		click(work, R.id.veto);
		waitForToast("您已经认证过该作品");
		assertTrue(buttonsShown(work));
	}

	@Test
	public void decidedWorksShowTheirInfoButNoButtons() {
		// Status 1 and status 2 both count as decided: neither shows buttons, but the details list
		// is still shown.
		assertFalse(buttonsShown(openWork("2", "1", "1", "work2.wav")));
		B2_3_2_ZuopinRenzhengActivity work = openWork("3", "2", "2", "work3.wav");
		assertFalse(buttonsShown(work));
		assertTrue(work.findViewById(R.id.listView).isShown());
		assertTrue(list(work, R.id.listView).contains("作品3"));
	}
}
