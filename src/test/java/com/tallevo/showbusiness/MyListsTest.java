/*
 * Tests the favourites, rewards and events screens of the personal centre, each opened through
 * ListScreens.open, which logs in user 1 and builds the screen the tapped item starts. Tests that
 * change server tables first take or add rows through backend.Rows and undo that in a finally
 * block, so the next test sees the tables as before. Favourites are added by calling the server
 * directly through call; the screen is then cycled from pause back to resume so that it reloads.
 * Assertions read the items of the adapter wrapped inside the list's HeaderViewListAdapter.
 */
package com.tallevo.showbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.ui.B1_2_XiangqingActivity;
import com.tallevo.showbusiness.ui.B2_2_ChangJingActivity;
import com.tallevo.showbusiness.ui.B3_2_XianShiHuoDong_XQAty;
import com.tallevo.showbusiness.ui.B5_1_MyHuoDongActivity;
import com.tallevo.showbusiness.ui.B5_1_MyJiangLiActivity;
import com.tallevo.showbusiness.ui.B5_1_MyShouCangActivity;
import com.tallevo.showbusiness.ui.B5_2_MyHuoDongIntroduces;
import com.tallevo.showbusiness.ui.B5_WoDe_ShangPinXQActivity;
import com.tallevo.showbusiness.utils.AesRsaUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Rows;

/** My favourites, my rewards and my events, from the personal centre. */
public class MyListsTest extends ListScreens {

	/** Sends a common/… request as the detail screens send it, signed by the logged-in user. */
	private static void call(String action, String id, String type) throws Exception {
		// The id is always sent, the type only when given; only the cancel request below passes
		// one.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		if (type != null) {
			map.put("type", type);
		}
		// The action name selects the server call. The map goes in encoded by AesRsaUtils.getMap,
		// with AesRsaUrl appended after it.
		String url = HttpAction.toServer("http://app-server.example//index.php?g=Portal&m=common&a=" + action
				+ "&parameters=" + AesRsaUtils.getMap(map) + AesRsaUtils.AesRsaUrl());
		// Passes only if the reply contains the quoted word success.
		assertTrue(page(url).contains("\"success\""));
	}

	/**
	 * position counts shown children, and child 0 is the header, so position 1 is the first row.
	 * Both the started screen's class and its string extra are checked.
	 */
	private static void assertOpens(ListView list, int position, Class<?> screen, String extra, String value) {
		list.performItemClick(list.getChildAt(position), position, position);
		Intent intent = next();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(value, intent.getStringExtra(extra));
	}

	/**
	 * Starts from an empty favourites list for user 1 and adds one of each kind: goods 4, location
	 * 2, a new treasure and a new event. It also adds treasure 999, which does not exist and must
	 * be left out, so four rows show. Each kind opens its own screen with its own extra key.
	 * Cancelling goods 4 with type "Goods" leaves three rows after a reload.
	 */
	@Test
	public void favouritesListEachKindOpenItsScreenAndLoseACancelledOne() throws Exception {
		// saved holds user 1's collections; finally puts them back after clearing the ones this
		// test made.
		List<JSONObject> saved = Rows.take(server, "collections", "userid", "1");
		// Rows.add with a count of 1 returns the created rows, so get(0) gives the new id.
		String treasure = Rows.add(server, "treasures", "{\"name\": \"景甜同款耳环\", \"description\": \"首映礼上戴的耳环\", "
				+ "\"picture\": \"upload/treasure.png\", \"price\": \"88.00\"}", 1).get(0).getString("id");
		String event = Rows.add(server, "limitedevents", "{\"name\": \"限时签名会\", \"description\": \"主演现场签名\", "
				+ "\"picture\": \"upload/event.png\", \"price\": \"0\"}", 1).get(0).getString("id");
		try {
			ActivityController<B5_1_MyShouCangActivity> screen = open(R.id.ll_myshoucang, B5_1_MyShouCangActivity.class);
			call("addGoodsCollection", "4", null);
			call("locationCollection", "2", null);
			call("addTreasuresCollection", treasure, null);
			call("addActivityCollection", event, null);
			call("addTreasuresCollection", "999", null);
			// The stop and restart make the screen load its list again; without them, the calls
			// made after opening would not show.
			screen.pause().stop().restart().start().resume();
			ListView list = (ListView) screen.get().findViewById(R.id.bbsc_list);
			waitFor(() -> rows(list).size() == 4);
			assertTrue(texts(list), texts(list).contains("航天员外套\n刘培强同款外套\n¥399.00\n深圳湾\n海边别墅的外景地。\n"
					+ "景甜同款耳环\n首映礼上戴的耳环\n¥88.00\n限时签名会\n主演现场签名\n查看更多"));

			assertOpens(list, 1, B1_2_XiangqingActivity.class, "goosId", "4");
			assertOpens(list, 2, B2_2_ChangJingActivity.class, "id", "2");
			assertOpens(list, 3, B5_WoDe_ShangPinXQActivity.class, "id", treasure);
			assertOpens(list, 4, B3_2_XianShiHuoDong_XQAty.class, "id", event);

			call("cancelGoodsCollection", "4", "Goods");
			screen.pause().stop().restart().start().resume();
			ListView shown = (ListView) screen.get().findViewById(R.id.bbsc_list);
			waitFor(() -> rows(shown).size() == 3);
			assertFalse(texts(shown).contains("航天员外套"));
		} finally {
			Rows.take(server, "collections", "userid", "1");
			Rows.putBack(server, "collections", saved);
			Rows.take(server, "treasures", "id", treasure);
			Rows.take(server, "limitedevents", "id", event);
		}
	}

	/**
	 * With 12 collections, the first page holds 10, and one load more must add exactly the other
	 * 2. The wait accepts 12 or more, so a repeated page (20 rows) still reaches the asserts. The
	 * identity set catches a bean added twice, and the count catches anything past 12.
	 */
	@Test
	public void favouritesLoadMoreAddsOnlyTheNextPage() {
		List<JSONObject> saved = Rows.take(server, "collections", "userid", "1");
		Rows.add(server, "collections", "{\"userid\": \"1\", \"type\": \"Goods\", \"targetid\": \"1\"}", 12);
		try {
			ListView list = (ListView) open(R.id.ll_myshoucang, B5_1_MyShouCangActivity.class).get().findViewById(R.id.bbsc_list);
			waitFor(() -> rows(list).size() == 10);
			loadMore(list);
			waitFor(() -> rows(list).size() >= 12);
			assertDistinct(rows(list));
			assertEquals(12, rows(list).size());
		} finally {
			Rows.take(server, "collections", "userid", "1");
			Rows.putBack(server, "collections", saved);
		}
	}

	/**
	 * Both reward lists load when the screen opens; checking the other tab's radio button shows
	 * the second list.
	 */
	@Test
	public void rewardsForOrdersAndOtherRewards() {
		B5_1_MyJiangLiActivity screen = open(R.id.ll_myjiangli, B5_1_MyJiangLiActivity.class).get();
		ListView orders = (ListView) screen.findViewById(R.id.buy_list);
		ListView others = (ListView) screen.findViewById(R.id.other_list);
		waitFor(() -> rows(orders).size() > 0 && rows(others).size() > 0);
		assertTrue(texts(orders), texts(orders).contains("富商皮鞋\n奖励影币：5个\n奖励粉币：50个\n2016-11-15 10:00:00\n"
				+ "将军红色披风\n奖励粉币：30个\n2016-11-12 10:00:00\n"));
		((RadioButton) screen.findViewById(R.id.tab_jl_other)).setChecked(true);
		waitFor(() -> texts(others).contains("每日签到\n奖励影币：1个\n奖励粉币：10个\n2016-11-01 08:00:00\n"));
	}

	/**
	 * Adds 15 order rewards and 15 other rewards for user 1, and each tab's first page holds 15.
	 * The user already has 2 order rewards and 1 other reward, so load more gives 15 + 2 = 17
	 * orders and 15 + 1 = 16 others.
	 */
	@Test
	public void rewardsLoadMoreInEachTab() {
		List<JSONObject> more = Rows.add(server, "rewards", "{\"userid\": \"1\", \"kind\": \"order\", \"name\": \"加页奖励\", \"powdercoin\": \"1\"}", 15);
		more.addAll(Rows.add(server, "rewards", "{\"userid\": \"1\", \"kind\": \"other\", \"name\": \"加页奖励\", \"powdercoin\": \"1\"}", 15));
		try {
			B5_1_MyJiangLiActivity screen = open(R.id.ll_myjiangli, B5_1_MyJiangLiActivity.class).get();
			ListView orders = (ListView) screen.findViewById(R.id.buy_list);
			ListView others = (ListView) screen.findViewById(R.id.other_list);
			waitFor(() -> rows(orders).size() == 15 && rows(others).size() == 15);
			loadMore(orders);
			waitFor(() -> rows(orders).size() == 17);
			((RadioButton) screen.findViewById(R.id.tab_jl_other)).setChecked(true);
			loadMore(others);
			waitFor(() -> rows(others).size() == 16);
		} finally {
			// Removes exactly the 30 rows added here and keeps the rows that were there before.
			Rows.remove(server, "rewards", more);
		}
	}

	@Test
	public void myEventsFromThePersonalCentreOpenTheirDetail() {
		ListView list = (ListView) open(R.id.rl_b5_wode_myhuodong, B5_1_MyHuoDongActivity.class).get().findViewById(R.id.cylist);
		waitFor(() -> rows(list).size() > 0);
		assertTrue(texts(list), texts(list).contains("长城首映见面会\n与主创一起看首映。\n2026-12-20\n"));
		// Row 1 is the event with id 1, which its detail receives under the "activitieid" key.
		assertOpens(list, 1, B5_2_MyHuoDongIntroduces.class, "activitieid", "1");
	}

	@Test
	public void myEventsEmptyAndLoadMore() {
		List<JSONObject> joins = Rows.take(server, "activityjoins", "userid", "1");
		try {
			B5_1_MyHuoDongActivity screen = open(R.id.rl_b5_wode_myhuodong, B5_1_MyHuoDongActivity.class).get();
			// With no joins, the empty-state view shows and the list is gone.
			waitFor(() -> screen.findViewById(R.id.nocyhd).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, screen.findViewById(R.id.cylist).getVisibility());

			Rows.add(server, "activityjoins", "{\"userid\": \"1\", \"activeid\": \"1\"}", 17);
			// Runs open from the start again, with a fresh app and login, so the 17 new joins
			// load: 15 on the first page and 2 after load more.
			ListView list = (ListView) open(R.id.rl_b5_wode_myhuodong, B5_1_MyHuoDongActivity.class).get().findViewById(R.id.cylist);
			waitFor(() -> rows(list).size() == 15);
			loadMore(list);
			waitFor(() -> rows(list).size() == 17);
		} finally {
			Rows.take(server, "activityjoins", "userid", "1");
			Rows.putBack(server, "activityjoins", joins);
		}
	}

	/** Needs issue 5's activitie/queryActivitieInfo and queryActivitieJoinList (the events stand-in). */
	@Test
	public void eventDetailAndItsParticipants() {
		// Builds the detail directly from an intent that carries only the event id, with no list
		// screen before it. The wait covers both the participants adapter and the participant
		// count text.
		startApp();
		Intent intent = new Intent().putExtra("activitieid", "1");
		B5_2_MyHuoDongIntroduces detail = Robolectric.buildActivity(B5_2_MyHuoDongIntroduces.class, intent).setup().get();
		ListView participants = (ListView) detail.findViewById(R.id.hdjslist);
		waitFor(() -> participants.getAdapter() != null && texts(detail.findViewById(R.id.jsrs)).length() > 0);
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("长城首映见面会\n时间：\n2026-12-20\n地点：\n北京市东城区\n限50人参加\n与主创一起看首映。\n"));
		assertTrue(texts(participants), texts(participants).contains("影迷小王\nLV5\n想和主创合影\n2026-12-01\n"));

		// putExtra overwrites the id on the same intent after the first detail was built from it.
		// For the unknown event 99, the wait is for the latest dialog to close, after which the
		// name view stays empty.
		B5_2_MyHuoDongIntroduces gone = Robolectric.buildActivity(B5_2_MyHuoDongIntroduces.class, intent.putExtra("activitieid", "99")).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(gone, R.id.jshdname));
	}
}
