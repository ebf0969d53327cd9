/*
 * Binds one list row per activity sign-up entry, showing avatar, user name, date, description and
 * level, plus approve and reject buttons. getView inflates or recycles a row, stores its views in
 * the shared holder field, and calls examine, which attaches button listeners for that row's
 * position. A click hides both buttons and builds a parameter map with the entry's activity id,
 * user id and a status of "1" or "2". It then passes the map to getHDXQData, which sends it to the
 * server and shows the returned message as a notice. The adapter reads the caller's list directly
 * and never changes it.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B2_4_UserHDCJBean;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class B2_4_UserHDCJAdapter extends BaseAdapter{
	
	/**
	 * The constructor replaces this empty list with the caller's list, so changes the caller makes
	 * to it show up once the list view redraws.
	 */
	private ArrayList<B2_4_UserHDCJBean> m_list_shop = new ArrayList<B2_4_UserHDCJBean>();
	private Context context;
	private LayoutInflater mInflater;
	private DisplayImageOptions m_options;
	/**
	 * Set on every getView call to the holder of the row being bound; examine reads it right
	 * after, so the two calls must stay in that order.
	 */
	public ViewHolder holder;
	private View currentItemView;
	/**
	 * Written by each button click just before the request map is filled, so they hold only the
	 * last clicked entry's ids.
	 */
	private String activityid,userid;
	/**
	 * Replaced with a new listener each time getHDXQData builds a request.
	 */
	private SocketListener m_listener;
	
	public B2_4_UserHDCJAdapter(Context context,ArrayList<B2_4_UserHDCJBean> cj) {
		this.context = context;
		this.m_list_shop = cj;
		this.mInflater = LayoutInflater.from(context);
		
		this.m_options = ImageOptions.getLogoOptions(true);
	}

	@Override
	public int getCount() {
		
		return m_list_shop.size();
	}

	@Override
	public Object getItem(int position) {
		
		return m_list_shop.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Positions double as ids, so an id only matches the same entry while the list order stays
		// the same.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Any exception below, such as a time string SimpleDateFormat cannot parse, is printed and
		// swallowed; the row is still returned with whatever was bound so far, including values
		// left from a recycled row.
		try {
			Tools.Log("getView获取");
			if (convertView == null) {
				// 用映射器和相应的布局文件来生成布局对象
				convertView = mInflater.inflate(R.layout.ui_b516huodongcjitem,
						null);
				holder = new ViewHolder();
				holder.cjimg = (ImageView) convertView.findViewById(R.id.cjimg);
				holder.cjuser = (TextView) convertView
						.findViewById(R.id.cjuser);
				holder.cjfenji = (TextView) convertView
						.findViewById(R.id.cjfenji);
				holder.cjtime = (TextView) convertView.findViewById(R.id.cjtime);
				holder.cjmiaoshu = (TextView) convertView
						.findViewById(R.id.cjmiaoshu);
				holder.shpass = (ImageView) convertView
						.findViewById(R.id.sh_tongguo);
				holder.shno = (ImageView) convertView.findViewById(R.id.sh_foujue);
				holder.imgpd = (RelativeLayout) convertView
						.findViewById(R.id.imgpd);

				// Keeping the holder in the view's tag lets recycled rows skip the findViewById
				// lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Listeners are attached on every bind, not only at inflation, so a recycled row's
			// buttons act on its current position rather than the one it first showed.
			examine(position);
			// 获取每项内容的值
			final B2_4_UserHDCJBean cj = m_list_shop
					.get(position);

			// 设置图片信息
				String path = "http://images.example/"
						+ cj.getPicture();
				ImageLoader.getInstance().displayImage(path, holder.cjimg, m_options);
			
			holder.cjuser.setText(cj.getUsername()
					.toString());
			// Keeps the first ten characters, the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss value;
			// a shorter string throws and lands in the catch below.
			String time = cj.getTime().toString().substring(0, 10);

			// 判断审核的状态
			DateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			long from = sdf.parse(cj.getTime()).getTime();
			long to = new Date(System.currentTimeMillis()).getTime();
			// Positive only when the entry's time is later than now: a time one hour ahead gives
			// 3,600,000 ms and shows both buttons, while any time at or before now hides them.
			long intervalMilli = from - to;
			if (intervalMilli <= 0) {
				holder.shno.setVisibility(View.INVISIBLE);
				holder.shpass.setVisibility(View.INVISIBLE);
			} else {
				holder.shno.setVisibility(View.VISIBLE);
				holder.shpass.setVisibility(View.VISIBLE);
			}

			holder.cjtime.setText(time);
			holder.cjmiaoshu.setText(cj.getDescription().toString());
			// 判断等级的现实
			if (cj.getFenlevel() == null) {
				// A missing level shows as LV0; otherwise the value is appended, so a level of 3
				// reads LV3.
				holder.cjfenji.setText("LV0");
			} else {
				holder.cjfenji.setText("LV" + cj.getFenlevel());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	// 项中存在的实例项
	class ViewHolder {
		TextView cjuser;
		TextView cjtime;
		TextView cjmiaoshu;
		TextView cjfenji;
		ImageView cjimg, shpass, shno;
		RelativeLayout imgpd;
		ImageView wsh;
	}
	
	/**
	 * 审核
	 *
	 */
	private void examine(final int position) {
		// The row's own holder: the field moves on to whichever row is bound next.
		final ViewHolder holder = this.holder;
		// Approve: hides both buttons, swaps the reject button's image to the approved marker, and
		// sends status "1".
		holder.shpass.setOnClickListener(new View.OnClickListener() {
			String status;
			// One map per listener, reused across clicks; each click overwrites the same three
			// keys before sending.
			Map<String, String> user_info = new HashMap<String, String>();

			@Override
			public void onClick(View view) {
				activityid = m_list_shop.get(position)
						.getActiveid();
				userid = m_list_shop.get(position).getId();

				user_info.put("activeid", activityid);

				user_info.put("userid", userid);

				holder.shpass.setVisibility(View.INVISIBLE);
				holder.shno.setVisibility(View.INVISIBLE);
				holder.shno
						.setImageResource(R.drawable.sh_xuantongguo);

				status = "1";
				user_info.put("status", status);
				getHDXQData(user_info, 1);
			}
		});

		// 否决
		holder.shno.setOnClickListener(new View.OnClickListener() {
			String status;
			Map<String, String> user_info = new HashMap<String, String>();

			@Override
			public void onClick(View view) {
				activityid = m_list_shop.get(position)
						.getActiveid();
				userid = m_list_shop.get(position).getId();

				user_info.put("activeid", activityid);

				user_info.put("userid", userid);

				holder.shpass.setVisibility(View.INVISIBLE);
				holder.shno.setVisibility(View.INVISIBLE);
				holder.shno.setImageResource(R.drawable.sh_xuanfoujue);

				status = "2";
				user_info.put("status", status);
				getHDXQData(user_info, 2);
			}
		});

	}

	/**
	 * 获取服务之内容
	 */
	@SuppressWarnings("unused")
	public void getHDXQData(final Map<String, String> user_info, int flag) {

		// On a successful result with flag 0 the body is parsed as a ResuleVO and its message is
		// shown as a notice, whether its status is "error" or not.
		m_listener = new SocketListener() {

			@Override
			public void response(ResultBean result) {

				if (result.isSucceed()) {

					// 进行监听判断
					switch (result.getFlag()) {

					case 0: {
						Tools.Log("info:"+result.getStr_result());
						ResuleVO vo = JSON.parseObject(result.getStr_result(),
								ResuleVO.class);
						if ("error".equals(vo.getStatus())) {

							Tools.Notic(context, vo.getMessage(), null);

						} else {

							Tools.Notic(context, vo.getMessage(), null);

						}

					}
						break;
					}
				} else {

					switch (result.getFlag()) {

					}
				}
			}

		};

		// The request bundles the context, the handler above and the activeid, userid and status
		// map, and VolleySocket.getStringRequest sends it to the URL below.
		RequestBean m_request = new RequestBean();
		m_request.setContext(context);
		m_request.setListener(m_listener);
		m_request.setStr_parmas(user_info);
		m_request.setUrl("http://203.0.113.10/yingshiquanApp/index.php?g="
				+ "Portal&m=activitie&a=activeApprove&");

		VolleySocket.getStringRequest(m_request);

	}

}
