// Stand-in for Ping++'s PaymentActivity (the billing stand-in): started for result with the charge in the extra
// "com.pingplusplus.android.PaymentActivity.CHARGE", it takes no payment and always answers unpaid:
// RESULT_OK with pay_result "cancel", error_msg "user_cancelled", extra_msg "".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", "cancel");
		data.putExtra("error_msg", "user_cancelled");
		data.putExtra("extra_msg", "");
		setResult(RESULT_OK, data);
		finish();
	}
}
