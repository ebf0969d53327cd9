/*
 * Binds a list of shoe items, each tied to a film and an actor, into rows. Each row shows names, a
 * description, a match label, a main picture scaled to the screen width, a second picture, and
 * share and collect controls. getView fills the shared holder and attaches two click handlers per
 * row: sharing goes to showShare, collecting goes to isshoucang. isshoucang flips the item's
 * collectionStatus in the list at once, then sends the change to the server through QuXiaoShouCang
 * or putShouCang and redraws; the server replies only produce toasts and another redraw. When
 * AppValue.is_login is false, both controls open the login screen instead.
 */
package com.tallevo.showbusiness.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B1_1_ShoesBean;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.data.ShowWithListItmeBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.ui.B5_1_LoginActivity;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 鞋子列表
 *
 */

public class B2_ShiYing_ShoesAdapter extends BaseAdapter {

    B1_1_ShoesBean bean = new B1_1_ShoesBean();
    List<B1_1_ShoesBean> list = null;
    Context context;
    /**
     * Shared HTTP client used by QuXiaoShouCang; putShouCang goes through VolleySocket instead.
     */
    AsyncHttpClient client = new AsyncHttpClient();
    private Gson gson;
    /**
     * Holder of the row currently being bound; getView reassigns it on every call, and the click
     * handlers attached at the end of getView read it right after.
     */
    ViewHolder viewHolder = null;
    /**
     * Set to false by putShouCang's listener when a flag 0 request does not succeed.
     */
    Boolean webConn = true;
    /**
     * Callback for putShouCang's request; it is built only while null and cleared again once each
     * request is queued.
     */
    public SocketListener m_listener;
    /**
     * Used as the main picture's width and as the scale factor for its height.
     */
    int screenWidth;//屏幕宽度
    int screenHeight;//屏幕高度

    /**
     * The context must be an Activity, because it is cast to one to read the display size; any
     * other context throws ClassCastException here.
     */
    public B2_ShiYing_ShoesAdapter(Context context, List<B1_1_ShoesBean> list,
                                   String userId) {
        this.context = context;
        this.list = list;
        this.userId = userId;
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();
        screenHeight = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getHeight();
    }

    /**
     * Holds "1" after a logged-out user taps the collect control (see isshoucang); otherwise it
     * holds whatever setLogTog last stored, or null.
     */
    public String getLogTog() {
        return logTog;
    }

    public void setLogTog(String logTog) {
        this.logTog = logTog;
    }

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    String logTog;


    @Override
    public int getCount() {
        // The row count is the live size of the caller's list, which this adapter holds by
        // reference, so edits to that list show after the next notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            // Only a new row is inflated and has its child views looked up; a recycled row brings
            // its holder back through the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(
                        R.layout.b2_shiying_quanbu, null);
                viewHolder.tv_b1_filmname = (TextView) convertView
                        .findViewById(R.id.tv_b1_filmname);
                viewHolder.filmtext = (TextView) convertView
                        .findViewById(R.id.filmtext);
                viewHolder.im_b1_yes = (ImageView) convertView
                        .findViewById(R.id.im_b1_yes);
                viewHolder.da = (ImageView) convertView
                        .findViewById(R.id.ly_b1_syback1);
                viewHolder.xiao = (ImageView) convertView
                        .findViewById(R.id.im_b1_tongkuan);
                viewHolder.descriptiontext = (TextView) convertView
                        .findViewById(R.id.descriptiontext);
                viewHolder.shiying_fenxiang = (TextView) convertView
                        .findViewById(R.id.shiying_fenxiang);

                viewHolder.shiying_getit = (TextView) convertView
                        .findViewById(R.id.shiying_getit);
                viewHolder.shiying_shoucang = (RelativeLayout) convertView
                        .findViewById(R.id.shiying_shoucang);
                viewHolder.shiying_star_hui = (ImageView) convertView
                        .findViewById(R.id.shiying_star_hui);
                viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            try {
                // Only reached if the list is empty at bind time; the row is then left unbound.
                if (list.size() == 0) {
                    Toast.makeText(context, "目前没有数据", Toast.LENGTH_SHORT).show();
                } else {
                    viewHolder.tv_b1_filmname.setText(list.get(position).getMoviename());//影片名称
                    viewHolder.descriptiontext.setText(list.get(position).getDescription());//鞋子描叙
                    viewHolder.filmtext.setText(list.get(position).getActorname());//演员名
                    B1_1_ShoesBean dataBean = list.get(position);

                    // goodsstatus "1" labels the item 同款 and "2" 相近款; any other value leaves the
                    // label as the recycled row had it. A null status throws, and the catch below
                    // then skips the rest of this binding, images and star included.
                    if(dataBean.getGoodsstatus().equals("1")){
                        viewHolder.tv_type.setText("同款");
                    }else if(dataBean.getGoodsstatus().equals("2")){
                        viewHolder.tv_type.setText("相近款");
                    }

                    ViewGroup.LayoutParams params = viewHolder.da.getLayoutParams();
                    ShowWithListItmeBean itmeBean = list.get(position).getBigsize();
                    // The main picture keeps the bigsize aspect ratio at full screen width: a 600
                    // wide, 400 high bigsize on a 1080 wide screen gives 400 / 600 × 1080 = 720.
                    // The float cast keeps the ratio from being cut to 0 by integer division.
                    params.height = (int) (((float) itmeBean.getHeight() / itmeBean

                            .getWidth()) * screenWidth);
                    params.width = screenWidth;
                    viewHolder.da.setLayoutParams(params);

                    //加载主图展示
                    String pathb = "http://api.example/" + dataBean.getPicture();
                    imageLoader.displayImage(pathb, viewHolder.da, ImageOptions.getGoodsOptions(false));

                    //加载副图展示
                    String patha = "http://api.example/" + dataBean.getPicture2();
                    imageLoader.displayImage(patha, viewHolder.xiao, ImageOptions.getGoodsOptions(false));
                    viewHolder.shiying_fenxiang.setText("分享");

                    // Any status other than "1" shows the unselected star.
                    if (list.get(position).getCollectionStatus().equals("1")) {
                        viewHolder.shiying_star_hui
                                .setImageResource(R.drawable.b1_xuanzhong);

                    } else {
                        viewHolder.shiying_star_hui
                                .setImageResource(R.drawable.b1_weixuanzhong);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Handlers are attached on every bind, so a recycled row uses this call's position; they
        // sit outside both try blocks, so they are set even when binding threw.
        viewHolder.shiying_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sharing needs a login; otherwise the login screen opens and nothing is shared.
                if (AppValue.is_login) {
                    try {
                        showShare(list.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, B5_1_LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.shiying_shoucang
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isshoucang(position, view);
                    }
                });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView tv_b1_filmname;
        ImageView im_b1_yes;
        TextView filmtext;
        ImageView da;
        ImageView xiao;
        TextView descriptiontext;
        public TextView shiying_fenxiang;
        TextView shiying_getit;
        RelativeLayout shiying_shoucang;
        ImageView shiying_star_hui;
        private TextView tv_type;
    }

    /**
     * Toggles the collection state of the item at position without waiting for the server: the
     * list entry and star change at once, and the matching request goes out in the background.
     * When the user is not logged in, it sets logTog to "1" and opens the login screen, leaving
     * the item unchanged.
     */
    public void isshoucang(final int position, View view) {

        if (AppValue.is_login) {
            if (list.get(position).getCollectionStatus().equals("1")) {//点击已收藏的取消收藏
                // The request reads only the item's id, so it can be sent before the status flip
                // below.
                QuXiaoShouCang(position);
                list.get(position).setCollectionStatus("0");
                ((ImageView) view.findViewById(R.id.shiying_star_hui)).setImageResource(R.drawable.shoucang1);
                // Redraws this adapter's list (the home feed's or the fragment's), so getView
                // rebinds the star from the status just written into the list.
                notifyDataSetChanged();
            } else {
                putShouCang(position);
                list.get(position).setCollectionStatus("1");
                ((ImageView) view.findViewById(R.id.shiying_star_hui)).setImageResource(R.drawable.shoucangwei1);
                notifyDataSetChanged();
            }
        } else {
            logTog = "1";
            Intent intent = new Intent();
            intent.setClass(context, B5_1_LoginActivity.class);
            context.startActivity(intent);

        }
    }

    /**
     * 取消收藏
     */
    public void QuXiaoShouCang(final int position) {

        // The cancel request carries the item's id and the fixed type "Goods", encoded by
        // AesRsaUtils.getMap and followed by the query from AesRsaUrl; if building throws, the URL
        // stays empty.
        String url = "";
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("id", list.get(position).getId());
            map.put("type", "Goods");

            url = "http://api.example//index.php?g=Portal&m=common&a=cancelGoodsCollection"
                    + "&parameters=" + AesRsaUtils.getMap(map)
                    + AesRsaUtils.AesRsaUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String result) {

                try {
                    gson = new Gson();
                    AesRsaSetBean bean = gson.fromJson(result,
                            AesRsaSetBean.class);
                    // A reply counts as success only with code "0" and a signature equal to one
                    // recomputed from its timestamp and nonce. The AES key is then RSA-decrypted
                    // with the app's private key and an AESCrypt is built from it. Other codes
                    // show nothing.
                    if (bean.getCode().equals("0")) {
                        String signature = AesRsaUtils.signature(
                                bean.getTimestamp(), bean.getNonce());
                        if (signature.equals(bean.getSignature())) {
                            String prikey = RSAUtils
                                    .getPrivate_Key(context);
                            String aesKey = RSAUtils.decrypt(
                                    bean.getKey(), prikey, "utf-8");
                            new AESCrypt(aesKey);
                            Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                            // isshoucang already set the status to "0", so this redraw only
                            // repeats that state.
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                Toast.makeText(context, "请检查网络", 100).show();
            }
        });
    }

    /**
     * 收藏
     */
    public void putShouCang(final int position) {

        /**
         * 类库异步线程回调
         */
        if (m_listener == null) {
            // A call made while the listener is still set sends nothing; the listener is cleared
            // after queuing, so the next call builds a new one.
            m_listener = new SocketListener() {
                @Override
                public void response(ResultBean result) {
                    if (result.isSucceed()) {
                        // Only flag 0 is handled: the reply is parsed with fastjson into ResuleVO
                        // and passed to AesRsaUtils.initResult before its status is checked.
                        switch (result.getFlag()) {
                            case 0:
                                ResuleVO vo = JSON.parseObject(
                                        result.getStr_result(),
                                        ResuleVO.class);
                                AesRsaUtils.initResult(vo, context);
                                if (vo.getStatus().equals("success")) {
                                    Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, vo.getMessage(), Toast.LENGTH_SHORT)
                                            .show();
                                }
                                // The redraw runs whatever the server said; isshoucang already set
                                // the star's status to "1".
                                notifyDataSetChanged();
                                break;
                        }
                    } else {
                        switch (result.getFlag()) {
                            case 0:
                                webConn = false;
                                break;
                        }
                    }
                }
            };

            try {
                RequestBean m_request = new RequestBean();
                m_request.setContext(context);
                m_request.setListener(m_listener);

                Map<String, Object> user_info = new HashMap<>();

                // Unlike the cancel request, only the id is sent, with no type field.
                user_info.put("id", list.get(position).getId());

                m_request.setUrl("http://api.example//index.php?g=Portal&m=common&a=addGoodsCollection"
                        + "&parameters=" + AesRsaUtils.getMap(user_info)
                        + AesRsaUtils.AesRsaUrl());

                // Queues the request; the reply comes later through m_listener's response.
                VolleySocket.getStringRequest(m_request);
                m_listener = null;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 分享
     */
    private void showShare(B1_1_ShoesBean bean) {
        // Opens the one-key share panel for the item, titled with its goods name and with its
        // description as text; any exception is only printed.
        try {
            ShareSDK.initSDK(context);
            OnekeyShare oks = new OnekeyShare();
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 标题和分享文本: 该商品的名称和描述
            oks.setTitle(bean.getGoodsname());
            oks.setText(bean.getDescription());

            // 标题的网络链接
            oks.setTitleUrl("http://sharesdk.cn");
            // imagePath是图片的本地路径
            oks.setImagePath("/sdcard/test.jpg");// 确保SDcard下面存在此张图片
            // 分享链接
            oks.setUrl("http://sharesdk.cn");
            // 分享此内容的网站地址
            oks.setSiteUrl("http://sharesdk.cn");
            // 启动分享GUI
            oks.show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
