/*
 * Lists the items claimed for a film, page by page, in a pull-to-refresh list, and opens a detail
 * screen when an item is tapped. initView binds the views, reads the movie id from the Intent,
 * attaches the adapter over rldata and loads page 1 through getRenlingWP. The response listener
 * appends each page's items to rldata and records the total page count. onLoadMore checks that
 * count before asking for the next page, and onRefresh resets to page 1 and clears the list first.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B4_RenLingWPAdapter1;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.B1_1_ShoesBean;
import com.tallevo.showbusiness.data.B4_RenLingWP;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.MyListView;
import com.tallevo.showbusiness.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class B4_RenLing_MoreActivity extends BaseActivity implements View.OnClickListener {
    MyListView rllist;
    B4_RenLingWPAdapter1 adapter;
    ArrayList<B4_RenLingWP> rldata;
    ImageButton back;
    ImageView pic1,pic;
    TextView  wenti_ms,yingbi_jl,fenbi_jl,morenorl;
    String id;
    Boolean webConn = true;
    /**
     * page_rlwp is the last page requested, starting at 1. totalpage_rlwp stays 0 until the first
     * response sets it, so load-more does nothing before then.
     */
    int page_rlwp = 1, totalpage_rlwp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.b4_yingpianzhuye_rl_more);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.touming);
    }

    @Override
    public void initView(int layout) {
        super.initView(layout);
        rllist = (MyListView) findViewById(R.id.cylist1);
        id = getIntent().getStringExtra("movieId");
        back = (ImageButton) findViewById(R.id.ypzy_gdrl_back);
        back.setOnClickListener(this);
        morenorl = (TextView) findViewById(R.id.morenorl1);
        rllist.setPullLoadEnable(true);
        rllist.setPullRefreshEnable(true);
        rllist.setRefreshTime();
        rldata = new ArrayList<B4_RenLingWP>();
        adapter = new B4_RenLingWPAdapter1(this, rldata);
        rllist.setAdapter(adapter);
        rllist.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh(int id) {
                // Resetting the page and clearing rldata before the request keeps refreshed items
                // from being appended to the old list.
                page_rlwp = 1;
                rldata.clear();
                adapter.notifyDataSetChanged();
                getRenlingWP();
                // onload runs as soon as the request is queued, so the indicators stop before the
                // response arrives.
                onload();
            }

            @Override
            public void onLoadMore(int id) {
                // More items are fetched only while pages remain. With totalpage 3 and page 3,
                // nothing is requested and the indicator just stops.
                if (totalpage_rlwp > page_rlwp) {
                    page_rlwp++;
                    getRenlingWP();
                }
                onload();
            }
        }, 0);
        getRenlingWP();
        rllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(B4_RenLing_MoreActivity.this, B1_2_XiangqingActivity.class);
                B1_1_ShoesBean entity = new B1_1_ShoesBean();
                // position is one ahead of the rldata index, so position 1 reads rldata.get(0).
                intent.putExtra("goosId", rldata.get(position - 1).getId());
                intent.putExtra("name", rldata.get(position - 1).getName());
                entity.setMovieid(rldata.get(position - 1).getMovieid());
                entity.setActorid(rldata.get(position - 1).getActorid());
                entity.setMoviename(rldata.get(position - 1).getMoviename());
                entity.setDirector(rldata.get(position - 1).getDirector());
                entity.setPanoramapicture(rldata.get(position - 1)
                        .getPicture());
                entity.setMoviestatus(rldata.get(position - 1)
                        .getMoviestatus());
                entity.setMoviename(rldata.get(position - 1)
                        .getMoviename());
                entity.setId(rldata.get(position - 1).getId());
                entity.setBigcategory(rldata.get(position - 1).getBigcategory());
                // entity carries the selected item's movie, actor, picture and category fields to
                // the detail screen, along with the id and name extras.
                intent.putExtra("entity", entity);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ypzy_gdrl_back:
                finish();
                break;

            default:
                break;
        }
    }


    public void getRenlingWP() {
        // m_listener is inherited and cleared right after the request is sent, so every call
        // builds a fresh listener and sends one request.
        if (m_listener == null) {
            m_listener = new SocketListener() {
                @Override
                public void response(ResultBean result) {
                    if (result.isSucceed()) {
                        switch (result.getFlag()) {
                            case 0:
                                try {
                                    Tools.Log("认领物品数据消息：" + result.getStr_result().toString());
                                    // The response is an object whose "list" holds this page's
                                    // items and whose "totalpage" holds the page count. Items are
                                    // appended, not replaced, so pages build up in rldata.
                                    JSONObject jo = new JSONObject(result.getStr_result());
                                    JSONArray ja = new JSONArray(jo.getString("list"));
                                    totalpage_rlwp = jo.getInt("totalpage");
                                    for (int i = 0; i < ja.length(); i++) {
                                        String info = ja.get(i).toString();
                                        B4_RenLingWP rl = JSON.parseObject(info, B4_RenLingWP.class);
                                        rldata.add(rl);
                                    }
                                    adapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }
            };

            RequestBean m_request = new RequestBean();
            m_request.setContext(this);
            m_request.setListener(m_listener);
            Map<String, String> user_info = new HashMap<String, String>();
            user_info.put("movieid", id);
            // Asks for 15 items per page. The page is sent as the number followed by a space, so
            // page 2 is sent as "2 ".
            user_info.put("pagecount",  "15");
            user_info.put("page", page_rlwp + " ");
            m_request.setStr_parmas(user_info);
            m_request.setContext(this);
            m_request.setUrl("http://203.0.113.10/yingshiquanApp/" + "index.php?g=Portal&m=common&a=queryMovieCertifiList&");
            VolleySocket.getStringRequest(m_request);
            m_listener = null;
        }
    }


    public void onload() {
        // Ends both the load-more and refresh indicators and updates the refresh time that is
        // shown.
        rllist.stopLoadMore();
        rllist.stopRefresh();
        rllist.setRefreshTime();
    }

    /**
     * Turns FLAG_TRANSLUCENT_STATUS on or off without touching other window flags, then reapplies
     * the attributes.
     */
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
