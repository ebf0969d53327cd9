// Stand-in for simonvt's DatePickDialog: hands on to android.app.DatePickerDialog, opened on today's date with
// the given title and button texts. getDate gets the month 0-based (0 = January), as DatePickerDialog gives it.
package net.simonvt.datepicker;

import java.util.Calendar;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

public class DatePickDialog {

	public interface IgetDate {
		void getDate(int year, int monthOfYear, int dayOfMonth);
	}

	private final DatePickerDialog dialog;

	public DatePickDialog(Context context, final IgetDate listener, String title, String ok, String cancel) {
		Calendar today = Calendar.getInstance();
		dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				listener.getDate(year, monthOfYear, dayOfMonth);
			}
		}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle(title);
		// the dialog itself handles its buttons: positive reports the date, negative cancels
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, dialog);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, dialog);
	}

	public void show() {
		dialog.show();
	}
}
