/*
 * Shows the details of one uploaded work, taken from the launching Intent's extras, lets a
 * logged-in user vote to agree or veto it, and lists the users who have already taken part.
 * onCreate reads the screen size and builds a list whose header view holds the work's fields, then
 * initView calls getTxtData and getUserZPRZ. After that, a background thread reads the length of
 * the recording and a receiver listens for the Home key. Agree and veto send a vote through
 * canyuRenzheng, which reloads the list on success. The mediaPlayer field is shared by the click
 * handler, the back-key and destroy callbacks and the Home-key receiver.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B2_4_UserRZZPAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B2_4_UserRZZPBean;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.RequestDailog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品认证详情
 */
public class B2_3_2_ZuopinRenzhengActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView back;
    private TextView agree;
    private TextView veto;
    private TextView occupation;
    private TextView description;
    private TextView role;
    private TextView time;
    private TextView name;
    private RelativeLayout corner;
    private LinearLayout buttonLayout;
    private ImageView image;
    /**
     * Screen size in pixels, filled by initWH; getPicture scales the downloaded picture to width
     * w.
     */
    private int w, h;
    private TextView voice_time;
    private String authorId;//作品上传者ID
    private String voice;
    private String workid;
    /**
     * Player for the tap-to-play recording; the back-key, destroy and Home-key paths stop and
     * release it, then most of them set it to null.
     */
    private MediaPlayer mediaPlayer;
    private RelativeLayout zprz_luyin;
    private JSONArray ja;
    private ArrayList<B2_4_UserRZZPBean> zpbean;
    private B2_4_UserRZZPBean uz;
    private ListView listView;
    private B2_4_UserRZZPAdapter adapter;
    /**
     * rzzt is the verification state from the extras; showActions reads "1" and "2" as the states
     * that hide the vote controls.
     */
    private String status, id, rzzt;
    private Boolean webConn = true;
    /**
     * Tracks whether the recording is playing, so that the next tap on the recording view chooses
     * between starting and stopping.
     */
    boolean isplay = false;
    /**
     * Duration of the recording in milliseconds, written by FreshTimeThread and read by the
     * handler.
     */
    int zptime;
    private FreshTimeThread thread;
    private Bitmap bm = null, newbm = null;
    private HomeKeyEventBroadCastReceiver receiver;
    private DisplayImageOptions m_options;
    /**
     * Vote value sent as "status": "1" for agree and "2" for veto, set in onClick just before
     * canyuRenzheng runs.
     */
    private String stat;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initWH();
            // initView must run before the listeners are set, because it creates back, agree, veto
            // and zprz_luyin from the layout and header.
            initView(R.layout.b2_3_2_zprzactivity);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                //此处为android 4.4版本以上的兼容
                setTranslucentStatus(true);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 自定义颜色
            tintManager.setStatusBarTintResource(R.color.touming);
            setListener(back, agree, veto, zprz_luyin);
            // The thread is started only after initView has run getTxtData, because its run method
            // needs voice to be already read from the extras.
            thread = new FreshTimeThread();
            thread.start();
            receiver = new HomeKeyEventBroadCastReceiver();
            // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast with a "reason" extra, which
            // HomeKeyEventBroadCastReceiver checks to stop playback when Home is pressed.
            registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWH() {
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        w = dm.widthPixels;
        h = dm.heightPixels;
    }


    @Override
    public void initView(int viewId) {
        try {
            super.initView(viewId);
            back = (ImageView) findViewById(R.id.zprz_back);
            listView = (ListView) findViewById(R.id.listView);
            // 列表头部的View
            View headerView = LayoutInflater.from(this).inflate(R.layout.works_authentication_header, null);
            image = (ImageView) headerView.findViewById(R.id.image);
            zprz_luyin = (RelativeLayout) headerView.findViewById(R.id.zprz_luyin);
            voice_time = (TextView) headerView.findViewById(R.id.voice_time);
            name = (TextView) headerView.findViewById(R.id.name);
            role = (TextView) headerView.findViewById(R.id.role);
            description = (TextView) headerView.findViewById(R.id.description);
            time = (TextView) headerView.findViewById(R.id.time);
            occupation = (TextView) headerView.findViewById(R.id.occupation);
            agree = (TextView) headerView.findViewById(R.id.agree);
            veto = (TextView) headerView.findViewById(R.id.veto);
            corner = (RelativeLayout) headerView.findViewById(R.id.corner);
            buttonLayout = (LinearLayout) headerView.findViewById(R.id.buttonLayout);
            listView.addHeaderView(headerView);
            // The list must exist before getUserZPRZ runs, because its response appends to zpbean
            // and does not create it.
            zpbean = new ArrayList<>();
            getTxtData();
            getUserZPRZ();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The login state may have changed while the screen was hidden, for example after the
        // login screen opened from a vote click, so the controls are checked again.
        showActions();
    }

    /** 作者本人和已认证的作品不显示认证按钮 */
    private void showActions() {
        // The author check runs first and the rzzt check after it can override it. For an author
        // viewing a work with rzzt "0", the first branch hides the controls and the final else
        // only makes the list visible.
        if (AppValue.is_login && getSharedPreferenceValue(AppValue.USER_ID).equals(authorId)) {
            corner.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        } else {
            corner.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
        }
        if (rzzt.equals("1")) {
            corner.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else if (rzzt.equals("2")) {
            corner.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.zprz_back:
                finish();
                break;
            case R.id.zprz_luyin:

                if (voice == null) {
                    Toast.makeText(this, "暂无录音。", Toast.LENGTH_SHORT).show();
                } else {
                    // A new player keeps isplay as it was. An existing one sets isplay from
                    // isPlaying, so a tap stops playback only while sound is actually playing.
                    if (mediaPlayer == null) {
                        mediaPlayer = createNetMp3();
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            isplay = true;
                        } else {
                            isplay = false;
                        }
                    }
                    // 设置播放完毕,释放音频资源
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    try {
                        // When nothing is playing, the old player is released and a fresh one is
                        // built. prepareAsync loads the network stream without blocking the UI
                        // thread, and the prepared callback starts playback.
                        if (!isplay) {
                            mediaPlayer.release();
                            mediaPlayer = createNetMp3();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                            mediaPlayer.prepareAsync();
                            isplay = true;
                        } else if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            isplay = false;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    zprz_luyin.setEnabled(true);
                }
                break;
            case R.id.agree:
                // Voting requires a login; without one, the login screen opens and stat stays set,
                // ready for the next vote.
                stat = "1";
                if (AppValue.is_login) {
                    RequestDailog.showDialog(this, "正在认证...请稍后");
                    canyuRenzheng();
                } else {
                    Intent intent = new Intent(this, B5_1_LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.veto:
                stat = "2";
                if (AppValue.is_login) {
                    RequestDailog.showDialog(this, "正在上传...请稍后");
                    canyuRenzheng();
                } else {
                    Intent intent = new Intent(this, B5_1_LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 读取录音时长并显示
     */
    private class FreshTimeThread extends Thread {
        @Override
        public void run() {
            try {
                // prepare() blocks while the stream loads, which is why this runs on its own
                // thread. The result reaches the UI only through handler messages 1 and 2.
                if (voice != null && !voice.equals("")) {
                    MediaPlayer player = createNetMp3();
                    try {
                        player.prepare();
                        // getDuration returns milliseconds. If prepare fails, zptime keeps its
                        // previous value (0 at first), and message 1 is still sent.
                        zptime = player.getDuration();
                        System.out.println("time=" + zptime);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    player.release();
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public void getTxtData() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // These extras are read before showActions, which needs authorId and rzzt.
        this.workid = data.getString("workid");
        this.authorId = data.getString("userid");
        name.setText(data.getString("zpraname"));
        time.setText(data.getString("time"));
        occupation.setText(data.getString("js"));
        description.setText(data.getString("miaoshu"));
        role.setText(data.getString("fbr"));
        rzzt = data.getString("rzzt");
        voice = data.getString("voice");
        showActions();

        if (data.getString("picture") != null && !data.getString("picture").equals("")) {
            // The picture extra holds only a relative path, which is appended to the media host.
            final String path = "http://media.example/" + data.getString("picture").toString();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // getPicture does network work, so it runs off the UI thread. image.post hands
                    // the finished bitmap back to the UI thread, after a 2 second wait.
                    bitmap = getPicture(path);
                    if (bitmap != null) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        image.post(new Runnable() {
                            @Override
                            public void run() {
                                image.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    
    
    /**
     * 参与认证
     */
    private void canyuRenzheng() {
        // The request is built only while m_listener is null and is reset to null right after
        // sending. Each call therefore makes its own listener, which the request keeps.
        if (m_listener == null) {
            m_listener = new SocketListener() {
                @Override
                public void response(ResultBean result) {
                    RequestDailog.closeDialog();
                    if (result.isSucceed()) {
                        switch (result.getFlag()) {
                            case 0:
                                Tools.Log("info:" + result.getStr_result());
                                try {
                                    JSONObject jb = new JSONObject(result.getStr_result().toString());
                                    status = jb.getString("Status");
                                    String message = jb.getString("message");
                                    Tools.Log("作品认证是否成功？" + message);
                                    // A "success" status means the vote was recorded. The list is
                                    // cleared and fetched again so it includes this user, and the
                                    // controls are hidden so the user cannot vote again.
                                    if (status.equals("success")) {
                                        Toast.makeText(B2_3_2_ZuopinRenzhengActivity.this, message, Toast.LENGTH_SHORT).show();
                                        zpbean = new ArrayList<>();
                                        getUserZPRZ();
                                        corner.setVisibility(View.GONE);
                                        buttonLayout.setVisibility(View.GONE);
                                    } else {
                                        Toast.makeText(B2_3_2_ZuopinRenzhengActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (result.getFlag()) {
                            case 0:
                                // flag 0 marks this request; a failed call records that the
                                // connection failed.
                                webConn = false;
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
            RequestBean m_request = new RequestBean();
            m_request.setContext(this);
            m_request.setListener(m_listener);
            Map<String, String> user_info = new HashMap<String, String>();
            user_info.put("workid", workid);
            user_info.put("status", stat);
            user_info.put("userid", getSharedPreferenceValue(AppValue.USER_ID));
            m_request.setStr_parmas(user_info);
            m_request.setContext(this);
            m_request.setUrl("http://203.0.113.1/yingshiquanApp/index.php?g=Portal&m=common&a=addWorkJoin&");
            VolleySocket.getStringRequest(m_request);
            m_listener = null;
        }
    }


    /**
     * 获取用户的作品认证列表
     */
    public void getUserZPRZ() {
        // The dialog is closed by the response handler, on both success and failure.
        try {
            RequestDailog.showDialog(this, "正在获取...请稍后");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (m_listener == null) {
            m_listener = new SocketListener() {
                @Override
                public void response(ResultBean result) {
                    RequestDailog.closeDialog();
                    if (result.isSucceed()) {// 接口调用成功
                        switch (result.getFlag()) {
                            case 0:
                                Tools.Log("info:" + result.getStr_result());
                                try {
                                    JSONObject jo = new JSONObject(result.getStr_result().toString());
                                    ja = jo.getJSONArray("list");
                                    String totalpage = jo.getString("totalpage");
                                    // Rows are appended only when totalpage is above zero. For
                                    // example, a response of totalpage "0" leaves zpbean as it
                                    // was, but listInit still rebuilds the adapter.
                                    if (Integer.valueOf(totalpage) > 0) {
                                        for (int i = 0; i < ja.length(); i++) {
                                            String info = ja.get(i).toString();
                                            // Each array element is turned back into a JSON string
                                            // and mapped onto B2_4_UserRZZPBean by fastjson.
                                            uz = JSON.parseObject(info, B2_4_UserRZZPBean.class);
                                            zpbean.add(uz);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // listInit also runs after a JSONException, showing whatever rows
                                // were added before the parse error.
                                listInit();
                                break;

                            default:
                                break;
                        }
                    } else {// 接口调用失败
                        result.getFlag();
                    }
                }
            };
            RequestBean m_request = new RequestBean();
            m_request.setContext(this);
            m_request.setListener(m_listener);
            Map<String, String> user_info = new HashMap<String, String>();
            user_info.put("workid", workid);
            m_request.setStr_parmas(user_info);
            m_request.setUrl("http://203.0.113.1/yingshiquanApp/index.php?g=Portal&m=common&a=supportMyWorkList&");
            VolleySocket.getStringRequest(m_request);
            m_listener = null;
        }
    }

    public void listInit() {
        if (zpbean != null) {
            adapter = new B2_4_UserRZZPAdapter(this, zpbean);
            listView.setAdapter(adapter);
            // measure(0, 0) passes unspecified size specs, so the first row reports its natural
            // height. The list is then sized for every row at that height: a 120 px row, a 2 px
            // divider and 5 rows give (120 + 2) * 5 = 610 px. An empty list keeps its current
            // height.
            if (zpbean.size() > 0) {
                // 按第一项的高度撑开列表
                View listItem = adapter.getView(0, null, listView);
                listItem.measure(0, 0);
                int totalHei = (listItem.getMeasuredHeight() + listView.getDividerHeight()) * zpbean.size();
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHei;
            }
        }
    }

    /**
     * Builds the player for the recording file named by voice but does not prepare it. The caller
     * must call prepare or prepareAsync. If setDataSource throws, the method returns null.
     */
    public MediaPlayer createNetMp3() {
        /**
         * 打开网络URL
         */
        String url = "http://203.0.113.1/yingshiquanApp/data/upload/voide/" + voice;
        MediaPlayer m = new MediaPlayer();
        try {
            m.setDataSource(HttpAction.toServer(url));
        } catch (Exception e) {
            m = null;
        }

        return m;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player on destroy frees its native resources when the screen closes by any
        // path.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        RequestDailog.closeDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled here: the player is stopped and released, and
        // the screen finishes. Repeated key events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理屏幕返回按键
     */
    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Unlike the other release paths, this one leaves mediaPlayer set after the release;
            // only isplay is reset.
            isplay = false;
        }
        super.onBackPressed();
    }

    /**
     * Runs on the main thread and receives FreshTimeThread's result. Message 1 shows the duration
     * and message 2 shows zero when there is no recording.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Whole seconds are shown with a double-quote mark. For zptime 65432, this
                    // shows "65''", and the log line prints 65 % 60 = 5.
                    voice_time.setText(zptime / 1000 + "''");
                    System.out.println("time=" + zptime / 1000 % 60 );
                    break;
                case 2:
                    voice_time.setText("0''");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Downloads and decodes the picture, then scales it so its width matches the screen width w.
     * Both axes use the same factor, so the aspect ratio is kept.
     */
    public Bitmap getPicture(String path) {
        try {
            URL url = new URL(HttpAction.toServer(path));
            URLConnection connection = url.openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            bm = BitmapFactory.decodeStream(inputStream);
            int width = bm.getWidth();
            int height = bm.getHeight();
            Tools.Log("图片宽度：" + width);
            Tools.Log("图片高度：" + height);
            Tools.Log("图片屏幕宽" + w + "/n图片屏幕高：" + h);
            Tools.Log("图片宽" + width + "/n图片高：" + height);
            // 设置想要的大小
            int newWidth = w;
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            // Both factors use the width ratio. With w 1080 and a 540 × 300 picture, both are 2.0,
            // giving a 1080 × 600 bitmap.
            float scaleHeight = ((float) newWidth) / width;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns newbm, which stays null if the download or decode throws before the first
        // picture is scaled.
        return newbm;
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

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS. Its "reason" extra tells a Home key press from a
     * recent-apps press.
     */
    class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    // A Home press stops and releases the player, so the recording does not keep
                    // playing while the app is in the background. A recent-apps press is only
                    // logged.
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        Log.e(SYSTEM_HOME_KEY, "home键被点击");
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            isplay = false;
                        }
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        Log.e(SYSTEM_HOME_KEY, "长按home键");
                    }
                }
            }
        }

    }

}
