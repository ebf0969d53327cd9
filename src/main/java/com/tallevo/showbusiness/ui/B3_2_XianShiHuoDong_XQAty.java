/*
 * Shows the details of one activity chosen by the "id" intent extra, and lets a logged-in user
 * apply for it, add it to or remove it from their collection, and share it. getDataAnalysis sends
 * the id, decrypts the reply (an RSA-wrapped AES key, then AES-encrypted JSON) and fills the text
 * views, the cover image and a horizontal list of applicant pictures. It runs in onCreate, again
 * in onRestart, and again through the static handler after an application succeeds, so the counts
 * stay current. The apply and collection requests share the inherited m_listener field and share
 * the same response handling: close the dialog, check the status, then show a toast or notice. The
 * collection icon comes from collectionStatus: the server sets it on each load, and clicks flip it
 * locally.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.HorizontalListViewAdapter1;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B3_2_XianShiHuoDongBean;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.HorizontalListView;
import com.tallevo.showbusiness.view.RequestDailog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Purpose： 限时活动详情
 */
public class B3_2_XianShiHuoDong_XQAty  extends BaseActivity implements View.OnClickListener{


    private ImageButton back;                                /** 返回按钮*/
    private Button canyu;                                    /** 参与按钮*/
    private TextView place;                                  /**地点*/
    private TextView title;                                  /**标题*/
    private TextView time;                                   /**时间*/
    private TextView shenqing_people,shenqing_people1;       /**申请人数*/
    private TextView minge;                                  /**名额*/
    private TextView description;                            /**描述*/
    private ImageView img;                                   /**图片*/

    private TextView yingbi;                                 /**影币*/
    private TextView fenbi;                                  /**粉币*/
    /**
     * Collection state: 1 means collected and shows the filled icon, any other value shows the
     * empty icon. It is overwritten from "CollectionStatus" on every load and flipped locally on
     * each collection click.
     */
    private  int collectionStatus;


    private ImageView fenxiang , shoucang;
    private String  partcount1 , surpluscount1 , activityName , activityContent;

    private HorizontalListViewAdapter1 horadapter;
    /**
     * Backing list for the applicant strip: one map per applicant, holding their picture path
     * under the key "image". It is cleared and refilled on each successful load.
     */
    private List<Map<String, Object>> beanList = new ArrayList<Map<String, Object>>();
    private B3_2_XianShiHuoDongBean huodongbean;
    /**
     * Activity id from the launching intent; it is the only parameter sent to all four requests,
     * and stays null if the extra was not supplied.
     */
    private String id;
    private Boolean flag = false ;

    private HorizontalListView hoilist;
    /**
     * Static so that code holding no reference to this instance can post to it. It is reassigned
     * on every onCreate, so it points at the most recently created instance.
     */
    public static Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            initView(R.layout.b3_2_xianshihd_xiangqing);

            // FLAG_TRANSLUCENT_STATUS only exists from KitKat (API 19) on, hence the version
            // check; the tint manager below then paints the status bar with R.color.touming.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.touming);

            id = getIntent().getStringExtra("id");

            // Order matters: init assigns the views the load response writes into and the buttons
            // setClick attaches listeners to, so it must run first.
            init();
            getDataAnalysis();
            setClick();

            // The handler is created after the first load is sent; the apply response reaches it
            // via sendEmptyMessage(1).
            handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    switch(msg.what)
                    {
                        // Message 1 means "reload the details", for example after a successful
                        // application, when the applicant count and remaining places change.
                        case 1  :
                            getDataAnalysis();
                            break;
                    }
                }
            };
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        // Reloads whenever the activity comes back to the foreground, for instance after the login
        // screen opened below returns, so login-dependent fields such as CollectionStatus get
        // refreshed.
        getDataAnalysis();
        super.onRestart();
    }

    /**
     * Looks up every view and wires the share and collection clicks. Both are gated on
     * AppValue.is_login and send logged-out users to B5_1_LoginActivity instead.
     */
    private void init(){

        back = (ImageButton) findViewById(R.id.b3_xianshihd_back) ;
        canyu = (Button)findViewById(R.id.btn_xianshihd_shenqing) ;

        place = (TextView)findViewById(R.id.tv_xianshihd_place);
        title = (TextView)findViewById(R.id.tv_xianshihd_title);
        time = (TextView)findViewById(R.id.tv_xianshihd_time);
        yingbi = (TextView)findViewById(R.id.tv_xianshihd_yingbi) ;
        fenbi = (TextView)findViewById(R.id.tv_xianshihd_fenbi);

        hoilist      = (HorizontalListView)findViewById(R.id.b3_xianshihd_hitlist);
        shenqing_people   = (TextView) findViewById(R.id.tv_xianshihd_peoplesq) ;

        minge = (TextView)findViewById(R.id.tv_xianshihd_people) ;
        description = (TextView)findViewById(R.id.tv_xianshihd_description) ;

        img = (ImageView)findViewById(R.id.b3_xianshihd_item_bgp);
        shoucang = (ImageView)findViewById(R.id.b3_2_shoucang) ;
        fenxiang = (ImageView)findViewById(R.id.b3_2_fenxiang) ;

        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppValue.is_login){
                    try {
                        showShare() ;
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Intent login = new Intent(B3_2_XianShiHuoDong_XQAty.this, B5_1_LoginActivity.class) ;
                    startActivity(login);
                }
            }
        });

        //收藏
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppValue.is_login){
                    // Toggle: status 1 sends the cancel request, and any other value sends the add
                    // request.
                    if(collectionStatus == 1){
                        // The state and icon change before the server answers, and a failure reply
                        // does not revert them. The next load resets both from the server value in
                        // setData.
                        collectionStatus = 0;
                        try {
                            QuXiaoShouCang();
                            shoucang.setImageResource(R.drawable.b3_2_shoucang);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        collectionStatus = 1 ;
                        try {
                            successShouCang() ;
                            shoucang.setImageResource(R.drawable.b3_2_yishoucang);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    Intent login = new Intent(B3_2_XianShiHuoDong_XQAty.this, B5_1_LoginActivity.class) ;
                    startActivity(login);
                }

            }
        });
    }

    /**
     * Opens the one-key share panel, titled with the activity name and content saved by the last
     * successful load. Both are null if no load has succeeded yet.
     */
    private void showShare() {
        try {
            // The SDK is initialised on every share, just before the panel is built.
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 标题和分享文本: 该活动的名称和介绍
            oks.setTitle(activityName);
            oks.setText(activityContent);
            oks.setTitleUrl("http://sharesdk.cn");
            // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
            oks.setImagePath("/sdcard/test.jpg");//确保SDcard下面存在此张图片
            // url在微信（包括好友和朋友圈）中使用
            oks.setUrl("http://sharesdk.cn");
            oks.setSiteUrl("http://sharesdk.cn");
            oks.show(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Wires the apply button, which is also gated on login, and the back button.
     */
    private void setClick(){
        canyu.setOnClickListener(new View.OnClickListener() { // 活动申请
            @Override
            public void onClick(View v) {

                if(AppValue.is_login){
                    getCanYu() ;
                }else {
                    Intent login = new Intent(B3_2_XianShiHuoDong_XQAty.this,B5_1_LoginActivity.class);
                    startActivity(login);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this screen; no result is returned.
                finish();
            }
        });
    }
    /**
     * 收藏活动
     * */
    public void  successShouCang(){
        // Sends the add-to-collection request for this id, with a blocking progress dialog that
        // the response listener closes. A success reply shows a toast; any other status shows the
        // server's message.
        try {
            RequestDailog.showDialog(B3_2_XianShiHuoDong_XQAty.this, "正在获取...请稍后");
            // m_listener is shared with QuXiaoShouCang and getCanYu; a new one is built only when
            // the field is empty.
            if (m_listener == null) {
                m_listener = new SocketListener() {

                    @Override
                    public void response(ResultBean result) {
                        RequestDailog.closeDialog();
                        // Only flag 0 is handled in either branch, so replies with other flags
                        // only close the dialog.
                        if (result.isSucceed()) {
                            switch (result.getFlag()) {
                                case 0:
                                    ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
                                    if ("success".equals(vo.getStatus())) {

                                        Toast.makeText(getApplicationContext(),  "收藏成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Tools.Notic(B3_2_XianShiHuoDong_XQAty.this, vo.getMessage(), null);
                                    }
                                    break;
                            }
                        } else {
                            switch (result.getFlag()) {
                                case 0:
                                    Tools.Notic(B3_2_XianShiHuoDong_XQAty.this, "网络异常，请检查您的网络1！", null);
                                    break;

                            }

                        }
                    }

                };
            }
            RequestBean m_request = new RequestBean();
            m_request.setContext(this);
            m_request.setListener(m_listener);
            Map<String, Object> user_info = new HashMap<String, Object>();
            // Only the activity id is sent; it is encrypted into the parameters value by
            // AesRsaUtils.getMap.
            user_info.put("id",id);

            String mapEncrypt = AesRsaUtils.getMap(user_info);

            m_request.setUrl("http://app-server.example//index.php?g=Portal&m=common&a=addActivityCollection&parameters=" + mapEncrypt + AesRsaUtils.AesRsaUrl());
            VolleySocket.getStringRequest(m_request);
            // Clearing the field after the request captured the listener makes the next call build
            // its own listener rather than reuse this one.
            m_listener = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏
     * */
    public void  QuXiaoShouCang(){
        // Sends the remove-from-collection request, following the same dialog, listener and reset
        // pattern as successShouCang.
        try {
            RequestDailog.showDialog(B3_2_XianShiHuoDong_XQAty.this, "正在获取...请稍后");
            if (m_listener == null) {
                m_listener = new SocketListener() {

                    @Override
                    public void response(ResultBean result) {
                        RequestDailog.closeDialog();
                        if (result.isSucceed()) {
                            switch (result.getFlag()) {
                                case 0:
                                    ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
                                    if ("success".equals(vo.getStatus())) {
                                        Toast.makeText(getApplicationContext(), "取消收藏", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Tools.Notic(B3_2_XianShiHuoDong_XQAty.this, vo.getMessage(), null);
                                    }
                                    break;
                            }
                        } else {
                            switch (result.getFlag()) {
                                case 0:
                                    Tools.Notic(B3_2_XianShiHuoDong_XQAty.this, "网络异常，请检查您的网络2！", null);
                                    break;

                            }

                        }
                    }

                };
            }
            RequestBean m_request = new RequestBean();
            m_request.setContext(this);
            m_request.setListener(m_listener);
            Map<String, Object> user_info = new HashMap<String, Object>();
            user_info.put("id", id);
            // Unlike the add request, the cancel call also sends type "Activity".
            user_info.put("type", "Activity");

            String mapEncrypt = AesRsaUtils.getMap(user_info);

            m_request.setUrl("http://app-server.example//index.php?g=Portal&m=common&a=cancelGoodsCollection&parameters=" + mapEncrypt + AesRsaUtils.AesRsaUrl());
            VolleySocket.getStringRequest(m_request);
            m_listener = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Syncs the collection icon with collectionStatus and rebuilds the applicant strip. It runs
     * after every successful load, so the UI follows the server's state.
     */
    private void setData(){
        if(collectionStatus == 0){
            shoucang.setImageResource(R.drawable.b3_2_shoucang);
        }else {
            shoucang.setImageResource(R.drawable.b3_2_yishoucang);
        }
        // A new adapter is created on each call instead of notifying the old one, and it holds
        // beanList, the list just refilled.
        horadapter = new HorizontalListViewAdapter1(getApplicationContext()) ;
        horadapter.setmList(beanList);
        hoilist.setAdapter(horadapter);
    }


    /**
     * 数据解析
     * */
    SocketListener data_listener = null;
    /**
     * Requests the activity details and fills the screen from the decrypted reply. The listener
     * and the request are both built inside the null check, and data_listener is reset after
     * sending so the next call (onRestart, handler message 1) goes through again.
     */
    private void getDataAnalysis(){
        // No progress dialog here, unlike the other requests; the screen loads in the background.
        if (data_listener == null) {
            data_listener = new SocketListener() {

                @Override
                public void response(ResultBean result) {
                    if (result.isSucceed()) {
                        switch (result.getFlag()) {
                            case 0:

                                try {
                                    ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
                                    // Both status "success" and code "0" are required; if code is
                                    // null, equals throws and the outer catch swallows it, leaving
                                    // the screen unchanged.
                                    if ("success".equals(vo.getStatus())&&vo.getCode().equals("0")) {
                                        try {
                                            String content = vo.getKey();
                                            // Decryption runs in two stages: the RSA private key
                                            // stored on the device unwraps vo.getKey() into an AES
                                            // key, and that key then decrypts vo.getData() into
                                            // the JSON text.
                                            String prikey = RSAUtils
                                                    .getPrivate_Key(B3_2_XianShiHuoDong_XQAty.this); //获取储存好的私钥

                                            String dataResult = RSAUtils.decrypt(content, prikey, "utf-8");

                                            AESCrypt aesCrypt = new AESCrypt(dataResult);
                                            String data = aesCrypt.decrypt(vo.getData());
                                            JSONObject jo = new JSONObject(data.toString());
                                            // The decrypted JSON must contain a "list" object
                                            // (activity fields) and a "userlist" array
                                            // (applicants); if either is missing, a JSONException
                                            // is thrown and caught by the outer catch, skipping
                                            // setData.
                                            JSONObject list = jo.getJSONObject("list");
                                            JSONArray userlist = jo.getJSONArray("userlist");

                                            // 重新加载时先清空旧的申请人列表
                                            beanList.clear();
                                            // An empty userlist leaves beanList empty, so the
                                            // strip shows no applicants.
                                            for (int i = 0; i < userlist.length(); i++) {
                                                String info = userlist.getJSONObject(i).getString("picture").toString();

                                                // 创建HashMap对象
                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("image", info);
                                                // 将每个HashMap对象存入到List中
                                                beanList.add(map);
                                            }
                                            String partcount = list.getString("partcount");
                                            String surpluscount = list.getString("surpluscount");
                                            // Read as an int, so it feeds straight into the toggle
                                            // and setData checks.
                                            int status = list.getInt("CollectionStatus");
                                            String name = list.getString("name");
                                            String active_time = list.getString("active_time");
                                            String contents = list.getString("content");
                                            String active_address = list.getString("active_address");
                                            String moviesicon = list.getString("moviesicon");
                                            String powdericon = list.getString("powdericon");
                                            String picture = list.getString("picture");
                                            // The picture path is relative; it is appended to the
                                            // server base before being passed to the image loader,
                                            // which loads it into the cover view.
                                            String path = "http://app-server.example/" + list.getString("picture");
                                            ImageLoader.getInstance().displayImage(path, img);
                                            // Kept in fields because the share panel and the
                                            // collection toggle use them after this callback ends.
                                            collectionStatus = status;
                                            activityName = name;
                                            activityContent = contents;
                                            // With partcount "12" the text reads "…等12人申请"; the
                                            // values are inserted as the server sent them, without
                                            // parsing.
                                            shenqing_people.setText("…等"+partcount+"人申请");
                                            minge.setText("剩余"+surpluscount+"名额");
                                            place.setText(active_address);
                                            title.setText(name);
                                            time.setText(active_time);
                                            yingbi.setText("影币："+moviesicon);
                                            fenbi.setText("粉币："+powdericon);

                                            SpannableString spanText = new SpannableString("活动介绍:"+contents);
                                            // The bold span covers characters 0 to 5, which is the
                                            // five-character prefix "活动介绍:", so only the label is
                                            // bold and the content stays normal.
                                            spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                            description.setText(spanText);

                                        }catch (IOException e){
                                            e.printStackTrace();
                                        }
                                       // Placed after the inner try, so it runs even if the
                                       // IOException branch was taken, but only for a successful,
                                       // code "0" reply.
                                       setData();

                                    }
                                    break;
                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                        }

                        } else {
                        // A failed request only shows a notice; the fields keep the values from
                        // the previous load.
                        switch (result.getFlag()) {
                            case 0:
                                Tools.Notic(B3_2_XianShiHuoDong_XQAty.this, "网络异常，请检 查您的网络3！", null);
                                break;

                        }

                    }
                }

            };
            try{

                // The request is built only in the branch that just created data_listener.
                RequestBean m_request = new RequestBean();
                m_request.setContext(this);
                m_request.setListener(data_listener);
                Map<String, Object> user_info = new HashMap<String, Object>();
                user_info.put("id", id);
                String mapEncrypt = AesRsaUtils.getMap(user_info);

                m_request.setUrl("http://app-server.example//index.php?g=Portal&m=Purchase&a=queryActivitiedesc&parameters=" + mapEncrypt + AesRsaUtils.AesRsaUrl());
                VolleySocket.getStringRequest(m_request);
                // Reset after the request holds its own reference to the listener, so the next
                // getDataAnalysis call passes the null check.
                data_listener = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Applies for the activity. On success it shows the server's message, then posts message 1 to
     * the handler, so the details reload with new counts.
     */
    public void  getCanYu(){
        try {
            RequestDailog.showDialog(B3_2_XianShiHuoDong_XQAty.this, "正在获取...请稍后");
            if (m_listener == null) {
                m_listener = new SocketListener() {

                    @Override
                    public void response(ResultBean result) {
                        RequestDailog.closeDialog();
                        if (result.isSucceed()) {
                            switch (result.getFlag()) {
                                case 0:
                                    ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
                                    if ("success".equals(vo.getStatus())) {
                                        Tools.Notic(B3_2_XianShiHuoDong_XQAty.this, vo.getMessage(),null) ;

                                        // Uses the static handler, which onCreate assigns before
                                        // any click can reach this code.
                                        handler.sendEmptyMessage(1);

                                    } else {
                                        Tools.Notic(B3_2_XianShiHuoDong_XQAty.this, vo.getMessage(), null);
                                    }
                                    break;
                            }
                        } else {
                            switch (result.getFlag()) {
                                case 0:
                                    Tools.Notic(B3_2_XianShiHuoDong_XQAty.this, "网络异常，请检查您的网络！", null);
                                    break;

                            }

                        }
                    }

                };
            }
            RequestBean m_request = new RequestBean();
            m_request.setContext(this);
            m_request.setListener(m_listener);
            Map<String, Object> user_info = new HashMap<String, Object>();
            user_info.put("id", id);

            String mapEncrypt = AesRsaUtils.getMap(user_info);

            m_request.setUrl("http://app-server.example//index.php?g=Portal&m=Purchase&a=ApplicationActivitie&parameters=" + mapEncrypt + AesRsaUtils.AesRsaUrl());
            VolleySocket.getStringRequest(m_request);
            m_listener = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears the translucent status bar bit on the window and writes the attributes back.
     * It is called only with true, and only on KitKat or later.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent bit, leaving the other window flags as they are.
            winParams.flags |= bits;
        } else {
            // AND with the inverted mask clears that one bit, keeping the rest.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


}
