// Stand-in for Ping++'s PaymentActivity (the billing stand-in): started for result with the charge in the extra
// "com.pingplusplus.android.PaymentActivity.CHARGE", it takes no payment and always answers unpaid:
// RESULT_OK with pay_result "cancel", error_msg "user_cancelled", extra_msg "". Only a test's own call to
// answerForTest may make the next payment answer otherwise.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	private static String testAnswer;

	/** For tests only: the next payment answers this pay_result ("success", "fail", "cancel", "invalid") once. */
	public static void answerForTest(String payResult) {
		testAnswer = payResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String payResult = testAnswer != null ? testAnswer : "cancel";
		testAnswer = null;
		Intent data = new Intent();
		data.putExtra("pay_result", payResult);
		data.putExtra("error_msg", "cancel".equals(payResult) ? "user_cancelled" : "");
		data.putExtra("extra_msg", "");
		setResult(RESULT_OK, data);
		finish();
	}
}
