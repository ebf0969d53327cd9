/*
 * Exercises the goods detail screen and every screen reached from it, with Robolectric against the
 * server. Helpers build a detail screen and wait for its name, fetch the latest periphery dialog
 * or buy popup, and send raw requests the way the app builds them, so order and payment rules can
 * be checked without the UI. Most tests log in first and follow taps across screens, checking
 * toasts, started intents and the server's rows. Buying needs a size and colour chosen in the
 * popup before its submit button starts the order confirmation, whose address editor returns its
 * result by hand.
 */
package com.tallevo.showbusiness;

import static com.tallevo.showbusiness.GoodsTest.nextScreen;
import static com.tallevo.showbusiness.GoodsTest.picture;
import static com.tallevo.showbusiness.GoodsTest.rows;
import static com.tallevo.showbusiness.GoodsTest.settle;
import static com.tallevo.showbusiness.GoodsTest.tap;
import static com.tallevo.showbusiness.StarTest.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.ui.B1_1_BuyPeripheryDialog;
import com.tallevo.showbusiness.ui.B1_1_XiangSiTiaoZhuan1;
import com.tallevo.showbusiness.ui.B1_2BuyPeripheryWebView;
import com.tallevo.showbusiness.ui.B1_2_XiangqingActivity;
import com.tallevo.showbusiness.ui.B1_2_YiGouActivity;
import com.tallevo.showbusiness.ui.B1_3_QueDingDingdan;
import com.tallevo.showbusiness.ui.B1_3_Xiangqing_AllGoodsActivity;
import com.tallevo.showbusiness.ui.B1_4_EditAdress;
import com.tallevo.showbusiness.utils.AesRsaUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Goods detail, buying and paying, the shop pages, buy periphery, the panorama and "already bought". */
public class GoodsDetailTest extends AppTest {

	/**
	 * Builds the detail for a goods id passed in the goosId extra, and returns once the name text
	 * is non-empty, which means the goods reply has been shown.
	 */
	static B1_2_XiangqingActivity detail(String goodsid) {
		B1_2_XiangqingActivity detail = Robolectric.buildActivity(B1_2_XiangqingActivity.class,
				new Intent().putExtra("goosId", goodsid)).setup().get();
		waitFor(() -> text(detail, R.id.rzxq_xiangName).length() > 0);
		return detail;
	}

	static Dialog periphery() {
		// Both the type and isShowing are checked, because the latest dialog may be an older one
		// or a periphery dialog that was already dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof B1_1_BuyPeripheryDialog && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	static View popup() {
		// The buy choices sit in a popup window, not in the activity, so its views are reached
		// through the application's latest popup window.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static TextView child(View group, int id, int index) {
		// Each size or colour row holds one child view per option; this returns the button inside
		// the option at index.
		return (TextView) ((ViewGroup) group.findViewById(id)).getChildAt(index).findViewById(R.id.dingdan_1_shuliang_btn);
	}

	/** The quantity the popup shows when the button is tapped on an emptied quantity. */
	static String fromEmpty(View popup, int button) {
		((TextView) popup.findViewById(R.id.dingdan_1_shuliang)).setText("");
		// The quantity field is cleared first, so the result shows what plus or minus produce from
		// nothing; the tests expect 1 from both.
		popup.findViewById(button).performClick();
		return text(popup, R.id.dingdan_1_shuliang);
	}

	/** The reply's code and message, for a request sent as the app sends it. */
	static String reply(String module, String action, Map<String, Object> parameters) throws Exception {
		// The parameters go through AesRsaUtils.getMap with AesRsaUrl appended, and the URL is
		// then passed through HttpAction.toServer, as the app's own requests are.
		String url = HttpAction.toServer("http://api.example//index.php?g=Portal&m=" + module + "&a=" + action + "&parameters="
				+ AesRsaUtils.getMap(parameters) + AesRsaUtils.AesRsaUrl());
		JSONObject reply = JSON.parseObject(page(url));
		// A success reads as "0 下单成功", so the tests compare the code and the message in one
		// string.
		return reply.getString("code") + " " + reply.getString("message");
	}

	@Test
	public void detailLoadsCollectsSharesAndOpensItsLinks() {
		startApp();
		// The controller is kept so the screen can be stopped and restarted after logging in.
		ActivityController<B1_2_XiangqingActivity> screen = Robolectric.buildActivity(B1_2_XiangqingActivity.class,
				new Intent().putExtra("goosId", "1")).setup();
		B1_2_XiangqingActivity detail = screen.get();
		waitFor(() -> text(detail, R.id.rzxq_xiangName).equals("将军红色披风"));
		assertEquals("长城", text(detail, R.id.rzxq_tv_name));
		assertEquals("景甜(林将军)", text(detail, R.id.rzxq_director));
		assertEquals("¥ 299.00", text(detail, R.id.rzxq_textView1));
		assertEquals("同款", text(detail, R.id.xiangqing_goodsstatus));
		ListView related = (ListView) detail.findViewById(R.id.xiangxilist);
		// The related list carries header views, which are subtracted so only the two related
		// goods are counted.
		assertEquals(2, related.getAdapter().getCount() - related.getHeaderViewsCount());
		click(detail, R.id.rzxq_b1_shoucang);
		// Collecting while logged out opens the login screen instead.
		assertEquals(".ui.B5_1_LoginActivity", nextScreen());

		// The screen is stopped before logging in and its name is cleared, so waiting for the name
		// again proves the restart reloaded the goods for the logged-in user.
		screen.pause().stop();
		logIn("13800000000", "123456");
		((TextView) detail.findViewById(R.id.rzxq_xiangName)).setText("");
		screen.restart().start().resume();
		waitFor(() -> text(detail, R.id.rzxq_xiangName).equals("将军红色披风"));
		assertEquals(2, related.getAdapter().getCount() - related.getHeaderViewsCount());
		// Collect toggles: the first tap adds a collections row and fills the star, and the second
		// removes the row and empties it again.
		click(detail, R.id.rzxq_b1_shoucang);
		waitForToast("收藏成功");
		assertEquals(R.drawable.b1_xuanzhong, picture(detail.getWindow().getDecorView(), R.id.rzxq_b1_star_hui));
		assertEquals(1, rows("collections", "targetid", "1").size());
		click(detail, R.id.rzxq_b1_shoucang);
		waitForToast("取消收藏");
		assertEquals(R.drawable.b1_weixuanzhong, picture(detail.getWindow().getDecorView(), R.id.rzxq_b1_star_hui));
		assertTrue(rows("collections", "targetid", "1").isEmpty());

		click(detail, R.id.rzxq_b1_tv_fenxiang);
		assertEquals("将军红色披风\n林将军同款红色披风\nhttp://sharesdk.cn", shared());
		// Related row 1 has no web address, so tapping it only shows a toast.
		tap(related, 1);
		assertEquals("没有网址", ShadowToast.getTextOfLatestToast());
		click(detail, R.id.tv_xiangqing_yingxing);
		Intent star = next();
		assertEquals("B3_2_YingXingZhuYeAty", star.getComponent().getShortClassName().replace(".ui.", ""));
		assertEquals("1", star.getStringExtra("actorid"));
		// The crew link opens the film screen with movie id 1.
		click(detail, R.id.click_juzu);
		assertEquals("1", next().getStringExtra("movieId"));
		click(detail, R.id.rzxq_yuanwu_paimai);
		assertEquals(".ui.B3_2_MingXingTongKuanActivity", nextScreen());
	}

	@Test
	public void buyConfirmTheTotalPayAndEditTheAddress() {
		startApp();
		logIn("13800000000", "123456");
		B1_2_XiangqingActivity detail = detail("5");
		// The popup loads goods 5's options, two sizes and two colours, so it is ready when the
		// size row has two children.
		click(detail, R.id.tv_bay);
		View popup = popup();
		waitFor(() -> ((ViewGroup) popup.findViewById(R.id.ll_size)).getChildCount() == 2);
		assertEquals("黑色\n棕色\n", texts(popup.findViewById(R.id.ll_color)));
		// The number shown changes with the choice: 9 with nothing chosen, 1 after size 1 and
		// colour 1, and 4 after switching to colour 0.
		assertEquals("9", text(popup, R.id.dingdan_1_ddbh));
		assertEquals("1 1", fromEmpty(popup, R.id.dingdan_1_shuliang_jia) + " " + fromEmpty(popup, R.id.dingdan_1_shuliang_jian));
		child(popup, R.id.ll_size, 1).performClick();
		waitFor(() -> !text(popup, R.id.dingdan_1_ddbh).equals("9"));
		child(popup, R.id.ll_color, 1).performClick();
		// With colour 1 chosen, size 0 is disabled and size 1 stays enabled.
		waitFor(() -> !child(popup, R.id.ll_size, 0).isEnabled());
		assertTrue(child(popup, R.id.ll_size, 1).isEnabled());
		assertEquals("1", text(popup, R.id.dingdan_1_ddbh));
		child(popup, R.id.ll_color, 0).performClick();
		waitFor(() -> child(popup, R.id.ll_size, 0).isEnabled()
				&& text(popup, R.id.dingdan_1_ddbh).equals("4"));
		((TextView) popup.findViewById(R.id.dingdan_1_shuliang)).setText("5");
		popup.findViewById(R.id.b1_dingdan_tjdd).performClick();
		assertEquals("请输入正确的物品数量", ShadowToast.getTextOfLatestToast());
		popup.findViewById(R.id.dingdan_1_shuliang_jian).performClick();
		popup.findViewById(R.id.dingdan_1_shuliang_jian).performClick();
		popup.findViewById(R.id.b1_dingdan_tjdd).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

		B1_3_QueDingDingdan confirm = started(B1_3_QueDingDingdan.class);
		assertEquals("林将军战靴", text(confirm, R.id.KuanName));
		// 3 × 159.90 = 479.70 is the goods amount shown on the confirmation.
		assertEquals("黑色  38  x3", text(confirm, R.id.qrNum));
		assertEquals("￥159.90", text(confirm, R.id.Dingdan_jiage));
		assertEquals("￥479.70", text(confirm, R.id.shangPinJE));
		assertEquals("王小明 13800000000 北京市朝阳区", text(confirm, R.id.Dingdan_maijia) + " " + text(confirm, R.id.Dingdan_dianhua)
				+ " " + text(confirm, R.id.Dingdan_address));
		// The order row is found by the ordernum extra the confirmation was started with, and its
		// status is 0.
		JSONObject order = rows("orders", "ordernum", confirm.getIntent().getStringExtra("ordernum")).get(0);
		assertEquals("1 5 林将军战靴 159.90 3 黑色 38 0", String.join(" ", order.getString("userid"), order.getString("goodsid"),
				order.getString("name"), order.getString("price"), order.getString("number"), order.getString("goodscolor"),
				order.getString("goodssize"), order.getString("status")));

		click(confirm, R.id.zhifubao);
		click(confirm, R.id.Dingdan_zhifu);
		// The payment request carries the amount in the smallest unit, so 479.70 becomes 47970.
		assertEquals(47970, pay(confirm).getIntValue("amount"));

		click(confirm, R.id.Dingdan_editadress);
		Intent edit = next();
		// A cancelled result from the address editor shows the cancelled-payment toast on the
		// confirmation.
		shadowOf(confirm).receiveResult(edit, Activity.RESULT_CANCELED, null);
		assertEquals("取消付款！", ShadowToast.getTextOfLatestToast());
		B1_4_EditAdress unsaved = open(B1_4_EditAdress.class, edit);
		for (int field : new int[] { R.id.b1_1_shrEdit, R.id.b1_1_sjhmEdit, R.id.b1_1_shdzEdit }) {
			type(unsaved, field, "1");
		}
		// Saving while offline shows the network-error toast. A second editor is then opened from
		// the same intent.
		offline(() -> click(unsaved, R.id.b1_1_baocun));
		waitForToast("网络异常，请检查您的网络！");
		B1_4_EditAdress address = open(B1_4_EditAdress.class, edit);
		type(address, R.id.b1_1_shrEdit, "李四");
		type(address, R.id.b1_1_sjhmEdit, "13900000009");
		click(address, R.id.b1_1_baocun);
		// Saving is refused while the address is empty. Once all three fields are filled the
		// editor finishes, and its result is handed to the confirmation by hand.
		assertEquals("请完整您的信息", ShadowToast.getTextOfLatestToast());
		type(address, R.id.b1_1_shdzEdit, "上海市徐汇区");
		click(address, R.id.b1_1_baocun);
		assertTrue(address.isFinishing());
		shadowOf(confirm).receiveResult(edit, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		assertEquals("李四 13900000009 上海市徐汇区", text(confirm, R.id.Dingdan_maijia) + " " + text(confirm, R.id.Dingdan_dianhua)
				+ " " + text(confirm, R.id.Dingdan_address));
		waitForToast("您成功提交此数据！");
		// The shared order row itself now holds the new recipient, phone and address.
		assertEquals("李四 13900000009 上海市徐汇区", order.getString("username") + " " + order.getString("telepone") + " " + order.getString("address"));

		// A second buy from the same detail gives the no-data toast when submitted with nothing
		// chosen. It also gives it after size 1 and two taps on colour 0; the toast reset makes
		// the second check see a fresh toast.
		click(detail, R.id.tv_bay);
		View again = popup();
		waitFor(() -> ((ViewGroup) again.findViewById(R.id.ll_size)).getChildCount() == 2);
		again.findViewById(R.id.b1_dingdan_tjdd).performClick();
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		child(again, R.id.ll_size, 1).performClick();
		child(again, R.id.ll_color, 0).performClick();
		child(again, R.id.ll_color, 0).performClick();
		ShadowToast.reset();
		again.findViewById(R.id.b1_dingdan_tjdd).performClick();
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodsSoldElsewhereOpenTheirShopPage() {
		startApp();
		// Goods 3 is sold outside the app, so its dialog's buy link needs a login. It then opens a
		// web page at the shop address on the test server, while the detail's buy button passes
		// the plain address in the url extra.
		B1_2_XiangqingActivity detail = detail("3");
		click(detail, R.id.rzxq_xiangImg);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("美人鱼项链\n贝壳项链, 在外部商城出售\n¥ 88.00\n"));
		dialog.findViewById(R.id.goodsMoney1).performClick();
		assertEquals(".ui.B5_1_LoginActivity", nextScreen());
		logIn("13800000000", "123456");
		dialog.findViewById(R.id.goodsMoney1).performClick();
		B1_1_XiangSiTiaoZhuan1 shop = started(B1_1_XiangSiTiaoZhuan1.class);
		assertEquals(System.getProperty("showbusiness.server") + "/necklace",
				shadowOf((WebView) shop.findViewById(R.id.xywebView)).getLastLoadedUrl());
		click(detail, R.id.tv_bay);
		assertEquals("http://shop.example/necklace", next().getStringExtra("url"));

		B1_2_XiangqingActivity shoes = detail("2");
		ListView related = (ListView) shoes.findViewById(R.id.xiangxilist);
		// Goods 2 has one related row besides the headers, and tapping it opens the same
		// external-shop dialog.
		waitFor(() -> related.getAdapter().getCount() == 1 + related.getHeaderViewsCount());
		tap(related, 1);
		Dialog similar = ShadowDialog.getLatestDialog();
		assertTrue(texts(similar.getWindow().getDecorView()).startsWith("美人鱼项链\n"));
		similar.findViewById(R.id.goodsMoney1).performClick();
		assertEquals("http://shop.example/necklace", next().getStringExtra("url"));
		shoes.findViewById(R.id.rzxq_b1_1_imgbacka).performClick();
		// The panorama opened from goods 2 lists one other goods, which leads to the same dialog.
		B1_3_Xiangqing_AllGoodsActivity panorama = started(B1_3_Xiangqing_AllGoodsActivity.class);
		waitFor(() -> text(panorama, R.id.allgoods_xiangName).equals("富商皮鞋"));
		ListView others = (ListView) panorama.findViewById(R.id.allgoods_xiangxilist);
		waitFor(() -> others.getAdapter() != null && others.getAdapter().getCount() == 1);
		tap(others, 0);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("美人鱼项链\n"));
	}

	@Test
	public void buyPeripheryShowsWhatTheFilmAndStarOffer() throws Exception {
		startApp();
		B1_2_XiangqingActivity detail = detail("1");
		// Offline, the periphery button only shows a network-error toast, whose text is compared
		// exactly.
		offline(() -> click(detail, R.id.buyperiphery));
		waitForToast("网络异常，请检查您的网络!");
		click(detail, R.id.buyperiphery);
		Dialog dialog = periphery();
		// The seven rows in this order give "1110110" for film 1: cinema, special and scene
		// tickets, auction and signature shown; DVD and photo hidden.
		int[] rows = { R.id.cinema_ticket, R.id.special_tickets, R.id.scene_tickets, R.id.DVD, R.id.goods_auction, R.id.star_signature,
				R.id.star_photo };
		StringBuilder shown = new StringBuilder();
		for (int row : rows) {
			shown.append(dialog.findViewById(row).getVisibility() == View.VISIBLE ? "1" : "0");
		}
		assertEquals("1110110", shown.toString());

		dialog.findViewById(R.id.cinema_ticket).performClick();
		B1_2BuyPeripheryWebView tickets = started(B1_2BuyPeripheryWebView.class);
		assertEquals("电影票", text(tickets, R.id.aytitle));
		String url = shadowOf((WebView) tickets.findViewById(R.id.xywebView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(System.getProperty("showbusiness.server")));
		// The ticket page served at that URL must mention the film's tickets.
		assertTrue(page(url).contains("《长城》电影票"));
		dialog.findViewById(R.id.special_tickets).performClick();
		assertEquals(".ui.B3_2_DianYingPiaoYuShouActivity", nextScreen());
		dialog.findViewById(R.id.goods_auction).performClick();
		assertEquals(".ui.B3_2_MingXingTongKuanActivity", nextScreen());
		dialog.findViewById(R.id.star_signature).performClick();
		assertEquals(".ui.B3_2_YuYueQianMingAty", nextScreen());
	}

	@Test
	public void panoramaSelectsBuysCollectsAndOffersPeriphery() {
		startApp();
		logIn("13800000000", "123456");
		B1_2_XiangqingActivity detail = detail("5");
		detail.findViewById(R.id.rzxq_b1_1_imgbacka).performClick();
		Intent intent = next();
		// The panorama receives both the goods id and the goods' movie id.
		assertEquals("5 1", intent.getStringExtra("goosId") + " " + intent.getStringExtra("movieid"));
		B1_3_Xiangqing_AllGoodsActivity panorama = open(B1_3_Xiangqing_AllGoodsActivity.class, intent);
		waitFor(() -> text(panorama, R.id.allgoods_xiangName).equals("林将军战靴"));
		AdapterView<?> thumbnails = (AdapterView<?>) panorama.findViewById(R.id.gallery);
		// Movie 1's panorama shows three thumbnails, and tapping the third switches the shown
		// goods to the armour.
		assertEquals(3, thumbnails.getCount());
		click(panorama, R.id.buyperiphery);
		Dialog dialog = periphery();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.star_signature).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.star_photo).getVisibility());
		dialog.dismiss();
		pause(400);
		tap(thumbnails, 2);
		settle(100);
		waitFor(() -> text(panorama, R.id.allgoods_xiangName).equals("禁军铠甲"));
		assertEquals("¥ 899.00", text(panorama, R.id.allgoods_textView1));
		ListView related = (ListView) panorama.findViewById(R.id.allgoods_xiangxilist);
		waitFor(() -> related.getAdapter() != null && related.getAdapter().getCount() == 2);
		tap(related, 1);
		assertEquals("没有网址", ShadowToast.getTextOfLatestToast());

		click(panorama, R.id.allgoods_b1_shoucang);
		waitForToast("收藏成功");
		assertEquals(1, rows("collections", "targetid", "6").size());
		click(panorama, R.id.allgoods_b1_shoucang);
		waitForToast("取消收藏");
		assertTrue(rows("collections", "targetid", "6").isEmpty());
		click(panorama, R.id.allgoods_tv_fenxiang);
		assertEquals("禁军铠甲\n彭永同款禁军铠甲\nhttp://sharesdk.cn", shared());
		click(panorama, R.id.allgoods_b1_allgoods);
		View popup = popup();
		// The armour has a single colour. Tapping it twice, then a size, and submitting gives this
		// screen's no-data toast.
		waitFor(() -> texts(popup.findViewById(R.id.ll_color)).equals("蓝色\n"));
		assertEquals("1 1", fromEmpty(popup, R.id.dingdan_1_shuliang_jia) + " " + fromEmpty(popup, R.id.dingdan_1_shuliang_jian));
		child(popup, R.id.ll_color, 0).performClick();
		child(popup, R.id.ll_color, 0).performClick();
		child(popup, R.id.ll_size, 0).performClick();
		popup.findViewById(R.id.b1_dingdan_tjdd).performClick();
		assertEquals("沒有数据", ShadowToast.getTextOfLatestToast());

		click(panorama, R.id.buyperiphery);
		// The old dialog stays the latest until the new one is created, so the test waits for a
		// different dialog first.
		waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
		Dialog photo = periphery();
		// For the goods now shown, the dialog offers a photo and no signature, the reverse of
		// goods 5 earlier.
		assertEquals(View.VISIBLE, photo.findViewById(R.id.star_photo).getVisibility());
		assertEquals(View.GONE, photo.findViewById(R.id.star_signature).getVisibility());
		photo.findViewById(R.id.star_photo).performClick();
		assertEquals(".ui.B3_2_YuYueHeYingAty", nextScreen());
	}

	@Test
	public void alreadyBoughtIsReported() {
		startApp();
		logIn("13800000000", "123456");
		B1_2_XiangqingActivity detail = detail("2");
		click(detail, R.id.rzxq_xiangyigou);
		B1_2_YiGouActivity bought = started(B1_2_YiGouActivity.class);
		// Submitting an empty form is refused. With all four fields filled the screen finishes and
		// a purchases row is saved with the goods and user ids.
		click(bought, R.id.yg_tijiao);
		assertEquals("请输入订单详细资料！", ShadowToast.getTextOfLatestToast());
		type(bought, R.id.yigou_from, "京东");
		type(bought, R.id.yigou_order, "JD20161216");
		type(bought, R.id.yigou_money, "599");
		type(bought, R.id.yigou_number, "1");
		click(bought, R.id.yg_tijiao);
		assertTrue(bought.isFinishing());
		waitForToast("您成功提交此数据！");
		JSONObject report = rows("purchases", "ordercode", "JD20161216").get(0);
		assertEquals("2 1 京东 599 1", String.join(" ", report.getString("goodsid"), report.getString("userid"), report.getString("bigcategory"),
				report.getString("orderprice"), report.getString("num")));
	}

	@Test
	public void orderRulesOfTheStandIn() throws Exception {
		startApp();
		// The queryaddorder replies are checked in turn: logged out, then two size and ordernum
		// combinations with a stock message, then goods 3 not sold here, then success for size M
		// with ordernum 2.
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("goodsid", "1");
		order.put("goodscolor", "黑色");
		order.put("goodssize", "M");
		order.put("ordernum", "2");
		assertEquals("1 请先登录", reply("Payment", "queryaddorder", order));
		logIn("13800000000", "123456");
		order.put("ordernum", "3");
		assertEquals("1 库存不足", reply("Payment", "queryaddorder", order));
		order.put("goodssize", "L");
		order.put("ordernum", "1");
		assertEquals("1 库存不足", reply("Payment", "queryaddorder", order));
		order.put("goodsid", "3");
		assertEquals("1 该商品不在本店出售", reply("Payment", "queryaddorder", order));
		order.put("goodsid", "1");
		order.put("goodssize", "M");
		order.put("ordernum", "2");
		assertEquals("0 下单成功", reply("Payment", "queryaddorder", order));

		// The user's last order row is the one just created, and its number drives the payment
		// checks.
		List<JSONObject> orders = rows("orders", "userid", "1");
		String ordernum = orders.get(orders.size() - 1).getString("ordernum");
		Map<String, Object> pay = new HashMap<String, Object>();
		pay.put("channel", "alipay");
		pay.put("code", ordernum);
		// An alipay amount of 59700 is refused as wrong, and a moviecoin payment of 598 is refused
		// for lack of coins.
		pay.put("amount", "59700");
		assertEquals("1 支付金额不正确", reply("Payment", "ping", pay));
		pay.put("channel", "moviecoin");
		pay.put("amount", "598");
		assertEquals("1 影币不足", reply("Payment", "ping", pay));
		Map<String, Object> address = new HashMap<String, Object>();
		// Prefixing "1" gives an order number that has no row, so the address edit reports a
		// missing order.
		address.put("ordernum", "1" + ordernum);
		assertEquals("1 订单不存在", reply("goods", "queryeditaddress", address));
	}
}
