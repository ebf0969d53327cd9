/*
 * Shows and edits the signed-in user's profile. getUserInfo fetches the profile over VolleySocket
 * and showUserInfo fills the text views. Tapping a row opens a dialog whose choice goes to
 * submitInfos, which sends one key/value change and, on success, fetches the profile again. The
 * avatar follows its own path: a bottom sheet starts the camera or gallery, onActivityResult
 * passes the image through ClipImageActivity for cropping, setPicToView writes the crop to a fixed
 * file, and submitHeadImg uploads that file on an AsyncTask. Every request replaces the inherited
 * m_listener, and the inner dialogs read currentClick and write straight into the outer text
 * views.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tallevo.clipimage.ClipImageActivity;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.data.UserMSG;
import com.tallevo.showbusiness.socket.HttpHelper;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.CircleImageView;
import com.tallevo.showbusiness.view.RequestDailog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.simonvt.datepicker.DatePickDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class B5_1_MyInfoActivity extends BaseActivity {
	private ImageView im_b512back;
	private CircleImageView utouxiang;
	private Bitmap head;// 头像Bitmap
	private TextView cnicename,crealname,cxingbie,cbirthday,caddress,cyingbi,cfenbi;//次级用户信息
	private TextView cconstellation,coccupation,cqianming;
	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private LinearLayout cnicenameLayout,crealnameLayout,cxingbieLayout,cbirthdayLayout,caddressLayout;
	ImageView zlyimg;
	static final int DATE_DIALOG_ID = 0;
	int showYear;
	String str_start;
	public String id;
	private LinearLayout layout;
	/**
	 * Name of the file, relative to the external storage root, that the camera writes its photo
	 * to. It is static and saved in the instance state so onActivityResult still finds the file if
	 * the activity was recreated while the camera app was open.
	 */
	public static String TMP_PATH = "clip_temp.jpg";
	/**
	 * Request codes that onActivityResult switches on: gallery pick, camera capture, and the crop
	 * result returned by ClipImageActivity.
	 */
	private final int START_ALBUM_REQUESTCODE = 1;
	private final int CAMERA_WITH_DATA = 2;
	private final int CROP_RESULT_CODE = 3;
	public Context context;
	/**
	 * Records which text row opened MyDialog. MyDialog reads it in its constructor to pick the
	 * title and length limit, and again on confirm to choose the server key, so it must be set
	 * before the dialog is built.
	 */
	public String currentClick = "";
	File file = null;
	/**
	 * The written crop file that submitHeadImg uploads. setPicToView assigns it only after the
	 * output stream has been flushed and closed.
	 */
	File pfile = null;
	File sfile;
	/**
	 * Parsed profile; null until the first successful getUserInfo response, and replaced on each
	 * reload.
	 */
	private UserMSG userMSG;
	String fileUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before getUserInfo runs, because its response writes into them.
		initView(R.layout.ui_b512info);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(B5_1_MyInfoActivity.this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);
		
		initWH();
		getUserInfo();
		// Restores the camera file name written by onSaveInstanceState.
		if (savedInstanceState != null) {
			TMP_PATH = savedInstanceState.getString("path");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("path", TMP_PATH);
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		
		im_b512back = (ImageView) findViewById(R.id.im_b512back);
		utouxiang = (CircleImageView) findViewById(R.id.utouxiang);
		cnicename = (TextView) findViewById(R.id.cnicename);
		crealname = (TextView) findViewById(R.id.crealname);
		cxingbie = (TextView) findViewById(R.id.cxingbie);
		cbirthday = (TextView) findViewById(R.id.cbirthday);
		caddress = (TextView) findViewById(R.id.caddress);
		cyingbi = (TextView) findViewById(R.id.cyingbi);
		cfenbi = (TextView) findViewById(R.id.cfenbi);
		cnicenameLayout = (LinearLayout)findViewById(R.id.cnicenameLayout);
		crealnameLayout = (LinearLayout)findViewById(R.id.crealnameLayout);
		cxingbieLayout = (LinearLayout)findViewById(R.id.cxingbieLayout);
		caddressLayout = (LinearLayout)findViewById(R.id.caddressLayout);
		cbirthdayLayout = (LinearLayout)findViewById(R.id.cbirthdayLayout);
		
		// User id kept in shared preferences; submitHeadImg sends it as the userid form field.
		id = getSharedPreferenceValue(AppValue.USER_ID);
		// Every row routes to this activity's onClick, which dispatches on the view id.
		im_b512back.setOnClickListener(this);
		cnicenameLayout.setOnClickListener(this);
		crealnameLayout.setOnClickListener(this);
		cxingbieLayout.setOnClickListener(this);
		caddressLayout.setOnClickListener(this);
		cbirthdayLayout.setOnClickListener(this);
		utouxiang.setOnClickListener(this);
	}
	
	public void getUserInfo() {
		// Replaces the shared listener so this response is handled here; a later request from
		// submitInfos replaces it again.
		m_listener = null;
		m_listener = new SocketListener() {
			
			@Override
			public void response(ResultBean result) {
				// Closes any progress dialog; getUserInfo does not open one itself.
				RequestDailog.closeDialog();
				if (result.isSucceed()) {
					switch (result.getFlag()) {
					case 0:
						Tools.Log("info:" + result.getStr_result());
						try {
							// The raw body parses to a ResuleVO, AesRsaUtils.initResult turns it
							// into the payload string, and only a "success" status parses that
							// payload as UserMSG. Any parse error or null lands in the catch and
							// leaves the views as they were.
							ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
							String URL_Result = AesRsaUtils.initResult(vo, getApplicationContext());
							if(vo.getStatus().equals("success")){
								userMSG = JSON.parseObject(URL_Result, UserMSG.class);
								// The picture path is cached in shared preferences under "picture"
								// before the views are filled.
								putSharedPreferenceValue("picture", userMSG.getPicture());
								showUserInfo();
							}else{
								Toast.makeText(getApplicationContext(), vo.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				} else {
					switch (result.getFlag()) {
					// Flag 0 is the only request flag this screen sets; on a transport failure it
					// shows a network notice.
					case 0:
						Tools.Notic(B5_1_MyInfoActivity.this, "网络异常，请检查您的网络！", null);
					default:
						break;
					}
				}
			}
		};
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setListener(m_listener);// 设置解析的接口，解析JSON
		// Every request URL on this screen ends with an AesRsaUtils suffix.
		m_request.setUrl("http://media.example//index.php?g=Portal&m=userGroup&a=queryUserInfo" + AesRsaUtils.getAesRsaUrl());
		VolleySocket.getStringRequest(m_request);
	}
	public void showUserInfo() {
		// The stored picture is a server-relative path joined to the media host. A null or empty
		// path shows the bundled default logo instead.
		String path = "http://media.example/"+userMSG.getPicture();
		if (userMSG.getPicture() == null || "".equals(userMSG.getPicture())) {
			utouxiang.setImageResource(R.drawable.logo_default);
		}else {
			ImageLoader.getInstance().displayImage(path, utouxiang);
		}
		// The nickname treats both null and empty as unset. Real name and address below only check
		// for null, so an empty string shows as blank.
		if (userMSG.getUser_nicename() == null || userMSG.getUser_nicename().equals("")) {
			cnicename.setText("未设置");
		}else {
			cnicename.setText(userMSG.getUser_nicename());
		}
		if (userMSG.getReal_name() == null) {
			crealname.setText("未设置");
		}else {
			crealname.setText(userMSG.getReal_name());
		}
		// Sex codes 0, 1 and 2 map to the three labels, the same codes that MyXBDialog sends; any
		// other value leaves the text unchanged.
		if (userMSG.getSex().equals("0")) {
			cxingbie.setText("保密");
		}else if(userMSG.getSex().equals("1")){
			cxingbie.setText("男");
		}else if(userMSG.getSex().equals("2")){
			cxingbie.setText("女");
		}
		// Birthday also treats the literal text "null" as unset.
		if (userMSG.getBirthday() ==null||userMSG.getBirthday().equals("null")||userMSG.getBirthday().equals("")) {
			cbirthday.setText("未设置");
		}else {
			cbirthday.setText(userMSG.getBirthday());
		}
		if (userMSG.getAddress() == null) {
			caddress.setText("未设置");
		}else {
			caddress.setText(userMSG.getAddress());
		}
		// Missing coin balances display as 0.
		if (userMSG.getMoviecoin() == null) {
			cyingbi.setText("0");
		}else {
			cyingbi.setText(userMSG.getMoviecoin());
		}
		if (userMSG.getPowdercoin() == null) {
			cfenbi.setText("0");
		}else {
			cfenbi.setText(userMSG.getPowdercoin());
		}
	}
	// 修改单项资料
	public void submitInfos(String key,String params) {
		// Opens a progress dialog that the response closes in both branches.
		RequestDailog.showDialog(this,"正在获取...请稍后");
		m_listener = null;
		m_listener = new SocketListener() {
			@Override
			public void response(ResultBean result) {
				RequestDailog.closeDialog();
				if (result.isSucceed()) {
					switch (result.getFlag()) {
					case 0:
						Tools.Log("data:" + result.getStr_result());
						ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
						// Only an explicit "fail" status shows the server message. Any other
						// status counts as success and calls getUserInfo, which overwrites the
						// text the caller already set with the server's copy.
						if ("fail".equals(vo.getStatus())) {
							Tools.Notic(B5_1_MyInfoActivity.this, vo.getMessage(), null);
						} else {
							getUserInfo();
						}
						break;
					default:
						break;
					}
				} else {
					switch (result.getFlag()) {
					case 0:
						Tools.Notic(B5_1_MyInfoActivity.this,
								"网络异常，请检查您的网络！", null);
					default:
						break;
					}
				}
			}
		};
		try {
			RequestBean m_request = new RequestBean();
			m_request.setContext(this);
			m_request.setListener(m_listener);// 设置解析的接口，解析JSON
			// A single-entry map, for example {"sex": "2"}, is encoded by AesRsaUtils.getMap into
			// the parameters query value.
			Map<String, Object> infos = new HashMap<String, Object>();
			infos.put(key, params);
			m_request.setUrl("http://media.example//index.php?g=Portal&m=userGroup&a=updateUser&parameters="+AesRsaUtils.getMap(infos)+AesRsaUtils.AesRsaUrl());
			VolleySocket.getStringRequest(m_request);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void initWH(){
		DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first; the switch then dispatches on the tapped row.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_b512back:
			finish();
			break;
		case R.id.utouxiang://修改头像
			MyTXDialog mtxdialog = new MyTXDialog(B5_1_MyInfoActivity.this,R.style.MyDialogStyleBottom);
			mtxdialog.show();
            break;
		case R.id.cnicenameLayout:
			// currentClick is set before each MyDialog is built because its constructor reads it.
			currentClick = "cnicename";
			MyDialog mdialog = new MyDialog(B5_1_MyInfoActivity.this, R.style.CustomDialog_lc);
			mdialog.show();
			break;
		case R.id.crealnameLayout:
			currentClick = "crealname";
			MyDialog mdialog2 = new MyDialog(B5_1_MyInfoActivity.this,R.style.CustomDialog_lc);
			mdialog2.show();
			break;
		// Sex uses its own three-choice dialog and leaves currentClick untouched.
		case R.id.cxingbieLayout:
			MyXBDialog mxbdialog = new MyXBDialog(B5_1_MyInfoActivity.this, R.style.CustomDialog_lc);
			mxbdialog.show();
			break;
		case R.id.cbirthdayLayout:
			DatePickDialog datePickDialog = new DatePickDialog(this, new DatePickDialog.IgetDate() {
				
				@Override
				public void getDate(int year, int monthOfYear, int dayOfMonth) {
					// Month and day are padded to two digits. Month index 4 gives showMonth 5 and
					// "05", and day 9 gives "09", while day 12 stays "12".
					String mon = "0";
					String day = "0";
					// 这里格式的话应该是 2014-05-09 这样的格式
					int showMonth = monthOfYear + 1;

					if (showMonth < 10) {
						mon += showMonth;
					} else {
						mon = String.valueOf(showMonth);
					}
					if (dayOfMonth < 10) {
						day += dayOfMonth;
					} else {
						day = String.valueOf(dayOfMonth);
					}
					// 不允许选择今天之后的日期
					 Time time = new Time("GMT+8");
				     time.setToNow();  
				     int tyear = time.year;  
				     int tmonth = time.month;  
				     int tday = time.monthDay;  
				     // The year is capped first, so the month check below compares against the
				     // current year. With today's month index at 3, picking index 10 in the
				     // current year sets mon to "4". The day is capped to today's day only when
				     // the picked month index is at least today's and the picked day is later than
				     // today's.
				     if(year > tyear)
				     {
				      year = tyear;
				     }
				     if(year >= tyear && monthOfYear > tmonth)
				     {
				    	 mon = String.valueOf(tmonth+1);
				     }
				     if(year >= tyear && monthOfYear >= tmonth && dayOfMonth > tday)
				     {
				    	 day = String.valueOf(tday);
				     }
					
					// The parts are joined with hyphens as year-mon-day, sent under "birthday",
					// and shown at once; a successful save then reloads the profile.
					str_start = new StringBuilder().append(year).append("-").append(mon).append("-").append(day).toString();
					submitInfos("birthday",str_start);
					cbirthday.setText(str_start);	
				}
			}, "日期选择", "确定", "取消");
			datePickDialog.show();
			datePickDialog.show();
			break;
		case R.id.caddressLayout:
			currentClick = "caddress";
			MyDialog mdialog3 = new MyDialog(B5_1_MyInfoActivity.this, R.style.CustomDialog_lc);
			mdialog3.show();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that were cancelled or not OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case START_ALBUM_REQUESTCODE:
				// The gallery URI is turned into a file path by getFilePath before cropping.
				startCropImageActivity(getFilePath(data.getData()));
				break;
			case CAMERA_WITH_DATA:
				// The camera wrote to the file that startCapture named, so the same TMP_PATH under
				// external storage goes to the crop screen.
				startCropImageActivity(Environment.getExternalStorageDirectory() + "/" + TMP_PATH);
				break;
			case CROP_RESULT_CODE:
				// ClipImageActivity returns the path of the cropped file in the crop_image extra.
				String path = data.getStringExtra("crop_image");
				Bitmap photo = BitmapFactory.decodeFile(path);
				// setPicToView must run first because it sets pfile, the file that submitHeadImg
				// uploads.
				setPicToView(photo);
				submitHeadImg();
				break;
			}
		}
	}

	/**
	 * 
	 * 描述：裁剪图片
	 */
	private void startCropImageActivity(String path) {
		// The cropped result comes back to onActivityResult under CROP_RESULT_CODE.
		ClipImageActivity.startActivity(this, path, CROP_RESULT_CODE);
	}




	/**
	 * 
	 * 描述：将图片存入对应文件夹
	 */
	private void setPicToView(Bitmap mBitmap) {
		// The crop is re-encoded as JPEG at quality 100 into a fixed PersonHead/head.jpg, so each
		// new avatar overwrites the last one.
		String dirPath = Environment.getExternalStorageDirectory().getPath()+"/PersonHead/";
		FileOutputStream fos = null;
		String name = dirPath + "head.jpg";
		file = new File(dirPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			
			fos = new FileOutputStream(name);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// pfile is set only when the stream opened; if the file could not be opened, pfile
			// keeps its previous value.
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
					pfile = new File(name);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 
	 * 描述：提交用户头像
	 */
	private void submitHeadImg() {
		new AsyncTask<String, Void, String>() {
			// Form fields for the upload. onPreExecute fills in userid on the UI thread before
			// doInBackground reads them.
			Map<String, String> infos = new HashMap<String, String>();
			boolean iserror = false;

			@Override
			protected String doInBackground(String... arg0) {
				Map<String, File> pictureParams = new HashMap<String, File>();
				// The cropped file goes under the picture part of the multipart post.
				pictureParams.put("picture", pfile);
				String response = "";
				try {
					// Any exception leaves the response empty; praseJSON then fails to parse it
					// and marks the upload as an error.
					response = HttpHelper
							.post("http://media.example//index.php?g=Portal&m=userGroup&a=uploadAvatar&"+AesRsaUtils.AesRsaUrl(), infos, pictureParams);
				} catch (Exception e) {
				}
				return response;
			}

			@Override
			protected void onPostExecute(String result) {
				// The dialog closes before parsing. praseJSON sets iserror, which decides the
				// toast and whether the profile reloads.
				RequestDailog.closeDialog();
				praseJSON(result);
				if(!iserror){
					Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
					getUserInfo();
				}else{
					Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			};

			@Override
			protected void onPreExecute() {
				// The dialog opened here is closed in onPostExecute.
				RequestDailog.showDialog(B5_1_MyInfoActivity.this, "正在上传...请稍后");
				infos.clear();
				infos.put("userid", id);
				super.onPreExecute();
			};

			public void praseJSON(String jsoninfo) {
				try {
					// Only a status of "success" clears the error flag; malformed or empty text
					// counts as a failure.
					JSONObject obj = new JSONObject(jsoninfo);
					if (obj.getString("status").equals("success")) {
						utouxiang.setImageBitmap(head);
						iserror = false;
					} else {
						iserror = true;
					}
				} catch (JSONException e) {
					iserror = true;
				}
			}
		}.execute();
	}
	
	/**
	 * 
	 * 描述：根据Uri获取完整路径
	 * @param: mUri:图片的Uri
	 * @return：完整路径，或者null
	 */
	public String getFilePath(Uri mUri){
		try{
			// File URIs carry the path directly; other schemes, such as content URIs, go through
			// the media store query.
			if(mUri.getScheme().equals("file")){
				return mUri.getPath();
			}else{
				return getFilePathByUri(mUri);
			}
		}catch(FileNotFoundException e){
			return null;
		}
	}
	
	private String getFilePathByUri(Uri mUri) throws FileNotFoundException    
	{    
	    // Queries the MediaStore DATA column for the URI and reads it from the first row.
	    String[] projection = { MediaStore.Images.Media.DATA };    
	    Cursor cursor = getContentResolver().query(mUri, projection, null, null, null);    
	    cursor.moveToFirst();    
	    int columnIndex = cursor.getColumnIndex(projection[0]);
	    return cursor.getString(columnIndex);    
	}  
	
	/**
	 * Single-line text dialog shared by several rows; currentClick selects the title, the input
	 * length limit and the server key.
	 */
	class MyDialog extends Dialog implements android.view.View.OnClickListener {

		EditText inputtext;
		TextView title, shezhi,quxiao;
		String inputString;
		public MyDialog(Context context) {
			super(context);
		}

		public MyDialog(Context context, int theme) {
			super(context, theme);
			setContentView(R.layout.dialog_layout);
			this.setCancelable(true);
			title = (TextView) findViewById(R.id.title);
			shezhi = (TextView) findViewById(R.id.shezhi);
			quxiao = (TextView) findViewById(R.id.quxiao);
			inputtext = (EditText) findViewById(R.id.inputtext);
			shezhi.setOnClickListener(this);
			quxiao.setOnClickListener(this);
			initData();
		}
		
		/**
		 * Limits are 8 characters for the nickname, 4 for the real name and 12 for the others; an
		 * unmatched currentClick keeps the layout's title and filters.
		 */
		private void initData(){
			if(currentClick.equals("cnicename")){
				inputtext.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
				title.setText("设置昵称");
			} else if(currentClick.equals("crealname")){
				inputtext.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
				title.setText("设置姓名");
			} else if(currentClick.equals("coccupation")){
				inputtext.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
				title.setText("设置职业");
			} else if(currentClick.equals("caddress")){
				inputtext.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
				title.setText("设置所在地");
			} else if(currentClick.equals("cqianming")){
				inputtext.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
				title.setText("个性签名");
			}
		}

		protected MyDialog(Context context, boolean cancelable,
				DialogInterface.OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shezhi:
				initValueAfterPut();
				break;
			case R.id.quxiao:
				dismiss();
				break;
			default:
				break;
			}
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			dismiss();
			return true;
		}
		
		private void initValueAfterPut(){
			// Empty input keeps the dialog open and shows a prompt. Otherwise the dialog closes,
			// the change is submitted, and the row text updates before the server replies.
			inputString = inputtext.getText().toString();
			System.out.println("test="+inputString);
			if(currentClick.equals("cnicename")){
				if(inputString!=null && !inputString.equals("")){
					dismiss();
					submitInfos("user_nicename",inputString);
					cnicename.setText(inputString);
					// The nickname is also cached under user_name in shared preferences.
					putSharedPreferenceValue("user_name", inputString);
				} else {
					Toast.makeText(getApplicationContext(), "请输入您要改的内容", Toast.LENGTH_SHORT).show();
				}
			} else 
				if(currentClick.equals("crealname")){
					if(inputString!=null && !inputString.equals("")){
						dismiss();
						submitInfos("real_name",inputString);
						crealname.setText(inputString);
					} else {
						Toast.makeText(getApplicationContext(), "请输入您要改的内容", Toast.LENGTH_SHORT).show();
					}
			} else if(currentClick.equals("coccupation")){
				if(inputString!=null && !inputString.equals("")){
					dismiss();
					submitInfos("professional",inputString);
					coccupation.setText(inputString);
				} else {
					Toast.makeText(getApplicationContext(), "请输入您要改的内容", Toast.LENGTH_SHORT).show();
				}
			}else if(currentClick.equals("caddress")){
				if(inputString!=null && !inputString.equals("")){
					dismiss();
					submitInfos("address",inputString);
					caddress.setText(inputString);
				} else {
					Toast.makeText(getApplicationContext(), "请输入您要改的内容", Toast.LENGTH_SHORT).show();
				}
			}else if(currentClick.equals("cqianming")){
				if(inputString!=null && !inputString.equals("")){
					dismiss();
					submitInfos("signature",inputString);
					cqianming.setText(inputString);
				} else {
					Toast.makeText(getApplicationContext(), "请输入您要改的内容", Toast.LENGTH_SHORT).show();
				}
			}else{
				// Any other currentClick value just closes the dialog.
				dismiss();
			}
		}
	}
	
	/**
	 * Bottom sheet for choosing the avatar source; both picture choices end in onActivityResult.
	 */
	class MyTXDialog extends Dialog implements android.view.View.OnClickListener {
		public MyTXDialog(Context context, int theme) {
			super(context, theme);
			setContentView(R.layout.alert_dialog);
			this.setCancelable(true);
			btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
			btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
			btn_cancel = (Button) findViewById(R.id.btn_cancel);
			layout = (LinearLayout) findViewById(R.id.pop_layout);

			btn_take_photo.setOnClickListener(this);
			btn_pick_photo.setOnClickListener(this);
			btn_cancel.setOnClickListener(this);
			layout.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_photo:
				startCapture();
				dismiss();
				break;
			case R.id.btn_pick_photo:
				startAlbum();
				dismiss();
				break;
			case R.id.btn_cancel:
				dismiss();
				break;
			// Taps on the surrounding pop_layout land here and close the sheet.
			default:
				dismiss();
				break;
			}
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			dismiss();
			return true;
		}
	}
	
	/**
	 * Three-choice sex picker: male sends code 1, female 2 and secrecy 0, and the row shows the
	 * tapped label's text.
	 */
	class MyXBDialog extends Dialog implements android.view.View.OnClickListener {
		TextView male,female, secrecy;
		public MyXBDialog(Context context, int theme) {
			super(context, theme);
			setContentView(R.layout.dialog_layoutxb);
			male = (TextView) findViewById(R.id.male);
			female = (TextView) findViewById(R.id.Female);
			secrecy = (TextView) findViewById(R.id.secrecy);
			
			male.setOnClickListener(this);
			female.setOnClickListener(this);
			secrecy.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.male:
				String xb = male.getText().toString();
				dismiss();
				submitInfos("sex","1");
				cxingbie.setText(xb);
				break;
			case R.id.secrecy:
				String xb2 = secrecy.getText().toString();
				dismiss();
				submitInfos("sex","0");
				cxingbie.setText(xb2);
				break;
			case R.id.Female:
				String xb1 = female.getText().toString();
				dismiss();
				submitInfos("sex","2");
				cxingbie.setText(xb1);
				break;
			default:
				break;
			}
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			dismiss();
			return true;
		}
	}
	
	//星座对话框
class MyXZDialog extends Dialog implements android.view.View.OnClickListener {
	   /**
	    * Twelve options; a tap submits that option's own text under the constellation key and
	    * shows it in the row.
	    */
	   TextView xz1, xz2,xz3,xz4,xz5,xz6,xz7,xz8,xz9,xz10,xz11,xz12;
		public MyXZDialog(Context context, int theme) {
			super(context, theme);
			setContentView(R.layout.dialog_layoutxz);
			xz1 = (TextView) findViewById(R.id.xz1);
			xz2 = (TextView) findViewById(R.id.xz2);
			xz3 = (TextView) findViewById(R.id.xz3);
			xz4 = (TextView) findViewById(R.id.xz4);
			xz5 = (TextView) findViewById(R.id.xz5);
			xz6 = (TextView) findViewById(R.id.xz6);
			xz7 = (TextView) findViewById(R.id.xz7);
			xz8 = (TextView) findViewById(R.id.xz8);
			xz9 = (TextView) findViewById(R.id.xz9);
			xz10 = (TextView) findViewById(R.id.xz10);
			xz11 = (TextView) findViewById(R.id.xz11);
			xz12 = (TextView) findViewById(R.id.xz12);
			
			xz1.setOnClickListener(this);
			xz2.setOnClickListener(this);
			xz3.setOnClickListener(this);
			xz4.setOnClickListener(this);
			xz5.setOnClickListener(this);
			xz6.setOnClickListener(this);
			xz7.setOnClickListener(this);
			xz8.setOnClickListener(this);
			xz9.setOnClickListener(this);
			xz10.setOnClickListener(this);
			xz11.setOnClickListener(this);
			xz12.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.xz1:
				String z = xz1.getText().toString();
				dismiss();
				submitInfos("constellation",z);
				cconstellation.setText(z);
				break;
			case R.id.xz2:
				String z2 = xz2.getText().toString();
				dismiss();
				submitInfos("constellation",z2);
				cconstellation.setText(z2);
				break;
			case R.id.xz3:
				String z3 = xz3.getText().toString();
				dismiss();
				submitInfos("constellation",z3);
				cconstellation.setText(z3);
				break;
			case R.id.xz4:
				String z4 = xz4.getText().toString();
				dismiss();
				submitInfos("constellation",z4);
				cconstellation.setText(z4);
				break;
			case R.id.xz5:
				String z5 = xz5.getText().toString();
				dismiss();
				submitInfos("constellation",z5);
				cconstellation.setText(z5);
				break;
			case R.id.xz6:
				String z6 = xz6.getText().toString();
				dismiss();
				submitInfos("constellation",z6);
				cconstellation.setText(z6);
				break;
			case R.id.xz7:
				String z7 = xz7.getText().toString();
				dismiss();
				submitInfos("constellation",z7);
				cconstellation.setText(z7);
				break;
			case R.id.xz8:
				String z8 = xz8.getText().toString();
				dismiss();
				submitInfos("constellation",z8);
				cconstellation.setText(z8);
				break;
			case R.id.xz9:
				String z9 = xz9.getText().toString();
				dismiss();
				submitInfos("constellation",z9);
				cconstellation.setText(z9);
				break;
			case R.id.xz10:
				String z10 = xz10.getText().toString();
				dismiss();
				submitInfos("constellation",z10);
				cconstellation.setText(z10);
				break;
			case R.id.xz11:
				String z11 = xz11.getText().toString();
				dismiss();
				submitInfos("constellation",z11);
				cconstellation.setText(z11);
				break;
			case R.id.xz12:
				String z12 = xz12.getText().toString();
				dismiss();
				submitInfos("constellation",z12);
				cconstellation.setText(z12);
				break;
			default:
				break;
			}
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			dismiss();
			return true;
		}
	}
	//相册
	private void startAlbum() {
		try {
			// Picks an image of any type from external media; the result returns under
			// START_ALBUM_REQUESTCODE.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, START_ALBUM_REQUESTCODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void startCapture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full photo to TMP_PATH on external storage
		// instead of returning a thumbnail in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TMP_PATH)));
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}
	
	/**
	 * 状态栏透明
	 * **/
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		// Sets or clears only the translucent-status bit and keeps the other window flags;
		// onCreate calls it only on KitKat or later.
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
