/*
 * Tests the star lists, the star page and its booking dialog, and holds the static helpers that
 * StarShopTest also imports. The helpers drive lists and payments: rows reads each bound row
 * through the adapter, and loadMore, pull and drag act on the list views as a user would. pay
 * takes the payment screen the app started, answers it and hands its result back to the screen
 * that started it. Each test reaches a screen through the dialog, a list click or a direct intent,
 * then checks texts, visibility, toasts and charges.
 */
package com.tallevo.showbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;
import com.tallevo.showbusiness.ui.B0_MainActivity;
import com.tallevo.showbusiness.ui.B1_1_BuyPeripheryDialog;
import com.tallevo.showbusiness.ui.B3_2_HeYingDialog;
import com.tallevo.showbusiness.ui.B3_2_YingXingZhuYeAty;
import com.tallevo.showbusiness.ui.B3_2_YuYueHeYingAty;
import com.tallevo.showbusiness.ui.B3_2_YuYueQianMingAty;
import com.tallevo.showbusiness.ui.B5_1_LoginActivity;
import com.tallevo.showbusiness.view.MyListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Stars and their bookings: the star lists, the star page and the booking payment. */
public class StarTest extends AppTest {

	/** The screen that a row of the buy-periphery dialog opens. */
	static <T extends Activity> T fromDialog(Activity host, int row, Class<T> screen) {
		// The dialog's constructor arguments are fixed; only the clicked row decides which screen
		// is started.
		new B1_1_BuyPeripheryDialog(host, 0, "1", "1", "1").findViewById(row).performClick();
		return started(screen);
	}

	/** The texts of the list's rows as its adapter binds them. */
	static String rows(AdapterView<?> list) {
		// A HeaderViewListAdapter is unwrapped so header and footer views are skipped. Each row is
		// bound into a fresh view, and a null adapter gives the empty string.
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		StringBuilder rows = new StringBuilder();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.append(texts(adapter.getView(i, null, list)));
		}
		return rows.toString();
	}

	/** Taps the list's "查看更多" footer. */
	static void loadMore(View list) {
		// For a MyListView the footer is the last item of its HeaderViewListAdapter, whose count
		// includes headers and footers, and its first child takes the click; for other lists the
		// last child view is clicked.
		if (list instanceof MyListView) {
			HeaderViewListAdapter adapter = (HeaderViewListAdapter) ((MyListView) list).getAdapter();
			((ViewGroup) adapter.getView(adapter.getCount() - 1, null, (ViewGroup) list)).getChildAt(0).performClick();
		} else {
			((ViewGroup) list).getChildAt(((ViewGroup) list).getChildCount() - 1).performClick();
		}
		// Advances the main looper clock by one second so that posted and delayed work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Pulls the list down from its top and lets go; then a second passes. */
	static void pull(View list) {
		drag(list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Pulls the list down from its top and lets go, with no reply let in. */
	static void drag(View list) {
		// Down at y 10, then 16 moves in 40-pixel steps down to 640, then up at 640. All events
		// share one timestamp, and the looper is not run, so the refresh answer is held back.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 40; y <= 640; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 640, 0));
	}

	/** The billing stand-in answers the payment the screen started; returns the charge it was given. */
	static JSONObject pay(Activity screen) {
		// Waits until the next started screen is the app package's WXPayEntryActivity, then takes
		// it off the queue and builds a PaymentActivity from that intent.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		waitFor(() -> app.peekNextStartedActivity() != null
				&& app.peekNextStartedActivity().getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"));
		Intent intent = app.getNextStartedActivity();
		assertEquals(screen.getPackageName() + ".wxapi.WXPayEntryActivity", intent.getComponent().getClassName());
		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
		// Toasts are cleared first so the check below sees only the toast caused by the payment
		// result.
		ShadowToast.reset();
		// Hands PaymentActivity's result code and data to the screen's onActivityResult, as the
		// system would on return.
		shadowOf(screen).receiveResult(intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		assertEquals("取消付款！", ShadowToast.getTextOfLatestToast());
		// The charge is the JSON put in the intent's extra by the screen, so subject and amount
		// can be checked against what was picked.
		return JSON.parseObject(intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
	}

	/**
	 * Returns the resource id that the ImageView's current drawable was created from, for
	 * comparing with R.drawable ids.
	 */
	static int icon(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void groupPhotoStarsListRefreshLoadMoreAndOpenAStar() {
		B3_2_YuYueHeYingAty stars = fromDialog(startApp(), R.id.star_photo, B3_2_YuYueHeYingAty.class);
		MyListView list = (MyListView) stars.findViewById(R.id.yuyue_listView);
		waitFor(() -> rows(list).equals("景甜\n邓超\n"));
		loadMore(list);
		waitFor(() -> rows(list).equals("景甜\n邓超\n吴京\n鹿晗\n"));
		// Pulling drops the loaded second page, so the list is back to the first two stars.
		pull(list);
		waitFor(() -> rows(list).equals("景甜\n邓超\n"));

		list.performItemClick(null, 1, 0);
		B3_2_YingXingZhuYeAty star = started(B3_2_YingXingZhuYeAty.class);
		waitFor(() -> text(star, R.id.b3_tv_yingxingzy_actor).equals("景甜"));
		// Reached from the group-photo list, the star page hides the signature button and the
		// second actor line.
		assertEquals(View.GONE, star.findViewById(R.id.b3_btn_yingxingzy_qianming).getVisibility());
		assertEquals(View.GONE, star.findViewById(R.id.b3_tv_yingxingzy_actor1).getVisibility());
	}

	@Test
	public void signatureStarsOpenTheStarPageThatFollowsItsOwnStatus() {
		B0_MainActivity main = startApp();
		B3_2_YuYueQianMingAty stars = fromDialog(main, R.id.star_signature, B3_2_YuYueQianMingAty.class);
		MyListView list = (MyListView) stars.findViewById(R.id.yuyueqm_listView);
		waitFor(() -> rows(list).equals("景甜\n邓超\n"));
		loadMore(list);
		waitFor(() -> rows(list).equals("景甜\n邓超\n吴京\n鹿晗\n"));
		// getAdapter here includes the header, so index 2 is 邓超's row, the same row clicked next.
		View badge = list.getAdapter().getView(2, null, list).findViewById(R.id.b3_yingxingqianming_biaoqian);
		assertEquals(View.INVISIBLE, badge.getVisibility());

		list.performItemClick(null, 2, 0);
		B3_2_YingXingZhuYeAty star = started(B3_2_YingXingZhuYeAty.class);
		waitFor(() -> text(star, R.id.b3_tv_yingxingzy_actor).equals("邓超"));
		assertEquals(View.GONE, star.findViewById(R.id.b3_btn_yingxingzy_heying).getVisibility());
		logIn("13800000000", "123456");
		// Toasts are cleared so that the toast checked next can only come from the signature
		// click.
		ShadowToast.reset();
		click(star, R.id.b3_btn_yingxingzy_qianming);
		assertEquals("目前不可预约", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void starPageBooksAGroupPhotoThatEndsUnpaid() {
		startApp();
		// With tag "3" both booking buttons are shown; the star page otherwise hides one of them,
		// as the two list tests check.
		Intent page = new Intent(RuntimeEnvironment.getApplication(), B3_2_YingXingZhuYeAty.class)
				.putExtra("actorid", "1").putExtra("movieid", "1").putExtra("goodid", "1").putExtra("tag", "3");
		B3_2_YingXingZhuYeAty star = Robolectric.buildActivity(B3_2_YingXingZhuYeAty.class, page).setup().get();
		waitFor(() -> text(star, R.id.b3_tv_yingxingzy_actor).equals("景甜"));
		assertEquals("林将军", text(star, R.id.b3_tv_yingxingzy_actor1));
		assertEquals("长城中的女将军。", text(star, R.id.b3_tv_yingxingzy_description));
		// A guest tapping a booking button is sent to the login screen.
		click(star, R.id.b3_btn_yingxingzy_heying);
		started(B5_1_LoginActivity.class);

		logIn("13800000000", "123456");
		click(star, R.id.b3_btn_yingxingzy_qianming);
		B3_2_HeYingDialog signature = started(B3_2_HeYingDialog.class);
		assertEquals("预约签名¥99.00", text(signature, R.id.yuyuetitle) + text(signature, R.id.heying_money));
		click(star, R.id.b3_btn_yingxingzy_heying);
		B3_2_HeYingDialog booking = started(B3_2_HeYingDialog.class);
		assertEquals("预约合影¥199.00", text(booking, R.id.yuyuetitle) + text(booking, R.id.heying_money));

		// heying_money is the submit: empty fields, then a phone number of 5 digits, are each
		// refused with a toast before any payment starts.
		click(booking, R.id.heying_money);
		assertEquals("请输入预约详细资料！", ShadowToast.getTextOfLatestToast());
		type(booking, R.id.heying_name, "王小明");
		type(booking, R.id.heying_address, "北京市朝阳区");
		type(booking, R.id.heying_phone, "12345");
		click(booking, R.id.heying_money);
		assertEquals("请输入11位的手机号", ShadowToast.getTextOfLatestToast());
		type(booking, R.id.heying_phone, "17712345678");
		click(booking, R.id.heying_money);
		JSONObject charge = pay(booking);
		assertEquals("景甜 合影", charge.getString("subject"));
		// ¥199.00 becomes 19900 fen, and the dialog stays open after the cancelled payment until
		// its close button is tapped.
		assertEquals(19900, charge.getIntValue("amount"));
		assertFalse(booking.isFinishing());
		click(booking, R.id.heying_cloose);
		assertTrue(booking.isFinishing());
	}

	@Test
	public void theStandInRefusesAClosedBookingAndAGuest() {
		startApp();
		// The extras are read under the names "goosid", "priceall" and "attribution", which is why
		// they are spelled this way here.
		Intent closed = new Intent(RuntimeEnvironment.getApplication(), B3_2_HeYingDialog.class)
				.putExtra("goosid", "3").putExtra("priceall", "399.00").putExtra("attribution", "3");
		B3_2_HeYingDialog booking = Robolectric.buildActivity(B3_2_HeYingDialog.class, closed).setup().get();
		type(booking, R.id.heying_name, "王小明");
		type(booking, R.id.heying_address, "北京市朝阳区");
		type(booking, R.id.heying_phone, "13800000000");
		click(booking, R.id.heying_money);
		waitForToast("请先登录");

		logIn("13800000000", "123456");
		click(booking, R.id.heying_money);
		// Once logged in, the closed booking is refused and no payment screen is started.
		waitForToast("目前不可预约");
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
