/*
 * Checks that the tab host opens on the home tab as the real child of the main activity, and that
 * tab indices 0 to 3 show the four screens named in order.
 */
package com.tallevo.showbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tallevo.showbusiness.ui.B0_MainActivity;
import com.tallevo.showbusiness.ui.B1_1_ShiYingActivity;
import com.tallevo.showbusiness.ui.B5_WoDeActivity;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void tabHostOpensOnHomeAndSwitchesTabs() {
		B0_MainActivity main = startApp();
		assertTrue(currentTab(main) instanceof B1_1_ShiYingActivity);
		// getParent is the tab host only because the shadows in HostShadows let the real
		// TabActivity code start the tabs.
		assertEquals(main, currentTab(main).getParent());
		String[] screens = { "B1_1_ShiYingActivity", "B2_SearchActivity", "B4_FuJinActivity", "B5_WoDeActivity" };
		for (int i = 0; i < 4; i++) {
			main.getTabHost().setCurrentTab(i);
			waitFor(() -> true);
			assertEquals(screens[i], currentTab(main).getClass().getSimpleName());
		}
		assertTrue(currentTab(main) instanceof B5_WoDeActivity);
	}
}
