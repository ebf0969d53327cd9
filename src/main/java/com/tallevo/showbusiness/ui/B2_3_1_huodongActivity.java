/*
 * Shows one activity's details and its participant list, and lets a logged-in user submit a join
 * request with a reason. Creation fires two string requests through VolleySocket, one for the
 * detail and one for the participant list, and each callback closes the shared progress dialog.
 * The detail callback fills vo and peoplecount, then dohdData renders them. The participant
 * callback appends to cjbean and rebuilds the adapter. A join submission sends a third request,
 * and its callback clears cjbean and fetches the participant list again, so the list shows the new
 * state. All three share the inherited m_listener field, which each request method reassigns.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B2_4_UserHDCJAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B2_4_UserHDCJBean;
import com.tallevo.showbusiness.data.B2_4_UserHDXQBean;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.RequestDailog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class B2_3_1_huodongActivity extends BaseActivity {
    private ImageView back;
    private TextView jshdname;
    private TextView jshdtime;
    private TextView jshdaddress;
    private TextView jsxq;
    private ListView list;
    private EditText et;
    private Button btn_canjia;
    private String status;
    private String message;
    private TextView canjia, xzcanjia;
    private LinearLayout linear_et, linear_btn;
    public static String condition;
    private ArrayList<B2_4_UserHDCJBean> cjbean;
    private B2_4_UserHDCJBean cj;

    private String str_start;
    private String activitieid;
    private B2_4_UserHDCJAdapter cjadapter;
    private B2_4_UserHDXQBean vo;
    private String result;
    private List<NameValuePair> params;
    private ImageView jsimg, jsisguan;
    private Button location;
    private DisplayImageOptions m_options;
    private String peoplecount;
    private String id;
    private JSONArray jb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.b2_3_1_huodongactivity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.touming);
        getHDCYRData();

    }

    @Override
    public void initView(int viewId) {
        super.initView(viewId);
        linear_et = (LinearLayout) findViewById(R.id.huodong_linear_et);
        linear_btn = (LinearLayout) findViewById(R.id.huodong_btn_tijiao);
        et = (EditText) findViewById(R.id.huodong_et_liuyan);
        canjia = (TextView) findViewById(R.id.huodong_tv_canjia);
        xzcanjia = (TextView) findViewById(R.id.huodong_tv_xianzhi_canjia);
        btn_canjia = (Button) findViewById(R.id.huodong_btn_canjia);
        back = (ImageView) findViewById(R.id.b2_3_1_huodong_back);
        jsimg = (ImageView) findViewById(R.id.b2_3_1_huodong_jsimg);
        jshdname = (TextView) findViewById(R.id.b2_3_1_huodong_jshdname);
        jshdtime = (TextView) findViewById(R.id.b2_3_1_huodong_jshdtime);
        jshdaddress = (TextView) findViewById(R.id.b2_3_1_huodong_jshdaddress);
        jsxq = (TextView) findViewById(R.id.b2_3_1_huodong_jsxq);
        list = (ListView) findViewById(R.id.b2_3_1_huodong_list);
        cjbean = new ArrayList<B2_4_UserHDCJBean>();
        m_options = ImageOptions.getLogoOptions(true);
        activitieid = getIntent().getStringExtra("activitieid");

        RequestDailog.showDialog(this, "正在获取...请稍后");
        getHDXQData();
        setListener(back, btn_canjia, linear_btn);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.b2_3_1_huodong_back:
                finish();
                break;
            case R.id.huodong_btn_canjia:
                // The user counts as logged in only when the stored value is not null, not empty
                // and not the literal "user_id". Any other value sends the user to the login
                // screen instead.
                id = getSharedPreferenceValue(AppValue.USER_ID);
                Tools.Log("AppValue.USER_ID" + id);
                if (id != null && !id.equals("") && !id.equals("user_id")) {
                    btn_canjia.setVisibility(View.GONE);
                    canjia.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(),
                            "请输入参与互动理由！", Toast.LENGTH_SHORT).show();
                    // peoplecount comes from the detail response, so before that response arrives
                    // the label falls back to showing 0.
                    if (peoplecount != null && !peoplecount.equals("")) {
                        canjia.setText("参加人数：" + peoplecount);
                    } else {
                        canjia.setText("参加人数：0");
                    }
                    linear_et.setVisibility(View.VISIBLE);
                    if (cjadapter != null) {
                        cjadapter.notifyDataSetChanged();
                    }
                    break;
                } else {
                    Intent intent = new Intent(this, B5_1_LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.huodong_btn_tijiao:
                // The input area is hidden before validation and shown again only when the text is
                // empty. A valid submission leaves it hidden.
                linear_et.setVisibility(View.GONE);

                if (et.getText().toString() == null
                        || et.getText().toString().equals("")) {
                    Toast.makeText(this, "介绍不能为空", Toast.LENGTH_SHORT).show();
                    linear_et.setVisibility(View.VISIBLE);

                } else {
                    // Only the description is URL-encoded. The user and activity ids are
                    // concatenated raw into the query string.
                    getIsSuccess("http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=activitie&a=addActivitieJoin&&userid=" + id
                            + "&description="
                            + Uri.encode(et.getText().toString()) + "&activeid="
                            + activitieid);
                }
                break;

        }
    }

    /**
     * Requests the activity detail, but only while m_listener is null. Once getHDCYRData or
     * getIsSuccess has assigned a listener, later calls build and send nothing.
     */
    public void getHDXQData() {
        if (m_listener == null) {
            m_listener = new SocketListener() {
                @Override
                public void response(ResultBean result) {
                    RequestDailog.closeDialog();
                    // Only flag 0 is handled. A failed result or any other flag leaves the screen
                    // unchanged apart from the closed dialog.
                    if (result.isSucceed()) {
                        switch (result.getFlag()) {
                            case 0:
                                try {
                                    JSONObject jo = new JSONObject(
                                            result.getStr_result());
                                    // Only the first element of the "list" array is used as the
                                    // detail record. An empty array throws JSONException, which
                                    // returns early without calling dohdData.
                                    String info = jo.getJSONArray("list")
                                            .get(0).toString();
                                    peoplecount = jo.getString("peoplecount");
                                    vo = JSON.parseObject(info,
                                            B2_4_UserHDXQBean.class);
                                    Tools.Log("vo" + vo.toString());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // Reached only when parsing succeeded, so vo is set before
                                // dohdData reads it.
                                dohdData();

                                break;
                        }
                    } else {
                        result.getFlag();
                    }
                }
            };
            RequestBean m_request = new RequestBean();
            m_request.setContext(this);
            m_request.setListener(m_listener);
            Map<String, String> user_info = new HashMap<String, String>();
            user_info.put("activitieid", activitieid);
            m_request.setStr_parmas(user_info);
            m_request.setUrl("http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=activitie&a=queryActivitieInfo&");
            VolleySocket.getStringRequest(m_request);
        }
    }

    public void dohdData() {
        // Renders vo into the header views. The image path is the fixed host prefix joined with
        // the picture name.
        xzcanjia.setText("限" + vo.getMenberscount() + "人参加");
        String path = "http://images.example/" + vo.getPicture();
        ImageLoader.getInstance().displayImage(path, jsimg, m_options);
        jshdname.setText(vo.getName().toString());
        // Keeps the first ten characters of the time string. The time must therefore have at least
        // ten characters, or substring throws StringIndexOutOfBoundsException.
        String time = vo.getTime().toString().substring(0, 10);
        jshdtime.setText(time);
        jshdaddress.setText(vo.getActive_address().toString());
        jsxq.setText(vo.getDescription());
    }

    public void getHDCYRData() {
        // Overwrites whatever listener was set before, so only this request's callback is held in
        // m_listener.
        m_listener = null;
        m_listener = new SocketListener() {
            @Override
            public void response(ResultBean result) {
                RequestDailog.closeDialog();
                if (result.isSucceed()) {
                    switch (result.getFlag()) {
                        case 0:
                            try {
                                JSONObject ja = new JSONObject(
                                        result.getStr_result());

                                jb = ja.getJSONArray("list");

                                // Each element is parsed separately with fastjson and appended to
                                // cjbean. Callers must reset cjbean first, or a repeated fetch
                                // duplicates the entries.
                                for (int i = 0; i < jb.length(); i++) {
                                    String info = jb.get(i).toString();
                                    cj = JSON.parseObject(info,
                                            B2_4_UserHDCJBean.class);
                                    cjbean.add(cj);

                                }
                                Tools.Log("是否成功？" + cjbean.toString());
                                Tools.Log("是否成功？" + ja.toString());
                            } catch (JSONException e) {
                                // A parse error part-way through keeps the entries added so far.
                                // listCYInit below still runs and shows them.
                                e.printStackTrace();
                            }
                            // Builds a new adapter on every successful response instead of
                            // notifying the old one.
                            listCYInit();
                            break;
                    }
                } else {
                    result.getFlag();
                }
            }
        };
        RequestBean m_request = new RequestBean();
        m_request.setContext(this);
        m_request.setListener(m_listener);
        Map<String, String> user_info = new HashMap<String, String>();
        user_info.put("activitieid", activitieid);
        m_request.setStr_parmas(user_info);
        m_request.setUrl("http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=activitie&a=queryActivitieJoinList&");
        VolleySocket.getStringRequest(m_request);
    }

    public void listCYInit() {
        // cjbean is never null after initView, so in practice the adapter is always rebuilt here.
        if (cjbean != null) {
            cjadapter = new B2_4_UserHDCJAdapter(this, cjbean);
            list.setAdapter(cjadapter);
        }
    }

    /**
     * Sends the join request to the given URL with an empty parameter map. The response's "Status"
     * and "message" fields decide what happens next.
     */
    public void getIsSuccess(final String url) {
        m_listener = null;
        m_listener = new SocketListener() {
            @Override
            public void response(ResultBean result) {
                if (result.isSucceed()) {
                    switch (result.getFlag()) {
                        case 0:
                            try {
                                JSONObject jo = new JSONObject(
                                        result.getStr_result());
                                status = jo.getString("Status");
                                Tools.Log("运行了" + jo.toString());
                                message = jo.getString("message");

                                // Both outcomes show the server's message, so the user sees the
                                // server's own text whether the join succeeded or failed.
                                if (status.equals("success")) {
                                    Toast.makeText(B2_3_1_huodongActivity.this,
                                            message, Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    Toast.makeText(B2_3_1_huodongActivity.this,
                                            message, Toast.LENGTH_SHORT)
                                            .show();
                                }
                                // A fresh list is needed because getHDCYRData appends. Without it,
                                // every participant already shown would appear twice after the
                                // refresh.
                                cjbean = new ArrayList<B2_4_UserHDCJBean>();
                                // Refreshes the participant list after any parsed response,
                                // including a non-success status.
                                getHDCYRData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Tools.Log("活动" + result.getStr_result());
                            break;
                    }
                } else {
                    result.getFlag();
                }
            }
        };
        RequestBean m_request = new RequestBean();
        m_request.setContext(this);
        m_request.setListener(m_listener);
        Map<String, String> user_info = new HashMap<String, String>();
        m_request.setStr_parmas(user_info);
        m_request.setUrl(url);
        VolleySocket.getStringRequest(m_request);
    }

    /**
     * Performs a blocking form POST with UTF-8 encoded parameters and ten-second connect and read
     * timeouts. It returns the body only for status 200. Any other status, and every exception
     * caught below, yields null, so callers must handle null.
     */
    private String GetJson(String url, List<NameValuePair> params) {
        HttpPost httpRequest = new HttpPost(HttpAction.toServer(url));
        String strResult = null;
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000);
        try {
            // 发出 HTTP request
            httpRequest.setParams(httpParameters);

            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // 取得 HTTP response
            HttpResponse httpResponse = new DefaultHttpClient()
                    .execute(httpRequest);
            // 若状态码为 200 ok
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                // 取出响应字符串
                strResult = EntityUtils.toString(httpResponse.getEntity());
            }

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return strResult;
    }

    /**
     * Runs GetJson on whatever thread executes it and reports back through handler. It sends 0
     * once GetJson returns, even with a null result, and 1 only if something escapes GetJson.
     */
    private Runnable getJson = new Runnable() {
        @Override
        public void run() {
            try {
                result = GetJson(
                        "http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=activitie&a=queryActivitieJoinList&",
                        params);
                Tools.Log("result" + result);
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                handler.sendEmptyMessage(1);
            }
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The result is parsed here, on the handler's thread. Any parse or lookup failure,
            // including a null result, is swallowed without a message.
            if (msg.what == 0) {// 没任何错
                try {
                    JSONObject jo = new JSONObject(result);
                    status = jo.getString("Status");
                    Tools.Log("运行了" + jo.toString());
                    message = jo.getString("message");


                    // As in getIsSuccess, both branches show the server's message. The status only
                    // decides the branch, not the text.
                    if (status.equals("success")) {
                        Toast.makeText(B2_3_1_huodongActivity.this, message,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(B2_3_1_huodongActivity.this, message,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            } else if (msg.what == 1) {// 异常
                // Failure is shown with a fixed long toast rather than a server message.
                Toast.makeText(B2_3_1_huodongActivity.this, "请求数据失败！", Toast.LENGTH_LONG).show();
            }
        }
    };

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
        // The modified attributes take effect only once they are written back to the window.
        win.setAttributes(winParams);
    }
}
