/*
 * Drives the home feed screen under Robolectric and checks what it lists against the test server's
 * rows. The feed is read as goods ids from the static adapter B1_1_ShiYingActivity.shoes, which
 * every instance shares, and waits poll until those ids equal an expected "[a, b]" string. Drags,
 * scrolls and taps are built here, and the main looper's clock is advanced by hand with settle.
 * Static state set outside the screen, the AppValue fields and the main activity's handler,
 * filters the feed as other screens would.
 */
package com.tallevo.showbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B1_1_ShoesBean;
import com.tallevo.showbusiness.fragment.B2_ShiYing_ShoesFragment;
import com.tallevo.showbusiness.ui.B0_MainActivity;
import com.tallevo.showbusiness.ui.B1_1_ShiYingActivity;
import com.tallevo.showbusiness.ui.B1_2_XiangqingActivity;
import com.tallevo.showbusiness.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Rows;

/** The home feed: categories and pages, the film and star strips, a row's collect and share, filters from elsewhere. */
public class GoodsTest extends AppTest {

	/**
	 * Casts the main activity's current tab to the feed screen and waits until the feed lists at
	 * least one id, so each test starts from a loaded first page.
	 */
	static B1_1_ShiYingActivity home(B0_MainActivity main) {
		B1_1_ShiYingActivity home = (B1_1_ShiYingActivity) currentTab(main);
		waitFor(() -> feed(home).size() > 0);
		return home;
	}

	/** The ids of the goods the feed lists. */
	static List<String> feed(B1_1_ShiYingActivity home) {
		// Reads the static adapter, not the list's own one. While the ListView has no adapter yet,
		// the loop body never runs and an empty list comes back, which keeps callers' waits
		// polling.
		List<String> ids = new ArrayList<String>();
		for (int i = 0; ((ListView) home.findViewById(R.id.lv)).getAdapter() != null && i < B1_1_ShiYingActivity.shoes.getCount(); i++) {
			ids.add(((B1_1_ShoesBean) B1_1_ShiYingActivity.shoes.getItem(i)).getId());
		}
		return ids;
	}

	/**
	 * Compares against List.toString, so ids must be written as "[1, 2, 4, 5]", with ", " between
	 * them and no quotes.
	 */
	static void waitForFeed(B1_1_ShiYingActivity home, String ids) {
		waitFor(() -> feed(home).toString().equals(ids));
	}

	/** Takes the step and waits until the feed holds the rows of the refresh it started. */
	static void refreshed(Runnable step) {
		// Expects at least one row already. The first bean is kept by reference and compared with
		// !=, so a refresh that returns the same ids still counts once a new bean object sits at
		// position 0.
		Object first = B1_1_ShiYingActivity.shoes.getItem(0);
		step.run();
		// isEmpty is checked first, so getItem(0) is only read while rows exist, for example while
		// the adapter is cleared mid-refresh.
		waitFor(() -> !B1_1_ShiYingActivity.shoes.isEmpty() && B1_1_ShiYingActivity.shoes.getItem(0) != first);
	}

	/** A finger drag across the view, slow enough not to fling. */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		// Every event shares the down time t. Ten moves follow, 100 ms apart, each a tenth of the
		// way: drag(list, 100, 50, 100, 400) puts move 3 at y = 50 + 350 * 3 / 10 = 155. The up
		// comes at t + 2000, a full second after the last move, at the end point.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x1, y1, 0));
		// The condition is always true, so waitFor is called for what it does between checks, not
		// for any state.
		waitFor(() -> true);
	}

	/** Scrolls the list to its end, where it loads more, or back to its top. */
	static void scroll(ListView list, boolean toEnd) {
		// Takes at most 30 steps of 200 px (6000 px) in either direction, and stops early once the
		// last visible position reaches count - 1 or the first reaches 0. The list must itself
		// implement OnScrollListener, or the cast below throws; the idle state is delivered by
		// hand as the end of the scroll.
		for (int i = 0; i < 30 && (toEnd ? list.getLastVisiblePosition() < list.getCount() - 1 : list.getFirstVisiblePosition() > 0); i++) {
			list.scrollListBy(toEnd ? 200 : -200);
		}
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Lets the main looper's clock run on, so that layouts and delayed messages happen. */
	static void settle(long millis) {
		// Advances the main looper's clock by millis and runs the messages due within it;
		// settle(100), for instance, lets a 100 ms delayed message run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void tap(AdapterView<?> list, int position) {
		// The same number serves as child index, position and id, and getChildAt counts shown
		// children including the header. The two agree only at the top of the list: on the feed
		// [1, 2, 4, 5], with the header at child 0, tap(list, 3) hits the third item, id 4.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	static String nextScreen() {
		Intent intent = next();
		// An explicit intent yields its component's short class name, such as
		// ".ui.B5_1_LoginActivity"; an implicit one yields its action.
		return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
	}

	static int picture(View view, int id) {
		// Reads the resource id Robolectric recorded when the ImageView's drawable was created, so
		// tests compare R.drawable ids rather than pixels.
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static List<JSONObject> rows(String table, String field, String value) {
		return Rows.where(server, table, field, value);
	}

	/**
	 * The first page lists ids 1, 2, 4 and 5. Scrolling to the end loads a second page holding 6,
	 * and the pull-down drag (y 50 to 400) reloads only the first page. A further end scroll past
	 * the last page brings the footer text back. The third subcategory filters to [2, 5]; the
	 * second category gives [3] and rebuilds the subcategory row.
	 */
	@Test
	public void feedShowsCategoriesPagesAndRefreshes() {
		B1_1_ShiYingActivity home = home(startApp());
		assertEquals("[1, 2, 4, 5]", feed(home).toString());
		ViewGroup tab1 = (ViewGroup) home.findViewById(R.id.tab1);
		ViewGroup tab2 = (ViewGroup) home.findViewById(R.id.tab2);
		assertEquals("服装\n配饰\n", texts(tab1));
		assertEquals("全部\n外套\n鞋子\n", texts(tab2));
		ListView list = (ListView) home.findViewById(R.id.lv);
		assertTrue(texts(list).contains("长城\n同款\n景甜\n林将军同款红色披风\n收藏\n分享\n"));

		scroll(list, true);
		waitForFeed(home, "[1, 2, 4, 5, 6]");
		scroll(list, false);
		drag(list, 100, 50, 100, 400);
		waitForFeed(home, "[1, 2, 4, 5]");
		scroll(list, true);
		waitForFeed(home, "[1, 2, 4, 5, 6]");
		scroll(list, true);
		assertTrue("past the last page the footer is free again", texts(list).endsWith("查看更多\n"));

		tab2.getChildAt(2).performClick();
		// This scroll lands while the filter request is pending. The exact wait on "[2, 5]" then
		// shows that the reply replaced the rows and that no unfiltered page was added.
		scroll(list, false); // the user scrolls on before the reply
		waitForFeed(home, "[2, 5]");
		tab1.getChildAt(1).performClick();
		waitForFeed(home, "[3]");
		assertEquals("全部\n项链\n", texts(tab2));
	}

	/**
	 * The left button opens the film strip, which horizontal drags page through: two films on the
	 * first page, one on the second, and a backward drag on the first page stays put. Search
	 * narrows the strip, and tapping a film filters the feed and sets the film label. The right
	 * button opens the star strip.
	 */
	@Test
	public void filmAndStarStripsPageSearchAndFilterTheFeed() {
		B1_1_ShiYingActivity home = home(startApp());
		HorizontalListView strip = (HorizontalListView) home.findViewById(R.id.gallery);
		click(home, R.id.left);
		// the tap and its emptied search field (watched twice) send three requests: let all answer, as a user would
		waitFor(() -> texts(strip).equals("长城\n美人鱼\n") && server.quietFor(300));
		drag(strip, 300, 20, 20, 20);
		waitFor(() -> texts(strip).equals("流浪地球\n"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.rlSearch).getVisibility());
		drag(strip, 20, 20, 300, 20);
		waitFor(() -> texts(strip).equals("长城\n美人鱼\n"));
		drag(strip, 20, 20, 300, 20);
		drag(strip, 300, 20, 20, 20);
		waitFor(() -> texts(strip).equals("流浪地球\n"));

		click(home, R.id.rlaa);
		type(home, R.id.et, "没有");
		waitFor(() -> texts(strip).isEmpty() && server.quietFor(300));
		type(home, R.id.et, "长");
		waitFor(() -> texts(strip).equals("长城\n") && server.quietFor(300));
		tap(strip, 0);
		waitForFeed(home, "[1, 5, 6]");
		assertEquals("长城", text(home, R.id.tvMovie));
		click(home, R.id.left);
		click(home, R.id.left);
		waitFor(() -> texts(strip).equals("流浪地球\n"));
		tap(strip, 0);
		waitForFeed(home, "[4]");
		assertEquals("流浪地球", text(home, R.id.tvMovie));

		click(home, R.id.right);
		waitFor(() -> texts(strip).equals("吴京\n"));
		// The star filter leaves the ids at [4], so only a new first bean proves its reply
		// arrived. The same holds for ibMovie, which restores the label but keeps the star filter.
		refreshed(() -> tap(strip, 0));
		waitForFeed(home, "[4]");
		refreshed(() -> click(home, R.id.ibMovie));
		assertEquals("电影", text(home, R.id.tvMovie));
		waitForFeed(home, "[4]");
		// actorMovie clears the star filter, which brings back the full first page.
		click(home, R.id.actorMovie);
		waitForFeed(home, "[1, 2, 4, 5]");

		click(home, R.id.left);
		click(home, R.id.left);
		click(home, R.id.rlaa);
		click(home, R.id.tvquxiao);
		EditText search = (EditText) home.findViewById(R.id.et);
		// After the search is cancelled, the hint is again the default film label shown above.
		assertEquals("电影", search.getHint().toString());
		assertEquals(1, search.getMaxLines());
	}

	/**
	 * The tall h2000dp screen lays out enough rows for the star loop. Collecting while logged out
	 * opens the login screen. After login, collect stars row 1 alone, writes one collections row
	 * for target 1, and the star survives a pull-to-refresh. A second press removes both. Share on
	 * row 2 passes that goods' two texts and a link.
	 */
	@Test
	@Config(qualifiers = "h2000dp")
	public void collectUncollectAndShareFromAFeedRow() {
		B1_1_ShiYingActivity home = home(startApp());
		ListView list = (ListView) home.findViewById(R.id.lv);
		list.getChildAt(1).findViewById(R.id.shiying_shoucang).performClick();
		assertEquals(".ui.B5_1_LoginActivity", nextScreen());
		refreshed(() -> logIn("13800000000", "123456"));
		waitForFeed(home, "[1, 2, 4, 5]");

		list.getChildAt(1).findViewById(R.id.shiying_shoucang).performClick();
		settle(100);
		waitForToast("收藏成功");
		assertEquals(R.drawable.b1_xuanzhong, picture(list.getChildAt(1), R.id.shiying_star_hui));
		// Checks the rows after the starred one, up to the first child with no star view.
		for (int i = 2; i < list.getChildCount() && list.getChildAt(i).findViewById(R.id.shiying_star_hui) != null; i++) {
			assertEquals(R.drawable.b1_weixuanzhong, picture(list.getChildAt(i), R.id.shiying_star_hui));
		}
		// Child 1 is the first goods row, id 1, because child 0 is the header.
		assertEquals(1, rows("collections", "targetid", "1").size());
		refreshed(() -> drag(list, 100, 50, 100, 400));
		settle(100);
		scroll(list, false); // the collapsed refresh header back in view
		assertEquals(R.drawable.b1_xuanzhong, picture(list.getChildAt(1), R.id.shiying_star_hui));

		list.getChildAt(1).findViewById(R.id.shiying_shoucang).performClick();
		waitForToast("取消收藏成功");
		settle(100);
		assertEquals(R.drawable.b1_weixuanzhong, picture(list.getChildAt(1), R.id.shiying_star_hui));
		assertTrue(rows("collections", "targetid", "1").isEmpty());

		list.getChildAt(2).findViewById(R.id.shiying_fenxiang).performClick();
		assertEquals("富商皮鞋\n刘轩同款皮鞋\nhttp://sharesdk.cn", shared());
	}

	@Test
	public void feedFilteredFromTheSearchAndFromTheDetail() {
		B0_MainActivity main = startApp();
		B1_1_ShiYingActivity home = home(main);
		main.getTabHost().setCurrentTab(1);
		// The values are set before the message is sent, so they are in place whenever the message
		// is handled.
		AppValue.movie = "长城";
		AppValue.movieid = "1";
		AppValue.tag = "1";
		B0_MainActivity.mHandler.sendEmptyMessage(4);
		waitForFeed(home, "[1, 5, 6]");
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertEquals("长城", text(home, R.id.tvMovie));
		click(home, R.id.ibMovie);
		waitForFeed(home, "[1, 2, 4, 5]");

		tap((ListView) home.findViewById(R.id.lv), 3);
		Intent open = next();
		B1_2_XiangqingActivity detail = Robolectric.buildActivity(B1_2_XiangqingActivity.class, open).setup().get();
		waitFor(() -> text(detail, R.id.rzxq_tv_name).equals("流浪地球"));
		click(detail, R.id.rzxq_director);
		assertTrue(detail.isFinishing());
		// Hands the detail's result back with the request intent, as an activity result. That
		// filters the feed to [4] and sets the star label.
		shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		waitForFeed(home, "[4]");
		assertEquals("吴京", text(home, R.id.tvYanYuan));
	}

	/**
	 * Runs the fragment in a plain FragmentActivity with no feed screen around it. Its rows open
	 * the detail with the id under the "goosId" key.
	 */
	@Test
	public void shoesFragmentLoadsPagesAndOpensTheDetail() {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity host = controller.get();
		B2_ShiYing_ShoesFragment shoes = new B2_ShiYing_ShoesFragment("11", "1");
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shoes).commit();
		waitFor(() -> host.findViewById(R.id.quanbuList) != null && ((ListView) host.findViewById(R.id.quanbuList)).getAdapter() != null);
		ListView list = (ListView) host.findViewById(R.id.quanbuList);
		assertTrue(texts(list).contains("林将军同款红色披风"));
		tap(list, 2);
		Intent open = next();
		assertEquals("4", open.getStringExtra("goosId"));

		// Collect stars the tapped row, not the row bound last; the system can recreate the fragment.
		startApp();
		newUser();
		// Binds position 2 without attaching it, so the adapter's last binding is not the row
		// clicked next.
		list.getAdapter().getView(2, null, list);
		list.getChildAt(1).findViewById(R.id.shiying_shoucang).performClick();
		assertEquals(R.drawable.shoucangwei1, picture(list.getChildAt(1), R.id.shiying_star_hui));
		waitForToast("收藏成功");
		// Removes the collection made above, so later tests start without it.
		Rows.take(server, "collections", "targetid", "1");
		// recreate rebuilds the host and its fragment; the wait shows that the new list loads its
		// rows again.
		FragmentActivity again = controller.recreate().get();
		waitFor(() -> again.findViewById(R.id.quanbuList) != null && texts(again.findViewById(R.id.quanbuList)).contains("林将军同款红色披风"));
	}
}
