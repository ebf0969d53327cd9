/*
 * Shows one film's page. On creation it sends three requests keyed by the movieId extra, one for
 * each entry in urls, and one shared SocketListener routes each reply by its flag. Flag 0 fills
 * the header views and keeps description, picture and address for the progress screen. Flags 1 and
 * 2 append parsed rows to the crew and claim lists and refresh their grid adapters. The progress
 * and more buttons start other screens with movieId; the stored film fields stay null until a flag
 * 0 reply has been handled.
 */
package com.tallevo.showbusiness.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B4_JuzuXXAdapter;
import com.tallevo.showbusiness.adapter.B4_RenLingWPAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.B4_JuzuXX;
import com.tallevo.showbusiness.data.B4_RenLingWP;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影片主页: 影片信息, 剧组, 认领物品; 进入拍摄进度和更多认领
 */
public class B4_2_pszActivity extends BaseActivity {

	private ImageButton back;
	private ImageView picture;
	private TextView name, director, descr, progress, more;
	private MyGridView juzu, renling;
	/**
	 * These lists are passed to the adapters in initView; replies add to these same lists and then
	 * call notifyDataSetChanged on the matching adapter.
	 */
	private ArrayList<B4_JuzuXX> jzdata = new ArrayList<B4_JuzuXX>();
	private ArrayList<B4_RenLingWP> rldata = new ArrayList<B4_RenLingWP>();
	private B4_JuzuXXAdapter jzadapter;
	private B4_RenLingWPAdapter rladapter;
	private String movieId;
	private String movieDescr, moviePicture, movieAddress;
	// 0 影片信息, 1 剧组, 2 认领物品
	private String[] urls = { HttpAction.Movie_Info_URL, HttpAction.Movie_JuzuXX_URL, HttpAction.Movie_RenlingWP_URL };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before the requests, because it reads movieId and builds the adapters
		// that the listener later notifies.
		initView(R.layout.b4_psz);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);
		// Index i is both the url slot and the request flag, and the listener switches on
		// result.getFlag(). All three requests go out at once and may answer in any order.
		for (int i = 0; i < urls.length; i++) {
			getData(i);
		}
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		// movieId is null if the extra is missing. It is sent as the movieid parameter and handed
		// to both child screens as is.
		movieId = getIntent().getStringExtra("movieId");
		back = (ImageButton) findViewById(R.id.psz_back);
		name = (TextView) findViewById(R.id.psz_name);
		picture = (ImageView) findViewById(R.id.psz_picture);
		director = (TextView) findViewById(R.id.psz_director);
		descr = (TextView) findViewById(R.id.psz_descr);
		progress = (TextView) findViewById(R.id.psz_progress);
		more = (TextView) findViewById(R.id.psz_more);
		juzu = (MyGridView) findViewById(R.id.psz_juzu);
		renling = (MyGridView) findViewById(R.id.psz_renling);
		jzadapter = new B4_JuzuXXAdapter(this, jzdata);
		juzu.setAdapter(jzadapter);
		rladapter = new B4_RenLingWPAdapter(this, rldata);
		renling.setAdapter(rladapter);
		setListener(back, progress, more);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.psz_back:
			finish();
			break;
		case R.id.psz_progress:
			Intent intent = new Intent(this, B4_FileProgess.class);
			intent.putExtra("movieId", movieId);
			// descr, picture and address are still null here if the flag 0 reply has not arrived
			// or did not succeed.
			intent.putExtra("descr", movieDescr);
			intent.putExtra("picture", moviePicture);
			intent.putExtra("address", movieAddress);
			startActivity(intent);
			break;
		case R.id.psz_more:
			Intent intentMore = new Intent(this, B4_RenLing_MoreActivity.class);
			intentMore.putExtra("movieId", movieId);
			startActivity(intentMore);
			break;
		default:
			break;
		}
	}

	@Override
	public void getData(int flag) {
		// The listener is built once and reused for every flag, because it branches on the flag
		// each result carries.
		if (m_listener == null) {
			m_listener = new SocketListener() {
				@Override
				public void response(ResultBean result) {
					// Unsuccessful replies are dropped without notice, and the views keep their
					// layout defaults.
					if (!result.isSucceed()) {
						return;
					}
					try {
						// Each reply must be an object holding a list array. A missing list throws
						// JSONException, which is only printed.
						JSONArray ja = new JSONObject(result.getStr_result()).getJSONArray("list");
						switch (result.getFlag()) {
						case 0:
							// Only the first element is read. An empty list throws JSONException
							// here, so the header stays unset.
							JSONObject movie = ja.getJSONObject(0);
							movieDescr = movie.optString("description");
							moviePicture = movie.optString("picture");
							movieAddress = movie.optString("address");
							name.setText(movie.optString("moviename"));
							director.setText("导演：" + movie.optString("director"));
							descr.setText(movieDescr);
							// The stored picture path is appended to a fixed base URL.
							// getGoodsOptions(false) selects the plain, uncornered options with
							// the default logo as placeholder.
							ImageLoader.getInstance().displayImage("http://app.example/" + moviePicture, picture,
									ImageOptions.getGoodsOptions(false));
							break;
						case 1:
							for (int i = 0; i < ja.length(); i++) {
								// Each element is turned back into text and parsed by fastjson
								// into a row. Rows are appended without clearing, so a repeated
								// request adds its rows again.
								jzdata.add(JSON.parseObject(ja.get(i).toString(), B4_JuzuXX.class));
							}
							jzadapter.notifyDataSetChanged();
							break;
						case 2:
							for (int i = 0; i < ja.length(); i++) {
								rldata.add(JSON.parseObject(ja.get(i).toString(), B4_RenLingWP.class));
							}
							rladapter.notifyDataSetChanged();
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
		}
		// Each call builds a new request. The flag stored on it is the value the listener's switch
		// relies on.
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setRequest_flag(flag);
		m_request.setListener(m_listener);
		Map<String, String> map = new HashMap<String, String>();
		map.put("movieid", movieId);
		m_request.setStr_parmas(map);
		// flag must be 0, 1 or 2; any other value makes urls[flag] throw
		// ArrayIndexOutOfBoundsException.
		m_request.setUrl(urls[flag]);
		VolleySocket.getStringRequest(m_request);
	}
}
