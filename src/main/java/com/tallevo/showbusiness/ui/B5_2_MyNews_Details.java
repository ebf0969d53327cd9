/*
 * Shows one of six message lists, picked by the "label" intent extra, under a matching title, with
 * a back button that closes the screen. onCreate sets the layout, the status bar tint and an empty
 * dataList. initView then binds the views and sets title and url from the label. getData shows a
 * progress dialog and sends a request to url with a listener it creates once and then reuses. On
 * any response it closes the dialog and calls notifyDataSetChanged on adapter.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.MyNews1Adapter;
import com.tallevo.showbusiness.data.MyNews_InteractionBean;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.MyListView;
import com.tallevo.showbusiness.view.RequestDailog;

import java.util.ArrayList;

public class B5_2_MyNews_Details extends Activity {

	// 界面控件
	private TextView title;
	private MyListView listView;
	private ImageButton news1_back;
	// 数据源
	private MyNews1Adapter adapter;
	private ArrayList<MyNews_InteractionBean> dataList;
	// 请求等
	private SocketListener m_listener;

	/**
	 * A label of 0, or any value outside 1–6, matches no case in initView and leaves both title
	 * and url unchanged.
	 */
	private int label = 0;//1,2,3,4,5,6 对应好友消息的六个列表
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.my_news1);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			dataList = new ArrayList<>();
			// Must be read before initView, which picks title and url from it.
			label = getIntent().getIntExtra("label", 0);
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		listView = (MyListView) findViewById(R.id.listView);
		news1_back = (ImageButton) findViewById(R.id.news1_back);

		switch (label) {
			case 1:
				title.setText("互动消息");
				url = "";
				break;
			case 2:
				title.setText("消息通知");
				url = "";
				break;
			case 3:
				title.setText("定时提醒");
				url = "";
				break;
			case 4:
				title.setText("系统消息");
				url = "";
				break;
			case 5:
				title.setText("群主消息");
				url = "";
				break;
			case 6:
				title.setText("活动消息");
				url = "";
				break;
		}

		news1_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 获取列表内容
	public void getData() {
		try {
			RequestDailog.showDialog(this,"正在获取...请稍后");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Built on the first call only; later calls reuse the same listener.
		if (m_listener == null) {
			m_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					RequestDailog.closeDialog();
					if (result.isSucceed()) {
						switch (result.getFlag()) {
							case 0:
								break;
						}
					} else {

						// Only a failed flag-0 result shows the network notice; every response,
						// successful or not, then refreshes the adapter.
						switch (result.getFlag()) {
							case 0:
								Tools.Notic(B5_2_MyNews_Details.this, "网络异常，请检查您的网络！", null);
								break;
						}
					}
					adapter.notifyDataSetChanged();
				}
			};

		}
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setListener(m_listener);
		m_request.setUrl(url);

		VolleySocket.getStringRequest(m_request);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears only the translucent-status bit and keeps the other window flags.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

}
