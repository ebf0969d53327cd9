/*
 * Shows a film's production progress screen. The plot text, location text and poster name come
 * from the launching Intent, and a list of progress entries is fetched from the server by movie
 * id. onCreate reads the extras and the screen size, then initView binds the views and initData
 * sends the request. The response listener fills filmProgessList and the shared ja array, then
 * calls setData. setData fills the text fields, starts a background thread that downloads the
 * poster and scales it to the screen width, and inflates one coloured timeline row per entry into
 * the progess layout.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class B4_FileProgess extends Activity implements Comparable<TextUtils.TruncateAt> {

	private ImageButton back;
	private LinearLayout progess;
	private ImageView filmPicture;
	private TextView plotIntroduction, sceneIntroduction;
	private ArrayList<FilmProgessInfo> filmProgessList;
	private FilmProgessInfo filmProgessInfo;
	private String movieId = "";
	private String descr = "";
	private String picture = "";
	private String address = "";
	public SocketListener m_listener;
	/**
	 * Screen width and height in pixels, set in onCreate before initData runs; getPicture scales
	 * the poster from widths.
	 */
	int widths;
	int heights;
	/**
	 * Poster written by the download thread and read by the Runnable posted to the UI thread.
	 */
	Bitmap bitmap;
	/**
	 * bm holds the decoded image and newbm the scaled result. Because getPicture returns the newbm
	 * field, a call that fails after an earlier success still returns the earlier image.
	 */
	Bitmap bm = null;
	Bitmap newbm = null;
	/**
	 * Raw progress array from the last response. setData loops over its length while reading
	 * entries from filmProgessList at the same index.
	 */
	private JSONArray ja;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.film_progress);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);
		// Any exception while reading the extras or building the screen is only printed, and the
		// layout is left without data.
		try {
			movieId = getIntent().getStringExtra("movieId");
			descr = getIntent().getStringExtra("descr");
			picture = getIntent().getStringExtra("picture");
			address = getIntent().getStringExtra("address");
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			widths = metric.widthPixels;
			heights = metric.heightPixels;
			initView();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.back);
		filmPicture = (ImageView) findViewById(R.id.filmPicture);
		plotIntroduction = (TextView) findViewById(R.id.plotIntroduction);
		sceneIntroduction = (TextView) findViewById(R.id.sceneIntroduction);

		progess = (LinearLayout) findViewById(R.id.progess);

		plotIntroduction.setOnClickListener(new View.OnClickListener() {

			// Starts true, so the first click collapses the text to six lines ending in an
			// ellipsis and the next click undoes it; the flag alternates on each click.
			Boolean expanded = true;

			@Override
			public void onClick(View v) {
				Log.i("plotIntroduction.getLineCount()",
						plotIntroduction.getHeight() + "");
				if (expanded && expanded != null) {
					plotIntroduction.setEllipsize(TextUtils.TruncateAt.END);
					plotIntroduction.setEllipsize(TextUtils.TruncateAt
							.valueOf("END"));
					plotIntroduction.setLines(6);
					expanded = false;
				} else {
					// Clears the ellipsis and switches single-line mode off, so the collapsed
					// state is left.
					plotIntroduction.setEllipsize(null);
					// expanded is false in this branch, so this always passes false.
					plotIntroduction.setSingleLine(expanded);

					expanded = true;
				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initData() {
		filmProgessInfo = new FilmProgessInfo();
		filmProgessList = new ArrayList<FilmProgessInfo>();
		// The listener is cleared right after the request is sent, so each call to initData builds
		// a new listener and issues one request.
		if (m_listener == null) {
			m_listener = new SocketListener() {
				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						// Only flag 0 is parsed. Any other flag skips parsing, but setData still
						// runs, so the text and poster are shown without progress rows.
						switch (result.getFlag()) {
						case 0:
							try {
								ja = new JSONArray(result.getStr_result());
								// Each array element is turned back into a JSON string and mapped
								// by fastjson onto a FilmProgessInfo, then appended in server
								// order.
								for (int i = 0; i < ja.length(); i++) {
									String info = ja.get(i).toString();
									filmProgessInfo = JSON.parseObject(info,
											FilmProgessInfo.class);
									filmProgessList.add(filmProgessInfo);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
						}
						setData();
					}
				}
			};

			RequestBean m_request = new RequestBean();
			m_request.setContext(this);
			m_request.setListener(m_listener);
			m_request
					.setUrl("http://203.0.113.10/yingshiquanApp/"
							+ "index.php?g=Portal&m=movie&a=queryMovieProgress&movieid="
							+ movieId);
			VolleySocket.getStringRequest(m_request);
			m_listener = null;
		}

	}

	private void setData() {

		// A null or empty extra leaves the text that the layout already shows.
		if ((descr != null) && (!descr.equals(""))) {
			plotIntroduction.setText(descr);
		}
		if ((address != null) && (!address.equals(""))) {
			sceneIntroduction.setText(address);
		}
		// Only a null picture falls back to the default logo. An empty name is still appended to
		// the picture base path and requested.
		if (picture == null) {
			filmPicture.setBackgroundResource(R.drawable.logo_default);
		} else {
			final String path = "http://pictures.example/" + picture;
			// The download runs off the UI thread. The result comes back through filmPicture.post
			// because views may only be changed on the UI thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					bitmap = getPicture(path);
					// A failed download or decode leaves the ImageView unchanged.
					if (bitmap == null) {
						return;
					}
					try {
						// Waits two seconds after the download before the image is handed to the
						// UI thread.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					filmPicture.post(new Runnable() {

						@Override
						public void run() {
							filmPicture.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
		}

		// Rows are built only when the response produced a non-empty array.
		if (ja != null && ja.length() > 0) {
			for (int x = 0; x < ja.length(); x++) {
				ViewHoder hoder = new ViewHoder();
				View view = LayoutInflater.from(B4_FileProgess.this).inflate(
						R.layout.film_progess_item, null);
				hoder.gun_short = (ImageView) view.findViewById(R.id.gun_short);
				hoder.ball = (ImageView) view.findViewById(R.id.ball);
				hoder.gun_long = (TextView) view.findViewById(R.id.gun_long);

				hoder.dateLayout = (LinearLayout) view
						.findViewById(R.id.dateLayout);
				hoder.dateYear = (TextView) view.findViewById(R.id.dateYear);
				hoder.dateMonth = (TextView) view.findViewById(R.id.dateMouth);

				hoder.explainLayout = (LinearLayout) view
						.findViewById(R.id.explainLayout);
				hoder.placeTitle = (TextView) view
						.findViewById(R.id.placeTitle);
				hoder.place = (TextView) view.findViewById(R.id.place);

				hoder.speedTitle = (TextView) view
						.findViewById(R.id.speedTitle);
				hoder.speed = (TextView) view.findViewById(R.id.speed);
				hoder.personTitle = (TextView) view
						.findViewById(R.id.personTitle);
				hoder.person = (TextView) view.findViewById(R.id.person);
				// time must hold a four-digit year at indexes 0–3 and a two-digit month at 5–6, so
				// it needs at least 7 characters. A shorter value throws
				// StringIndexOutOfBoundsException.
				String year = filmProgessList.get(x).time.substring(0, 4);
				String month = filmProgessList.get(x).time.substring(5, 7);
				hoder.dateYear.setText(year + "年");
				hoder.dateMonth.setText(month + "月");
				hoder.place.setText(filmProgessList.get(x).address);
				hoder.speed.setText(filmProgessList.get(x).process);
				hoder.person.setText(filmProgessList.get(x).starring);

				// Colours cycle by the 1-based row number: multiples of 3 get violet, other even
				// rows get green and the rest get blue. For example, x = 5 gives 6, which passes
				// the violet test first although it is also even; x = 3 gives 4, which is green; x
				// = 4 gives 5, which is blue.
				if (((x+1) % 3) == 0) {
					hoder.gun_short.setImageResource(R.drawable.t3_ico_);
					hoder.ball.setImageResource(R.drawable.qiu3_ico_3);
					hoder.gun_long.setBackgroundResource(R.drawable.t3_ico_);
					hoder.dateLayout.setBackgroundResource(R.drawable.s3_ico_);
					hoder.placeTitle.setTextColor(getResources().getColor(
							R.color.textViolet));
					hoder.place.setTextColor(getResources().getColor(
							R.color.textViolet));
					hoder.speedTitle.setTextColor(getResources().getColor(
							R.color.textViolet));
					hoder.speed.setTextColor(getResources().getColor(
							R.color.textViolet));
					hoder.personTitle.setTextColor(getResources().getColor(
							R.color.textViolet));
					hoder.person.setTextColor(getResources().getColor(
							R.color.textViolet));
				} else if (((x+1) % 2) == 0) {
					hoder.gun_short.setImageResource(R.drawable.t2_ico_);
					hoder.ball.setImageResource(R.drawable.qiu2_ico_3);
					hoder.gun_long.setBackgroundResource(R.drawable.t2_ico_);
					hoder.dateLayout.setBackgroundResource(R.drawable.s2_ico_);
					hoder.placeTitle.setTextColor(getResources().getColor(
							R.color.textGreen));
					hoder.place.setTextColor(getResources().getColor(
							R.color.textGreen));
					hoder.speedTitle.setTextColor(getResources().getColor(
							R.color.textGreen));
					hoder.speed.setTextColor(getResources().getColor(
							R.color.textGreen));
					hoder.personTitle.setTextColor(getResources().getColor(
							R.color.textGreen));
					hoder.person.setTextColor(getResources().getColor(
							R.color.textGreen));
				} else {
					// Only the first row (x = 0) hides gun_short. INVISIBLE keeps the view's
					// space, so the row stays aligned with the others.
					if(x==0){
						hoder.gun_short.setVisibility(View.INVISIBLE);
					}
					hoder.gun_short.setImageResource(R.drawable.t1_ico_);
					hoder.ball.setImageResource(R.drawable.qiu1_ico_3);
					hoder.gun_long.setBackgroundResource(R.drawable.t1_ico_);
					hoder.dateLayout.setBackgroundResource(R.drawable.s1_ico_);
					hoder.placeTitle.setTextColor(getResources().getColor(
							R.color.textBlue));
					hoder.place.setTextColor(getResources().getColor(
							R.color.textBlue));
					hoder.speedTitle.setTextColor(getResources().getColor(
							R.color.textBlue));
					hoder.speed.setTextColor(getResources().getColor(
							R.color.textBlue));
					hoder.personTitle.setTextColor(getResources().getColor(
							R.color.textBlue));
					hoder.person.setTextColor(getResources().getColor(
							R.color.textBlue));
				}
				// Rows are appended to progess, so a second response would add its rows after the
				// existing ones.
				progess.addView(view);
			}
		}

	}

	/**
	 * 读取网络图片，并按屏幕宽度缩放
	 * 
	 * @param path
	 * @return 缩放后的图片
	 */
	public Bitmap getPicture(String path) {
		try {
			// The path passes through HttpAction.toServer before it is opened, and BitmapFactory
			// decodes the whole stream.
			URL url = new URL(HttpAction.toServer(path));
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			Bitmap btp = BitmapFactory.decodeStream(is);
			if (btp == null) {
				return null;
			}
			bm = btp;
			int bitmapWidth = bm.getWidth();
			int bitmapHeight = bm.getHeight();
			Tools.Log("图片宽度：" + bitmapWidth);
			Tools.Log("图片高度：" + bitmapHeight);
			Tools.Log("图片屏幕宽" + widths + "/n图片屏幕高：" + heights);
			Tools.Log("图片宽" + bitmapWidth + "/n图片高：" + bitmapHeight);
			// Both axes use widths / bitmapWidth, so the image is fitted to the screen width and
			// keeps its aspect ratio. A 540×300 image on a 1080-pixel-wide screen gets factor 2.0
			// and becomes 1080×600.
			Matrix matrix = new Matrix();
			float scaleWidth = ((float) widths / bitmapWidth);
			float scaleHeight = ((float) widths / bitmapWidth);
			matrix.postScale(scaleWidth, scaleHeight);
			newbm = Bitmap.createBitmap(bm, 0, 0, bitmapWidth, bitmapHeight,
					matrix, true);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return newbm;

	}

	@Override
	public int compareTo(TextUtils.TruncateAt arg0) {
		return 0;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
