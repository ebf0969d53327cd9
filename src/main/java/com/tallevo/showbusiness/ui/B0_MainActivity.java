/*
 * Hosts four tab screens and a static handler that other screens post to in order to switch tabs.
 * onCreate first sets up the image loader, then adds the tabs in a fixed order (indices 0 to 3),
 * then publishes mHandler. For messages 3 and 4 the handler forwards the request to static
 * handlers of the target screens.
 */
package com.tallevo.showbusiness.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TabHost;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tallevo.showbusiness.data.HttpAction;

import java.io.IOException;
import java.io.InputStream;

/**
 * 主页: 首页, 搜索, 附近, 我的 四个标签
 */
public class B0_MainActivity extends TabActivity {

	/**
	 * Static, so it is null until onCreate runs and is replaced if the activity is created again.
	 */
	public static Handler mHandler;
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initImageLoader(getApplicationContext());
		tabHost = getTabHost();
		addTab("shiying", "首页", B1_1_ShiYingActivity.class);
		addTab("search", "搜索", B2_SearchActivity.class);
		addTab("fujin", "附近", B4_FuJinActivity.class);
		addTab("wode", "我的", B5_WoDeActivity.class);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:// 退出登录或离开登录页: 回到首页
					tabHost.setCurrentTab(0);
					break;
				case 3:// 场景页的地图: 附近标签显示该位置 (已打开的附近页重新请求标记点)
					// Checked before switching, because setCurrentTab(2) starts the screen if it
					// has not been opened yet; arg1 then tells it 1 when it was already open and 0
					// when it is new.
					boolean opened = getLocalActivityManager().getActivity("fujin") != null;
					tabHost.setCurrentTab(2);
					B4_FuJinActivity.map_handler.obtainMessage(1, opened ? 1 : 0, 0).sendToTarget();
					break;
				case 4:// 搜索的电影或演员: 首页按它筛选
					tabHost.setCurrentTab(0);
					B1_1_ShiYingActivity.handler.sendEmptyMessage(4);
					break;
				default:
					break;
				}
			}
		};
	}

	private void addTab(String tag, String label, Class<?> screen) {
		// The tag doubles as the id under which getLocalActivityManager finds the started screen,
		// as the "fujin" lookup above relies on.
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label).setContent(new Intent(this, screen)));
	}

	/**
	 * 图片加载只初始化一次; 图片地址同样经过服务器设置
	 */
	public static void initImageLoader(Context context) {
		// Returns early, so a second call from any screen keeps the first configuration.
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.imageDownloader(new BaseImageDownloader(context) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(HttpAction.toServer(imageUri), extra);
					}
				}).build();
		ImageLoader.getInstance().init(config);
	}
}
