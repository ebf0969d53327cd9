package com.tallevo.showbusiness.host;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, not the app's: Robolectric's default shadows of TabActivity, TabHost and its
 * TabSpec never start the tab activities. These shadows let the real TabActivity and
 * LocalActivityManager code run, so the tabs' getParent() is the tab host as on a device.
 */
public final class HostShadows {

	/** Call before building the tab host: LocalActivityManager starts the tabs with the system context. */
	public static void prepare() {
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext",
				RuntimeEnvironment.getApplication().getBaseContext());
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends TabParentActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(Activity.class)
	public static class TabParentActivity extends ShadowActivity {
		@RealObject
		private Activity real;

		@Implementation
		@Override
		protected Activity getParent() {
			Activity parent = ReflectionHelpers.getField(real, "mParent");
			return parent != null ? parent : super.getParent();
		}
	}

	@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
	public static class SandboxPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected String getSdkSandboxPackageName() {
			return "com.android.sdksandbox";
		}
	}
}
