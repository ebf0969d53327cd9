/*
 * Drives the shop screens under Robolectric. Each test reaches a screen through the buy-periphery
 * dialog, the screen wode returns or a direct intent, waits for the rows or fields that the server
 * data fills in, then clicks and types and checks toasts, the screens started and the charge
 * handed to payment. The list reading, footer taps, pull-down gestures and payment answering come
 * from the StarTest helpers. Tests that edit server rows put the replaced values back in a finally
 * block.
 */
package com.tallevo.showbusiness;

import static com.tallevo.showbusiness.StarTest.drag;
import static com.tallevo.showbusiness.StarTest.fromDialog;
import static com.tallevo.showbusiness.StarTest.icon;
import static com.tallevo.showbusiness.StarTest.loadMore;
import static com.tallevo.showbusiness.StarTest.pay;
import static com.tallevo.showbusiness.StarTest.pull;
import static com.tallevo.showbusiness.StarTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.dodola.model.XListView;
import com.tallevo.showbusiness.ui.B0_MainActivity;
import com.tallevo.showbusiness.ui.B3_2_DianYingPiaoYuShouActivity;
import com.tallevo.showbusiness.ui.B3_2_JiuCuoAcitivity;
import com.tallevo.showbusiness.ui.B3_2_MaiFenBiActivity;
import com.tallevo.showbusiness.ui.B3_2_MaiYingBiActivity;
import com.tallevo.showbusiness.ui.B3_2_MingXingTongKuanActivity;
import com.tallevo.showbusiness.ui.B3_2_QiangPaiActivity;
import com.tallevo.showbusiness.ui.B3_2_XianShiHuoDongActivity;
import com.tallevo.showbusiness.ui.B3_2_XianShiHuoDong_XQAty;
import com.tallevo.showbusiness.ui.B5_1_LoginActivity;
import com.tallevo.showbusiness.ui.B5_WoDe_ShangPinXQActivity;
import com.tallevo.showbusiness.view.MyListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Rows;

/** Ticket presale, coin packs, star items and their auction, limited-time events, error reports. */
public class StarShopTest extends AppTest {

	/**
	 * Runs the screen's full create, start and resume lifecycle with the given value as the "id"
	 * extra; each caller here runs startApp first.
	 */
	private static <T extends Activity> T open(Class<T> screen, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void ticketPresaleBuysThePickedTicket() {
		B3_2_DianYingPiaoYuShouActivity tickets = fromDialog(startApp(), R.id.special_tickets, B3_2_DianYingPiaoYuShouActivity.class);
		logIn("13800000000", "123456");
		MyListView list = (MyListView) tickets.findViewById(R.id.wantNumberGroup);
		// rows reads the wrapped adapter, so only the data rows are compared and the footer is
		// left out.
		waitFor(() -> rows(list).equals("长城 IMAX 3D 预售票\n¥45.00\n美人鱼 2D 预售票\n¥35.00\n"));
		// Submitting before any ticket is picked only gives a toast.
		click(tickets, R.id.submit);
		assertEquals("请选择您想看的电影", ShadowToast.getTextOfLatestToast());
		loadMore(list);
		waitFor(() -> rows(list).endsWith("流浪地球 IMAX 预售票\n¥50.00\n"));

		// List position 2 selects the second data row, the ¥35.00 ticket, so one row sits ahead of
		// the data; the amount to pay then reads 35.0.
		list.performItemClick(null, 2, 0);
		assertEquals("35.0元", text(tickets, R.id.yingpiao_shifukuan));
		// Paying in yingBi fails on the balance, and switching to renMinBi lets the submit start a
		// payment.
		click(tickets, R.id.yingBi);
		click(tickets, R.id.submit);
		waitForToast("影币不足");
		click(tickets, R.id.renMinBi);
		click(tickets, R.id.submit);
		JSONObject charge = pay(tickets);
		assertEquals("美人鱼 2D 预售票", charge.getString("subject"));
		// The amount is in fen: ¥35.00 becomes 3500.
		assertEquals(3500, charge.getIntValue("amount"));

		pull(list);
		// After the pull the list's count must still match its adapter's, and the refresh drops
		// the third page back to the first two tickets and clears the amount to pay.
		assertEquals(list.getAdapter().getCount(), list.getCount());
		waitFor(() -> rows(list).equals("长城 IMAX 3D 预售票\n¥45.00\n美人鱼 2D 预售票\n¥35.00\n"));
		assertEquals("", text(tickets, R.id.yingpiao_shifukuan));
	}

	@Test
	public void fanCoinsPayThePickedPackTwice() {
		B0_MainActivity main = startApp();
		logIn("13800000000", "123456");
		click(wode(main), R.id.ll_maifenbi);
		B3_2_MaiFenBiActivity coins = started(B3_2_MaiFenBiActivity.class);
		GridView packs = (GridView) coins.findViewById(R.id.numberGroup);
		waitFor(() -> rows(packs).equals("6\n30\n98\n"));
		// This submit comes before any pick; pay takes the next started screen, so a payment
		// started here would be the one checked below.
		click(coins, R.id.submit);
		// A GridView has no header, so position 1 is the second pack.
		packs.performItemClick(null, 1, 1);
		assertEquals("影币抵扣￥0.2", text(coins, R.id.yingbitext));
		// The loop checks that a second submit, after the first payment is cancelled, charges the
		// same pack with the same deduction.
		for (int i = 0; i < 2; i++) {
			click(coins, R.id.submit);
			JSONObject charge = pay(coins);
			assertEquals("300粉币", charge.getString("subject"));
			assertEquals(2980, charge.getIntValue("amount"));
		}
	}

	@Test
	public void movieCoinsPayThePickedPackToTheCent() {
		// The row object from Rows.where is changed in place, and the test expects the server to
		// serve the changed price; 19.9 yuan must reach the charge as exactly 1990 fen.
		JSONObject pack = Rows.where(server, "coinpacks", "id", "6").get(0);
		pack.put("price", "19.9");
		try {
			B0_MainActivity main = startApp();
			logIn("13800000000", "123456");
			click(wode(main), R.id.ll_maiyingbi);
			B3_2_MaiYingBiActivity coins = started(B3_2_MaiYingBiActivity.class);
			GridView packs = (GridView) coins.findViewById(R.id.numberGroup);
			waitFor(() -> rows(packs).equals("6\n30\n19.9\n"));
			click(coins, R.id.submit);
			// Position 2 picks the third pack, the one whose price was changed.
			packs.performItemClick(null, 2, 2);
			click(coins, R.id.submit);
			JSONObject charge = pay(coins);
			assertEquals("70影币", charge.getString("subject"));
			assertEquals(1990, charge.getIntValue("amount"));
		} finally {
			// Puts the price back so later tests see the row as before.
			pack.put("price", "68");
		}
	}

	@Test
	public void starItemsLoadRefreshAndOpenAnItem() {
		B3_2_MingXingTongKuanActivity items = fromDialog(startApp(), R.id.goods_auction, B3_2_MingXingTongKuanActivity.class);
		XListView list = (XListView) items.findViewById(R.id.b3_goods_gv_list);
		// texts reads the child views, so unlike rows it includes the pull header and the footer.
		waitFor(() -> texts(list).equals("下拉刷新\n长城\n林将军战甲\n美人鱼\n刘轩的西装\n查看更多\n"));
		loadMore(list);
		waitFor(() -> texts(list).contains("流浪地球\n刘培强的头盔\n"));
		loadMore(list);
		// A second loadMore after the last page only gives a toast.
		assertEquals("暂无更多内容！", ShadowToast.getTextOfLatestToast());
		drag(list);
		// drag does not let the looper run, so mid-refresh only the header and footer are left.
		assertEquals("正在刷新...\n查看更多\n", texts(list));
		waitFor(() -> texts(list).contains("美人鱼") && !texts(list).contains("流浪地球"));

		// Child 0 is the pull header, so child 2 is the second row, the 美人鱼 item checked below.
		list.getChildAt(2).performClick();
		B5_WoDe_ShangPinXQActivity item = started(B5_WoDe_ShangPinXQActivity.class);
		waitFor(() -> text(item, R.id.b5_sc_qiangpai).equals("抢￥899.00"));
		assertEquals("美人鱼", text(item, R.id.b5_sc_filmname));
		assertEquals("邓超", text(item, R.id.b5_sc_miaoshu));
	}

	@Test
	public void treasureCollectShareAndGrabEndsUnpaid() {
		startApp();
		B5_WoDe_ShangPinXQActivity item = open(B5_WoDe_ShangPinXQActivity.class, "1");
		waitFor(() -> text(item, R.id.b5_sc_qiangpai).equals("抢￥1999.00"));
		// Collecting as a guest opens the login screen instead.
		click(item, R.id.b5_sc_shocuang);
		started(B5_1_LoginActivity.class);

		logIn("13800000000", "123456");
		click(item, R.id.b5_sc_shocuang);
		waitForToast("收藏成功");
		// A second screen for the same item shows the collected icon, so the state comes back from
		// the server and is not kept only by the first screen.
		B5_WoDe_ShangPinXQActivity again = open(B5_WoDe_ShangPinXQActivity.class, "1");
		waitFor(() -> text(again, R.id.b5_sc_qiangpai).equals("抢￥1999.00"));
		assertEquals(R.drawable.b1_xuanzhong, icon(again, R.id.b5_sc_starhui));
		click(again, R.id.b5_sc_shocuang);
		waitForToast("取消收藏");
		assertEquals(R.drawable.b1_weixuanzhong, icon(again, R.id.b5_sc_starhui));

		click(again, R.id.b5_sc_fenxiang);
		assertEquals("林将军战甲\n林将军在长城中所穿的蓝色战甲, 拍摄原物。\nhttp://sharesdk.cn", shared());
		click(again, R.id.b5_sc_qiangpai);
		B3_2_QiangPaiActivity grab = started(B3_2_QiangPaiActivity.class);
		click(grab, R.id.qp_tijiao);
		assertEquals("请输入订单详细资料！", ShadowToast.getTextOfLatestToast());
		type(grab, R.id.qiangpai_name, "王小明");
		type(grab, R.id.qiangpai_phone, "13800000000");
		type(grab, R.id.qiangpai_address, "北京市朝阳区");
		click(grab, R.id.qp_tijiao);
		JSONObject charge = pay(grab);
		assertEquals("林将军战甲", charge.getString("subject"));
		// ¥1999.00 becomes 199900 fen, and the grab screen stays open after the cancelled payment.
		assertEquals(199900, charge.getIntValue("amount"));
		assertFalse(grab.isFinishing());
	}

	@Test
	public void anErrorReportIsKeptOncePerGoods() {
		startApp();
		logIn("13800000000", "123456");
		B5_WoDe_ShangPinXQActivity item = open(B5_WoDe_ShangPinXQActivity.class, "2");
		// The same goods 2 is reported twice: the first submit is accepted, the second gets the
		// already-reported answer.
		for (String answer : new String[] { "您成功提交此数据！", "该商品您已纠错了哦~" }) {
			click(item, R.id.b5_sc_jiucuo);
			B3_2_JiuCuoAcitivity report = started(B3_2_JiuCuoAcitivity.class);
			click(report, R.id.jiucuo_tijiao);
			assertEquals("请输入纠错的相关链接！", ShadowToast.getTextOfLatestToast());
			type(report, R.id.jiucuo_url, "http://shop.example/suit");
			click(report, R.id.jiucuo_tijiao);
			// The report screen finishes on submit, before the server's answer toast arrives.
			assertTrue(report.isFinishing());
			waitForToast(answer);
		}
		// A report on goods 3 is still accepted, so the once-only rule is kept per goods id.
		B3_2_JiuCuoAcitivity other = open(B3_2_JiuCuoAcitivity.class, "3");
		type(other, R.id.jiucuo_url, "http://shop.example/helmet");
		click(other, R.id.jiucuo_tijiao);
		waitForToast("您成功提交此数据！");
	}

	/** An item without pictures lists, and shows none of the row before. */
	@Test
	public void rowsWithoutPicturesShowNoneOfTheRowBefore() {
		// The pictures are blanked before startApp, so both lists load the edited rows.
		JSONObject treasure = Rows.where(server, "treasures", "id", "1").get(0), event = Rows.where(server, "limitedevents", "id", "2").get(0);
		treasure.put("picture", "");
		treasure.put("picture2", null);
		event.put("picture", "");
		try {
			B0_MainActivity main = startApp();
			XListView items = (XListView) fromDialog(main, R.id.goods_auction, B3_2_MingXingTongKuanActivity.class).findViewById(R.id.b3_goods_gv_list);
			waitFor(() -> texts(items).contains("林将军战甲"));
			recycle(items.getAdapter(), items, 1, 0, R.id.b3_yuanwu_picture);
			click(wode(main), R.id.ll_xianshihuodong);
			MyListView events = (MyListView) started(B3_2_XianShiHuoDongActivity.class).findViewById(R.id.mlv_xianshihuodong);
			waitFor(() -> rows(events).contains("美人鱼海边观影"));
			recycle(events.getAdapter(), events, 1, 2, R.id.b3_xianshi_item_bgp);
		} finally {
			// Restores the picture paths in place so later tests see these rows with their
			// pictures again.
			treasure.put("picture", "upload/treasure1.png");
			treasure.put("picture2", "upload/treasure1b.png");
			event.put("picture", "upload/event2.png");
		}
	}

	@Test
	public void limitedEventsListAndDetailCollectApplyShare() {
		click(wode(startApp()), R.id.ll_xianshihuodong);
		B3_2_XianShiHuoDongActivity events = started(B3_2_XianShiHuoDongActivity.class);
		MyListView list = (MyListView) events.findViewById(R.id.mlv_xianshihuodong);
		waitFor(() -> rows(list).contains("美人鱼海边观影"));
		loadMore(list);
		waitFor(() -> rows(list).contains("流浪地球科幻展"));
		// Pulling drops the second page; the first event is then the row checked below.
		pull(list);
		assertEquals(list.getAdapter().getCount(), list.getCount());
		waitFor(() -> rows(list).contains("美人鱼海边观影") && !rows(list).contains("流浪地球科幻展"));
		assertTrue(rows(list), rows(list).startsWith("长城剧组探班\n"));

		// Position 1 is the first event, because the list has a row at position 0 ahead of the
		// data.
		list.performItemClick(null, 1, 0);
		B3_2_XianShiHuoDong_XQAty event = started(B3_2_XianShiHuoDong_XQAty.class);
		waitFor(() -> text(event, R.id.tv_xianshihd_title).equals("长城剧组探班"));
		assertEquals("剩余20名额", text(event, R.id.tv_xianshihd_people));
		click(event, R.id.btn_xianshihd_shenqing);
		started(B5_1_LoginActivity.class);

		// A fresh account makes this the event's first application, so the places fall from 20 to
		// 19 with one applicant.
		newUser();
		click(event, R.id.b3_2_shoucang);
		waitForToast("收藏成功");
		assertEquals(R.drawable.b3_2_yishoucang, icon(event, R.id.b3_2_shoucang));
		click(event, R.id.b3_2_shoucang);
		waitForToast("取消收藏");
		click(event, R.id.btn_xianshihd_shenqing);
		waitForToast("申请成功");
		waitFor(() -> text(event, R.id.tv_xianshihd_people).equals("剩余19名额"));
		assertEquals("…等1人申请", text(event, R.id.tv_xianshihd_peoplesq));
		// The same account applying twice is refused.
		click(event, R.id.btn_xianshihd_shenqing);
		waitForToast("您已经申请过该活动了");
		click(event, R.id.b3_2_fenxiang);
		assertEquals("长城剧组探班\n跟随剧组走进拍摄现场, 与主创合影。\nhttp://sharesdk.cn", shared());
	}
}
