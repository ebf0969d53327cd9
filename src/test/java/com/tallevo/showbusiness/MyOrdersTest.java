/*
 * Tests the orders screen, whose unpaid and paid tabs are two ListViews filled at opening, and the
 * applications screen. openOrders sets the orders, unpaid and paid fields that showPaid and the
 * tests read, so it must run first; calling it again opens a fresh screen and replaces them.
 * Payment goes through StarTest.pay, whose result is read as a JSONObject charge. Rows added to
 * the orders and applications tables are removed in finally blocks.
 */
package com.tallevo.showbusiness;

import static com.tallevo.showbusiness.StarTest.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.tallevo.showbusiness.data.B5_DingDanWeiFuKuanBeanItem;
import com.tallevo.showbusiness.ui.B5_1_MyApply;
import com.tallevo.showbusiness.ui.B5_1_MyDingDanActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Rows;

/** My orders (unpaid and paid tabs) and My applications, from the personal centre. */
public class MyOrdersTest extends ListScreens {

	private B5_1_MyDingDanActivity orders;
	private ListView unpaid, paid;

	private void openOrders() {
		orders = open(R.id.rl_b5_wode_mydingdan, B5_1_MyDingDanActivity.class).get();
		unpaid = (ListView) orders.findViewById(R.id.dingdan_lv_weifukuan);
		paid = (ListView) orders.findViewById(R.id.dingdan_lv_yifukuan);
		// Both tabs must have rows before the paid tab is shown, because both load when the screen
		// opens.
		waitFor(() -> rows(unpaid).size() > 0 && rows(paid).size() > 0);
	}

	private void showPaid() {
		((RadioButton) orders.findViewById(R.id.tab_yifukuan)).setChecked(true);
		// More than two children means at least one order row besides the list's header and
		// footer.
		waitFor(() -> paid.getChildCount() > 2);
	}

	@Test
	public void unpaidAndPaidTabsListTheUsersOwnOrders() {
		openOrders();
		String cape = texts(row(unpaid, "将军红色披风"));
		// The countdown at the start changes with the clock, so the row is matched by a pattern.
		// The total of 518.0 is 2 items at 259.00.
		assertTrue(cape, cape.matches("\\d+天\\d+小时\\d+分\\d+秒\n将军红色披风\n林将军同款红色披风\n  ￥259.00\n共计2件商品\n合计: ￥518.0\n删除订单\n支付\n"));
		assertTrue(texts(row(unpaid, "富商皮鞋")).endsWith("富商皮鞋\n刘轩同款皮鞋\n  ￥599.00\n共计1件商品\n合计: ￥599.0\n删除订单\n订单失效\n"));
		// Orders 1 and 3 must be listed; order 6 must not.
		assertTrue(ids(unpaid).containsAll(Arrays.asList("1", "3")));
		assertFalse(ids(unpaid).contains("6"));

		showPaid();
		assertEquals("将军红色披风\n林将军同款红色披风\n  ￥299.00\n共计1件商品\n合计: ￥299.0\n删除订单\n已申请\n已收货\n",
				texts(row(paid, "将军红色披风")));
		assertEquals(Arrays.asList("4", "5"), ids(paid));
	}

	/**
	 * Every row in either tab is cast to B5_DingDanWeiFuKuanBeanItem; any other item type would
	 * throw.
	 */
	private static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<String>();
		for (Object order : rows(list)) {
			ids.add(((B5_DingDanWeiFuKuanBeanItem) order).getId());
		}
		return ids;
	}

	/**
	 * Resetting the toasts makes the latest toast the expired order's message, and no screen may
	 * start for that order. Paying the two-item order sends its order number and an amount of
	 * 51800, which is the 518.0 total times 100.
	 */
	@Test
	public void payAnUnpaidOrderEndsUnpaid() {
		openOrders();
		ShadowToast.reset();
		click(row(unpaid, "富商皮鞋"), R.id.dingdan_queren);
		assertEquals("该订单已失效！", ShadowToast.getTextOfLatestToast());
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertNull(app.peekNextStartedActivity());

		click(row(unpaid, "将军红色披风"), R.id.dingdan_queren);
		JSONObject charge = pay(orders);
		assertEquals("201612010001", charge.getString("order_no"));
		assertEquals(51800, charge.getIntValue("amount"));
	}

	/**
	 * Deleting from each tab shows a toast and drops the row at once. Opening the screen again
	 * checks that the server kept neither, including the deleted unpaid order, id 2.
	 */
	@Test
	public void deleteAnUnpaidAndAPaidOrder() {
		Rows.add(server, "orders", "{\"userid\": \"1\", \"name\": \"待删订单\", \"picture\": \"upload/goods1.png\", \"price\": \"1\", "
				+ "\"number\": \"1\", \"status\": \"2\", \"applicationstatus\": \"0\"}", 1);
		openOrders();
		click(row(unpaid, "航天员外套"), R.id.dingdan_shanchu_yi);
		waitForToast("删除订单成功");
		assertFalse(texts(unpaid).contains("航天员外套"));
		showPaid();
		ShadowToast.reset();
		click(row(paid, "待删订单"), R.id.dingdan_shanchu_yi);
		waitForToast("删除订单成功");
		assertFalse(texts(paid).contains("待删订单"));

		openOrders();
		showPaid();
		assertFalse(ids(unpaid).contains("2"));
		assertFalse(texts(paid).contains("待删订单"));
	}

	/**
	 * Applying and then confirming on a paid order turns each button into status text that no
	 * longer reacts. The application then appears on the applications screen, which is reached
	 * through from without reopening the app.
	 */
	@Test
	public void applyForARewardThenConfirmReceiptAndSeeTheApplication() {
		openOrders();
		showPaid();
		assertTrue(texts(row(paid, "富商皮鞋")).endsWith("删除订单\n申请奖励\n确认收货\n"));
		click(row(paid, "富商皮鞋"), R.id.dingdan_shenqing);
		waitForToast("申请已发送，请等待审核");
		assertTrue(texts(row(paid, "富商皮鞋")).endsWith("已申请\n确认收货\n"));
		assertTrue(texts(row(paid, "将军红色披风")).endsWith("已申请\n已收货\n"));
		assertFalse(row(paid, "富商皮鞋").findViewById(R.id.dingdan_shenqing).performClick()); // a redrawn row keeps no old listener

		click(row(paid, "富商皮鞋"), R.id.dingdan_queren);
		waitForToast("确认收货成功");
		assertTrue(texts(row(paid, "富商皮鞋")).endsWith("已申请\n已收货\n"));
		assertFalse(row(paid, "富商皮鞋").findViewById(R.id.dingdan_queren).performClick());

		ListView list = (ListView) from(R.id.ll_myapply, B5_1_MyApply.class).get().findViewById(R.id.zichan_dianyingpiao_mylistview);
		waitFor(() -> texts(list).contains("富商皮鞋\n申请奖励\n"));
	}

	/**
	 * Adds 12 applications, 10 of which fit on the first page; load more must add rows without
	 * repeating a bean.
	 */
	@Test
	public void myApplicationsLoadMoreAddsTheNextPage() {
		List<JSONObject> more = Rows.add(server, "applications", "{\"userid\": \"1\", \"orderid\": \"9\", \"name\": \"加页申请\", "
				+ "\"attribution\": \"申请奖励\", \"picture\": \"upload/goods1.png\", \"time\": \"2026-12-01 10:00:00\"}", 12);
		try {
			ListView list = (ListView) open(R.id.ll_myapply, B5_1_MyApply.class).get().findViewById(R.id.zichan_dianyingpiao_mylistview);
			waitFor(() -> rows(list).size() == 10);
			loadMore(list);
			waitFor(() -> rows(list).size() >= 12);
			assertDistinct(rows(list));
		} finally {
			Rows.remove(server, "applications", more);
		}
	}

	/**
	 * Adds 10 unpaid orders, with an end time far ahead so they stay payable, and 10 paid ones.
	 * Each tab's first page holds 10, and load more adds more rows without repeats. Order 1, which
	 * is unpaid, must not enter the paid tab's next page.
	 */
	@Test
	public void loadMoreAddsTheNextPageInEachTab() {
		List<JSONObject> more = Rows.add(server, "orders", "{\"userid\": \"1\", \"name\": \"加页订单\", \"picture\": \"upload/goods1.png\", \"price\": \"1\", \"number\": \"1\", "
				+ "\"status\": \"0\", \"endtime\": \"2099-01-01 00:00:00\", \"applicationstatus\": \"0\"}", 10);
		more.addAll(Rows.add(server, "orders", "{\"userid\": \"1\", \"name\": \"加页订单\", \"picture\": \"upload/goods1.png\", \"price\": \"1\", \"number\": \"1\", "
				+ "\"status\": \"1\", \"applicationstatus\": \"0\"}", 10));
		try {
			openOrders();
			assertEquals(10, rows(unpaid).size());
			loadMore(unpaid);
			waitFor(() -> rows(unpaid).size() > 10);
			assertDistinct(rows(unpaid));

			showPaid();
			assertEquals(10, rows(paid).size());
			loadMore(paid);
			waitFor(() -> rows(paid).size() > 10);
			assertDistinct(rows(paid));
			assertFalse(ids(paid).contains("1"));
		} finally {
			Rows.remove(server, "orders", more);
		}
	}
}
