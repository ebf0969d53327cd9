package com.tallevo.showbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tallevo.showbusiness.ui.B0_MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Helpers for the personal centre's list screens (pull-to-refresh lists with a header and a footer),
 * on a tall screen so that a page of rows shows.
 */
@Config(qualifiers = "w360dp-h4000dp")
abstract class ListScreens extends AppTest {

	B0_MainActivity main;

	/** Starts the app, logs in as user 1 and opens a screen of the personal centre ("我的" tab). */
	<T extends Activity> ActivityController<T> open(int item, Class<T> screen) {
		main = startApp();
		logIn("13800000000", "123456");
		main.getTabHost().setCurrentTab(3);
		return from(item, screen);
	}

	/** Taps the item in the personal centre and builds the screen it starts. */
	<T extends Activity> ActivityController<T> from(int item, Class<T> screen) {
		click(currentTab(main), item);
		Intent intent = next();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** The items the list's adapter holds. */
	static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<Object>();
		if (list.getAdapter() != null) {
			ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				rows.add(adapter.getItem(i));
			}
		}
		return rows;
	}

	/** The shown row whose texts contain the text. */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not shown in " + texts(list));
	}

	static void click(View row, int id) {
		assertTrue(row.findViewById(id).performClick());
	}

	/** Scrolls to the end and taps the footer's "查看更多", as the user loads the next page. */
	static void loadMore(ListView list) {
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		View footer = ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
		assertEquals("查看更多", texts(footer).trim());
		footer.performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	static void assertDistinct(List<Object> rows) {
		Set<Object> distinct = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		distinct.addAll(rows);
		assertEquals(rows.size(), distinct.size());
	}
}
