/*
 * Drives the search tab and the filming-location page against the server's data. The main
 * activity, the search tab and its result grid are kept in fields, set by openSearch or by a test
 * itself. results counts the grid's children less two non-result ones, and tapResult offsets by
 * one to match. The tests type searches, switch category filters, page with the grid's last child
 * and open results by their kind. They also collect, uncollect and map a location, checking the
 * shared AppValue fields that these screens set.
 */
package com.tallevo.showbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.dodola.model.XListView;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.ui.B0_MainActivity;
import com.tallevo.showbusiness.ui.B1_1_ShiYingActivity;
import com.tallevo.showbusiness.ui.B1_2_XiangqingActivity;
import com.tallevo.showbusiness.ui.B2_2_ChangJingActivity;
import com.tallevo.showbusiness.ui.B2_3_MoreWebActivity;
import com.tallevo.showbusiness.ui.B2_SearchActivity;
import com.tallevo.showbusiness.ui.B4_FuJinActivity;
import com.tallevo.showbusiness.ui.B5_1_LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search tab and the filming-location page. */
public class SearchTest extends AppTest {

	private B0_MainActivity main;
	private B2_SearchActivity search;
	private XListView grid;

	/** Starts the app on the search tab once its hot words have loaded. */
	private void openSearch() {
		main = startApp();
		main.getTabHost().setCurrentTab(1);
		search = (B2_SearchActivity) currentTab(main);
		grid = (XListView) search.findViewById(R.id.pic_b2_goods_gv_list);
		ListView hot = (ListView) search.findViewById(R.id.b2_listview_goods);
		waitFor(() -> hot.getAdapter() != null);
	}

	/** Types the text and waits until the grid shows that many results. */
	private void searchFor(String text, int results) {
		type(search, R.id.pic_b2_et_search, text);
		waitFor(() -> results() == results);
	}

	private int results() {
		// Two children are not results: child 0, and the last child, which loads the next page. So
		// 6 children mean 4 results.
		return grid.getChildCount() - 2;
	}

	private void tapResult(int index) {
		// Result i is child i + 1. Idling the main looper runs whatever the click posted.
		assertTrue(grid.getChildAt(index + 1).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int icon(B2_2_ChangJingActivity location) {
		return StarTest.icon(location, R.id.b2_changjing_star_hui);
	}

	private B2_2_ChangJingActivity openLocation(Intent intent) {
		B2_2_ChangJingActivity location = Robolectric.buildActivity(B2_2_ChangJingActivity.class, intent).setup().get();
		// The page counts as loaded once its name text is not empty.
		waitFor(() -> ((TextView) location.findViewById(R.id.b2_changjing_xiangName)).length() > 0);
		return location;
	}

	@Test
	public void hotWordsLoadAndTappingOneSearchesIt() {
		openSearch();
		ListView hot = (ListView) search.findViewById(R.id.b2_listview_goods);
		// The first hot word is 长城 and there are four of them. Tapping it fills the search box and
		// gives four results, three of them checked by name.
		assertEquals("长城", hot.getAdapter().getItem(0));
		assertEquals(4, hot.getAdapter().getCount());
		hot.performItemClick(null, 0, 0);
		waitFor(() -> results() == 4);
		assertEquals("长城", text(search, R.id.pic_b2_et_search));
		String shown = texts(grid);
		for (String name : new String[] { "将军红色披风", "林将军战靴", "嘉峪关城楼" }) {
			assertTrue(shown, shown.contains(name));
		}
	}

	@Test
	public void typingBeforeTheHotWordsLoadGetsBothOnceAndAFailedSearchSaysSo() {
		main = startApp();
		main.getTabHost().setCurrentTab(1);
		search = (B2_SearchActivity) currentTab(main);
		grid = (XListView) search.findViewById(R.id.pic_b2_goods_gv_list);
		// Two keystrokes arrive before the hot words have loaded. Once every reply is drained, the
		// list must still hold four hot words and the grid four results.
		type(search, R.id.pic_b2_et_search, "长");
		type(search, R.id.pic_b2_et_search, "长城");
		ListView hot = (ListView) search.findViewById(R.id.b2_listview_goods);
		waitFor(() -> hot.getAdapter() != null);
		assertEquals(4, hot.getAdapter().getCount());
		drainReplies();
		assertEquals(4, results());

		// Offline, a new search shows the 请求数据失败！ toast.
		offline(() -> {
			type(search, R.id.pic_b2_et_search, "深圳");
			waitForToast("请求数据失败！");
		});
	}

	@Test
	public void typingSearchesInTheCategoryAndLoadMoreAddsTheNextPage() {
		openSearch();
		click(search, R.id.b2_et_search);
		searchFor("美人鱼", 4);
		// The last child loads the next page, which adds one result, taking 4 to 5.
		assertTrue(grid.getChildAt(grid.getChildCount() - 1).performClick());
		waitFor(() -> results() == 5);
		// past the last page nothing more is asked for or added
		searchFor("深圳", 1);
		assertTrue(grid.getChildAt(grid.getChildCount() - 1).performClick());
		drainReplies();
		assertEquals(1, results());
		// a new search starts again from the first page
		searchFor("长城", 4);
		// The pic_b2_goodsgrid_ll_shangpin filter narrows the four 长城 results to three, and
		// pic_b2_goodsgrid_ll_quanbu restores all four.
		click(search, R.id.pic_b2_goodsgrid_ll_shangpin);
		waitFor(() -> results() == 3);
		assertTrue(texts(grid).contains("将军红色披风"));
		click(search, R.id.pic_b2_goodsgrid_ll_quanbu);
		waitFor(() -> results() == 4);
		// A search with no results leaves the grid shown.
		searchFor("哈利波特", 0);
		assertTrue(grid.isShown());
	}

	@Test
	public void aResultOpensByItsKind() {
		openSearch();
		searchFor("长城", 4);
		tapResult(0);
		Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(B1_2_XiangqingActivity.class.getName(), goods.getComponent().getClassName());
		// Goods results start the detail screen with the id under the extra goosId.
		assertEquals("1", goods.getStringExtra("goosId"));

		click(search, R.id.pic_b2_goodsgrid_ll_dianying);
		waitFor(() -> results() == 1);
		// A movie result starts no screen. It switches to the B1_1_ShiYingActivity tab and leaves
		// the choice in AppValue: tag 1 with movie and movieid.
		tapResult(0);
		assertTrue(currentTab(main) instanceof B1_1_ShiYingActivity);
		assertEquals("1", AppValue.tag);
		assertEquals("长城", AppValue.movie);
		assertEquals("1", AppValue.movieid);

		// The search tab is selected again, since the movie tap left it. An actor result sets tag
		// 2 with actor and actorid.
		main.getTabHost().setCurrentTab(1);
		click(search, R.id.pic_b2_goodsgrid_ll_yanyuan);
		waitFor(() -> results() == 2);
		tapResult(0);
		assertTrue(currentTab(main) instanceof B1_1_ShiYingActivity);
		assertEquals("2", AppValue.tag);
		assertEquals("景甜", AppValue.actor);
		assertEquals("1", AppValue.actorid);
	}

	@Test
	public void aLocationLoadsAndItsMorePageComesFromTheStandIn() throws Exception {
		openSearch();
		searchFor("嘉峪关", 1);
		tapResult(0);
		// The page is built from the started intent by hand, as Robolectric does not create
		// started activities. Its texts are gathered from the whole window.
		B2_2_ChangJingActivity location = openLocation(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		String shown = texts(location.getWindow().getDecorView());
		for (String text : new String[] { "嘉峪关城楼", "长城", "景甜", "中国,甘肃,嘉峪关", "长城西端的关城" }) {
			assertTrue(shown, shown.contains(text));
		}
		// b1_weixuanzhong is the uncollected icon, as the collect test shows.
		assertEquals(R.drawable.b1_weixuanzhong, icon(location));

		click(location, R.id.b2_changjing_tv_more);
		B2_3_MoreWebActivity more = started(B2_3_MoreWebActivity.class);
		assertEquals("嘉峪关城楼", text(more, R.id.aytitle));
		String url = shadowOf((WebView) more.findViewById(R.id.xywebView)).getLastLoadedUrl();
		// The more page loads from the server's own address, so the same URL can be read back and
		// checked for the place's heading.
		assertTrue(url, url.startsWith(System.getProperty("showbusiness.server")));
		assertTrue(page(url).contains("<h3>嘉峪关城楼</h3>"));
	}

	@Test
	public void collectAndUncollectALocation() {
		startApp();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), B2_2_ChangJingActivity.class).putExtra("id", "2");
		// Logged out, the collect button opens the login screen instead.
		click(openLocation(intent), R.id.b2_changjing_b1_shoucang);
		started(B5_1_LoginActivity.class);

		logIn("13800000000", "123456");
		B2_2_ChangJingActivity location = openLocation(intent);
		assertEquals(R.drawable.b1_weixuanzhong, icon(location));
		click(location, R.id.b2_changjing_b1_shoucang);
		waitFor(() -> icon(location) == R.drawable.b1_xuanzhong);
		// A fresh page for the same id shows the collected icon, so the state outlives the page
		// that set it.
		assertEquals(R.drawable.b1_xuanzhong, icon(openLocation(intent)));

		ShadowToast.reset();
		click(location, R.id.b2_changjing_b1_shoucang);
		waitForToast("取消收藏");
		assertEquals(R.drawable.b1_weixuanzhong, icon(location));
		assertEquals(R.drawable.b1_weixuanzhong, icon(openLocation(intent)));
		// the same page collects again, then uncollects
		click(location, R.id.b2_changjing_b1_shoucang);
		waitFor(() -> icon(location) == R.drawable.b1_xuanzhong);
		ShadowToast.reset();
		click(location, R.id.b2_changjing_b1_shoucang);
		waitForToast("取消收藏");
	}

	@Test
	public void aLocationThatDidNotLoadSaysSoAndIgnoresTaps() {
		startApp();
		logIn("13800000000", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), B2_2_ChangJingActivity.class).putExtra("id", "99");
		B2_2_ChangJingActivity location = Robolectric.buildActivity(B2_2_ChangJingActivity.class, intent).setup().get();
		// Id 99 fails to load with 请求失败. The more, map and collect buttons must then do nothing,
		// and the page stays open.
		waitForToast("请求失败");
		click(location, R.id.b2_changjing_tv_more);
		click(location, R.id.b2_changjing_ll_map);
		click(location, R.id.b2_changjing_b1_shoucang);
		assertFalse(location.isFinishing());

		offline(() -> {
			// The same intent with id 1, sent offline, fails with the network toast instead.
			Robolectric.buildActivity(B2_2_ChangJingActivity.class, intent.putExtra("id", "1")).setup();
			waitForToast("请求数据失败！");
		});
	}

	@Test
	public void theMapButtonShowsThePlaceNearbyOrOpensTheRoute() {
		main = startApp();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), B2_2_ChangJingActivity.class).putExtra("id", "1");
		B2_2_ChangJingActivity location = openLocation(intent);
		// With no route extras, the map button writes the place into AppValue as four-decimal
		// strings and finishes the page. After the looper idles, the nearby tab is current.
		click(location, R.id.b2_changjing_ll_map);
		assertEquals("39.8017", AppValue.latitude);
		assertEquals("98.2900", AppValue.longtitude);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(location.isFinishing());
		assertTrue(currentTab(main) instanceof B4_FuJinActivity);

		// With start and end extras, the button reads 导航. The last transit route given to
		// BaiduMapRoutePlan carries the start from the extras and the end from the place.
		location = openLocation(intent.putExtra("start_latitude", 39.9).putExtra("start_longtitude", 116.4)
				.putExtra("end_latitude", 39.8017).putExtra("end_longtitude", 98.29));
		assertEquals("导航", text(location, R.id.b2_changjing_tv_tiao));
		click(location, R.id.b2_changjing_ll_map);
		RouteParaOption route = BaiduMapRoutePlan.getLastTransitRoute();
		assertEquals(39.9, route.getStartPoint().latitude, 0);
		assertEquals(98.29, route.getEndPoint().longitude, 0);
	}
}
