/*
 * Drives the film screen with Robolectric against the server's data: the film helper builds the
 * screen for a movie id and waits until its crew grid, its item grid and its director text are all
 * filled. Most tests start from that helper and follow taps into the progress screen and the
 * claimable-items screen, checking texts, colours, paging and the goods screen a row opens. One
 * progress test builds its screen directly. One test edits goods rows the server object holds
 * before anything loads, and its finally block restores the two picture values so later tests see
 * the usual data.
 */
package com.tallevo.showbusiness;

import static com.tallevo.showbusiness.StarTest.drag;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.showbusiness.ui.B1_2_XiangqingActivity;
import com.tallevo.showbusiness.ui.B4_2_pszActivity;
import com.tallevo.showbusiness.ui.B4_FileProgess;
import com.alibaba.fastjson.JSONObject;
import com.tallevo.showbusiness.ui.B4_RenLing_MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Rows;

/** The film page (opened by the goods detail's crew link), its progress and its claimable items. */
public class FilmTest extends AppTest {

	/** The film page as the goods detail's click_juzu opens it, once its three parts have loaded. */
	private static B4_2_pszActivity film(String movieId, int crew, int items) {
		// startApp runs before the activity is built, and the movie id travels in the movieId
		// extra that the screen reads.
		startApp();
		B4_2_pszActivity film = Robolectric.buildActivity(B4_2_pszActivity.class,
				new Intent().putExtra("movieId", movieId)).setup().get();
		// The crew, items and film details fill separately, so all three are awaited together; for
		// example film("1", 2, 2) returns once both grids hold two cells and the director line has
		// text.
		waitFor(() -> ((GridView) film.findViewById(R.id.psz_juzu)).getCount() == crew
				&& ((GridView) film.findViewById(R.id.psz_renling)).getCount() == items
				&& !text(film, R.id.psz_director).isEmpty());
		return film;
	}

	@Test
	public void filmPageShowsTheFilmItsCrewAndItsItems() {
		B4_2_pszActivity film = film("1", 2, 2);
		assertEquals("长城", text(film, R.id.psz_name));
		assertEquals("导演：张艺谋", text(film, R.id.psz_director));
		assertEquals("古代长城上的守卫之战。", text(film, R.id.psz_descr));
		GridView items = (GridView) film.findViewById(R.id.psz_renling);
		// A null convertView makes the adapter build a fresh item view, and its picture arrives
		// later, so the test waits for the drawable rather than asserting it at once.
		View item = items.getAdapter().getView(0, null, items);
		waitFor(() -> ((ImageView) item.findViewById(R.id.renlingwpitem_goods)).getDrawable() != null);
	}

	@Test
	public void progressShowsEachStageInItsColours() {
		click(film("1", 2, 2), R.id.psz_progress);
		B4_FileProgess progress = started(B4_FileProgess.class);
		LinearLayout stages = (LinearLayout) progress.findViewById(R.id.progess);
		// Stages are added as the progress reply is handled, and movie 1 has four of them, so the
		// count is the signal that they are all present.
		waitFor(() -> stages.getChildCount() == 4);
		assertEquals("古代长城上的守卫之战。", text(progress, R.id.plotIntroduction));
		assertEquals("甘肃嘉峪关嘉峪关城楼", text(progress, R.id.sceneIntroduction));
		// The regex strips the three title labels so only the values stay, one per line, each
		// followed by a newline.
		assertEquals("2014年\n03月\n开机\n甘肃嘉峪关\n景甜\n", texts(stages.getChildAt(0)).replaceAll("(进度|地点|主演)：\n", ""));
		// One colour per stage index, in the order blue, green, violet, green; each label and
		// value inside a stage must carry its stage's colour.
		int[] colours = { R.color.textBlue, R.color.textGreen, R.color.textViolet, R.color.textGreen };
		for (int i = 0; i < 4; i++) {
			for (int id : new int[] { R.id.speedTitle, R.id.speed, R.id.placeTitle, R.id.place, R.id.personTitle, R.id.person }) {
				assertEquals(progress.getResources().getColor(colours[i]),
						((TextView) stages.getChildAt(i).findViewById(id)).getCurrentTextColor());
			}
		}
		assertEquals("2016年\n12月\n上映\n全国影院\n景甜\n", texts(stages.getChildAt(3)).replaceAll("(进度|地点|主演)：\n", ""));
		ImageView poster = (ImageView) progress.findViewById(R.id.filmPicture);
		// The poster is waited on until its intrinsic width equals the screen width, not merely
		// until some drawable is present.
		waitFor(() -> poster.getDrawable().getIntrinsicWidth() == progress.getResources().getDisplayMetrics().widthPixels);
	}

	@Test
	public void progressWithoutAPosterKeepsTheAppRunning() {
		// A copy-on-write list, because the handler can add to it from another thread while the
		// test thread reads it.
		List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Crashes on any thread are recorded here instead of being lost; the finally block puts
		// back the previous handler for later tests.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			// The picture extra is an empty string, so the screen has no poster address to load.
			B4_FileProgess progress = Robolectric.buildActivity(B4_FileProgess.class,
					new Intent().putExtra("movieId", "1").putExtra("picture", "")).setup().get();
			waitFor(() -> ((LinearLayout) progress.findViewById(R.id.progess)).getChildCount() == 4);
			// Pending replies are drained after the stages appear, so any crash they cause is
			// already recorded when the list is checked.
			drainReplies();
			// Comparing against "[]" as text makes a failing run print the recorded exceptions.
			assertEquals("[]", crashes.toString());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void claimableItemsPageAndOpenTheirGoods() {
		click(film("2", 2, 4), R.id.psz_more);
		B4_RenLing_MoreActivity more = started(B4_RenLing_MoreActivity.class);
		ListView list = (ListView) more.findViewById(R.id.cylist1);
		// 15 + 2 is fifteen items on the first page plus a header row at position 0 and a footer
		// row last, which is why item 1 sits at position 1.
		waitFor(() -> list.getCount() == 15 + 2);
		// A drag must leave the list consistent: its count must match its adapter and settle back
		// at the same first page.
		drag(list);
		assertEquals(list.getAdapter().getCount(), list.getCount());
		waitFor(() -> list.getCount() == 15 + 2);
		assertEquals("找出刘轩皮鞋的品牌\n5\n5\n", texts(list.getAdapter().getView(1, null, list)).replaceAll("(影币|粉币)奖励：\n", ""));

		// The second page adds one item, giving 16 items plus the two extra rows.
		loadMore(list);
		waitFor(() -> list.getCount() == 16 + 2);
		// The second tap finds nothing more. The condition passes at once, and the following
		// assertion checks that the count is still 16 + 2.
		loadMore(list);
		waitFor(() -> true);
		assertEquals(16 + 2, list.getCount());
		assertEquals("拍下同款项链的照片\n20\n5\n", texts(list.getAdapter().getView(16, null, list)).replaceAll("(影币|粉币)奖励：\n", ""));

		// Position 16 is the sixteenth item; tapping it starts the goods detail with that item's
		// goods id, 3, in the goosId extra.
		list.performItemClick(list.getAdapter().getView(16, null, list), 16, 16);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(B1_2_XiangqingActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("goosId"));
	}

	/** Item rows show their own first picture, or none of the row before. */
	@Test
	public void itemRowsShowTheirOwnPicture() {
		// The rows are changed in place: goods 2 loses picture2 and goods 3 its first picture, so
		// rows with and without pictures are shown next to each other.
		JSONObject shoes = Rows.where(server, "goods", "id", "2").get(0), necklace = Rows.where(server, "goods", "id", "3").get(0);
		shoes.put("picture2", "");
		necklace.put("picture", "");
		try {
			B4_2_pszActivity film = film("2", 2, 4);
			GridView grid = (GridView) film.findViewById(R.id.psz_renling);
			// recycle takes the adapter, the view, two positions and the picture view's id. The
			// list's positions are one higher than the grid's because of its header row.
			recycle(grid.getAdapter(), grid, 0, 1, R.id.renlingwpitem_picture);
			click(film, R.id.psz_more);
			ListView more = (ListView) started(B4_RenLing_MoreActivity.class).findViewById(R.id.cylist1);
			waitFor(() -> more.getCount() == 15 + 2);
			recycle(more.getAdapter(), more, 1, 2, R.id.rlwp_more_pic);
		} finally {
			// Restores the values used by the other tests.
			shoes.put("picture2", "upload/goods2b.png");
			necklace.put("picture", "upload/goods3.png");
		}
	}

	/** Taps the list's footer, "查看更多". */
	private static void loadMore(ListView list) {
		// The footer is the last row, at getCount() - 1. A fresh view is built for it and its link
		// is found by its text.
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		find(footer, "查看更多").performClick();
	}

	/**
	 * Searches depth-first from view for the first TextView whose text equals text, and returns
	 * null when none matches, so a missing link makes loadMore throw a NullPointerException.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
