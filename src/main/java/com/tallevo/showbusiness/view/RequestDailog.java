/*
 * Keeps one progress dialog in a static field. showDialog first closes any earlier dialog, then
 * opens a new one on the outermost parent activity. closeDialog dismisses the dialog and clears
 * the field, so calling it again, or with nothing shown, does nothing more.
 */
package com.tallevo.showbusiness.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局的请求等待框: 同一时间只显示一个。
 */
public class RequestDailog {

	private static ProgressDialog dialog;

	public static void showDialog(Activity activity, String msg) {
		// Closing first keeps at most one dialog; otherwise the static field would lose track of
		// the earlier one and it could never be dismissed.
		closeDialog();
		// 标签页里的界面用外层的宿主界面弹框; 界面或宿主已在关闭时不弹
		while (activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getParent() != null) {
			activity = activity.getParent();
		}
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			return;
		}
		try {
			dialog = new ProgressDialog(activity);
			dialog.setMessage(msg);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed show leaves no dialog recorded, so closeDialog won't touch it.
			dialog = null;
		}
	}

	public static void closeDialog() {
		if (dialog == null) {
			return;
		}
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog = null;
	}
}
