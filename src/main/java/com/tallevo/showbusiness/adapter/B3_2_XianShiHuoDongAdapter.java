/*
 * Fills a list of limited-time event rows from B3_2_XianShiHuoDongBean objects, one inflated row
 * per bean, and reuses rows through a ViewHolder kept in each view's tag. Each row shows the
 * event's text fields, a background picture loaded from the server, and a description that is
 * either cut to three lines or shown in full. Three pieces of state are shared across calls:
 * expandPosition marks the one expanded row, id holds the event the next participate request
 * sends, and m_listener carries the reply handler. Tapping participate opens B5_1_LoginActivity
 * when AppValue.is_login is false; otherwise it sets id and shows MyDialog, whose confirm button
 * calls getCanYu.
 */
package com.tallevo.showbusiness.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B3_2_XianShiHuoDongBean;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.ui.B5_1_LoginActivity;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @说明 限时活动适配器
 */
public class B3_2_XianShiHuoDongAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty default with the caller's list reference, so later
     * changes the caller makes to that list show up after notifyDataSetChanged.
     */
    private ArrayList<B3_2_XianShiHuoDongBean> beanList = new ArrayList<B3_2_XianShiHuoDongBean>();
    private Context context;
    private LayoutInflater mLayoutInflater;
    private TextView miaoshu1;
    /**
     * Event id that getCanYu sends. getView overwrites it with the id of whichever row it bound
     * last, so the participate click must set it again from its own bean before the dialog opens.
     */
    private String id;
    /**
     * Holder of the row being bound; as a field it is reassigned on every getView call.
     */
    ViewHolder holder;

    /**
     * Passed to setSingleLine for the expanded row; as false it lets the full description wrap
     * over as many lines as it needs.
     */
    private Boolean singleLine = false;

    public B3_2_XianShiHuoDongAdapter(Context context,
                                      ArrayList<B3_2_XianShiHuoDongBean> beanList) {
        this.beanList = beanList;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public String id;
        public TextView title;
        public TextView yingbi;
        public TextView fenbi;
        public TextView begintime;
        public TextView endtime;
        public TextView place;
        public TextView miaoshu;
        public TextView canyu;
        public TextView people_number;
        public ImageView back_picture;
        public RelativeLayout quanwen;
        public ImageView pic;
        public ImageView pic1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tools.Log("getView获取");
        // A fresh holder is made on each call but is kept only when a new row is inflated; a
        // reused row swaps it for the holder stored in its tag.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(
                    R.layout.ui_b3_xianshihuodong_item, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.b3_xianshi_item_title);
            holder.yingbi = (TextView) convertView
                    .findViewById(R.id.tv_xianshi_yingbi);
            holder.fenbi = (TextView) convertView
                    .findViewById(R.id.tv_xianshi_fenbi);
            holder.canyu = (TextView) convertView
                    .findViewById(R.id.tv_xianshi_canyu);
            holder.begintime = (TextView) convertView
                    .findViewById(R.id.tv_xianshi_begintime);
            holder.endtime = (TextView) convertView
                    .findViewById(R.id.tv_xianshi_endtime);
            holder.miaoshu = (TextView) convertView
                    .findViewById(R.id.tv_xianshi_jieshao);

            holder.place = (TextView) convertView
                    .findViewById(R.id.tv_xianshi_place);
            holder.people_number = (TextView) convertView
                    .findViewById(R.id.tv_xianshi_people_number);
            holder.back_picture = (ImageView) convertView
                    .findViewById(R.id.b3_xianshi_item_bgp);
            holder.pic = (ImageView) convertView
                    .findViewById(R.id.img_xianshi_quanwen_pic);
            holder.pic1 = (ImageView) convertView
                    .findViewById(R.id.img_xianshi_quanwen_pic1);
            holder.quanwen = (RelativeLayout) convertView.findViewById(R.id.rl_xianshi_quanwen);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final B3_2_XianShiHuoDongBean bean = beanList.get(position);
        id = beanList.get(position).getId();
        // Every text field follows one rule: a null or empty value writes a fixed placeholder, so
        // a recycled row never keeps the previous row's text.
        if (bean.getActive_address() != null && !(bean.getActive_address().equals(""))) {
            holder.place.setText(beanList.get(position).getActive_address());
        } else {
            holder.place.setText("zzzzz");
        }
        if (bean.getContent() != null && !(bean.getContent().equals(""))) {
            holder.miaoshu.setText(bean.getContent());


        } else {
            holder.miaoshu.setText("null");
        }


        if (bean.getName() != null && !(bean.getName().equals(""))) {
            holder.title.setText(bean.getName());
        } else {
            holder.title.setText("null");
        }
        if (bean.getActive_time() != null && !(bean.getActive_time().equals(""))) {
            holder.begintime.setText(bean.getActive_time());
        } else {
            holder.begintime.setText("null");
        }
        if (bean.getEndtime() != null && !(bean.getEndtime().equals(""))) {
            holder.endtime.setText(bean.getEndtime());
        } else {
            holder.endtime.setText("null");
        }
        if (bean.getMoviesicon() != null && !(bean.getMoviesicon().equals(""))) {
            // Coin counts get a label prefix; only a missing value drops the label and shows the
            // placeholder alone.
            holder.yingbi.setText("影币数量："+bean.getMoviesicon());
        } else {
            holder.yingbi.setText("null");
        }
        if (bean.getPowdericon() != null && !(bean.getPowdericon().equals(""))) {
            holder.fenbi.setText("粉币数量："+bean.getPowdericon());
        } else {
            holder.fenbi.setText("null");
        }
        if (bean.getMenberscount() != null && !(bean.getMenberscount().equals(""))) {
            holder.people_number.setText(bean.getMenberscount());
        } else {
            holder.people_number.setText("null");
        }

        // The picture field holds a path relative to the server base address, which is prefixed
        // here before the load.
        if (bean.getPicture() != null && !(bean.getPicture().equals(""))) {
            String path = "http://backend.example/" + bean.getPicture();
            ImageLoader.getInstance().displayImage(path,
                    holder.back_picture);
        } else {
            // Without a picture, the default logo is set as the background; an empty address
            // cancels a recycled row's pending load and clears its earlier picture.
            holder.back_picture.setBackgroundResource(R.drawable.logo_default);
            ImageLoader.getInstance().displayImage(null, holder.back_picture);
        }
        // A new listener is attached on every bind and replaces the one a recycled row had, so the
        // captured bean always matches the row now on screen.
        holder.canyu.setOnClickListener(new View.OnClickListener() {
            private MyDialog mdialog;
            @Override
            public void onClick(View view) {
                //判断是否登陆
                if (AppValue.is_login) {
                    //参与的是被点击的这一项活动
                    id = bean.getId();
                    // Each tap builds a new dialog; the field only keeps the latest one.
                    mdialog = new MyDialog(context,R.style.CustomDialog_lc);
                    mdialog.show();
                } else {
                    //跳转到登陆界面
                    Intent intent = new Intent(context, B5_1_LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        //设置全文
        holder.quanwen.setOnClickListener(new OnLvItemClickListener(position));
        // The look is rebuilt from expandPosition on every bind because a recycled row may still
        // carry the expanded or collapsed state of the row it showed before. Expanded rows drop
        // the ellipsis and show pic1; collapsed rows show three lines ending in an ellipsis and
        // show pic instead.
        if (expandPosition == position) {
            holder.miaoshu.setEllipsize(null);
            holder.miaoshu.setSingleLine(singleLine);
            holder.pic.setVisibility(View.GONE);
            holder.pic1.setVisibility(View.VISIBLE);
        } else {
            holder.miaoshu.setLines(3);
            holder.miaoshu.setEllipsize(TextUtils.TruncateAt.END);
            holder.pic1.setVisibility(View.GONE);
            holder.pic.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    //参与活动确认对话框
    class MyDialog extends Dialog implements View.OnClickListener {


        TextView setquxiao;
        TextView setok;
        TextView dialog_zhuxiao;
        TextView dialog_msg;

        /**
         * The content view is set before the findViewById calls so the buttons and text views
         * exist; setCancelable(true) also lets the back key close the dialog.
         */
        public MyDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_layouttc);
            setCancelable(true);

            this.setquxiao = (TextView) this.findViewById(R.id.setquxiao);
            this.setok = (TextView) this.findViewById(R.id.setok);
            this.dialog_zhuxiao = (TextView) this.findViewById(R.id.dialog_zhuxiao);
            this.dialog_msg = (TextView) this.findViewById(R.id.dialog_msg);

            setquxiao.setOnClickListener(this);
            setok.setOnClickListener(this);
            dialog_zhuxiao.setText("提示");
            dialog_msg.setText("您是否要参与活动？");
        }

        @Override
        public void onClick(View view) {
            // Cancel only closes the dialog; confirm closes it first and then sends the
            // participate request for the current id.
            switch (view.getId()) {
                case R.id.setquxiao:
                    dismiss();
                    break;
                case R.id.setok:
                    dismiss();
                    getCanYu();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Index of the one row showing its full description, or -1 when none is; only one row can be
     * expanded at a time.
     */
    private int expandPosition = -1;

    class OnLvItemClickListener implements View.OnClickListener{
        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping the expanded row collapses it; tapping any other row moves the expansion
            // there. Example: with expandPosition 2, a tap on row 2 sets -1, while a tap on row 5
            // sets 5 and row 2 folds back. notifyDataSetChanged then rebinds the visible rows so
            // getView applies the new state.
            if (expandPosition == position)
                expandPosition = -1;
            else
                expandPosition = position;
            notifyDataSetChanged();
        }
    }


    /**
     * Reply handler for the participate request; getCanYu builds it when null and sets it back to
     * null after sending, so each request is given a newly built handler.
     */
    public SocketListener m_listener;
    SocketListener data_listener = null;

    /**
     * Sends the participate request for the event held in id and reports the outcome through
     * Tools.Notic.
     */
    public void getCanYu() {
        try {
            if (m_listener == null) {
                m_listener = new SocketListener() {
                    @Override
                    public void response(ResultBean result) {
                        // Only replies with flag 0 are handled; any other flag is ignored on both
                        // success and failure.
                        if (result.isSucceed()) {
                            switch (result.getFlag()) {
                                case 0:
                                    // The reply string is parsed as ResuleVO, and its message is
                                    // shown whether or not the status is "success".
                                    ResuleVO vo = JSON
                                            .parseObject(
                                                    result.getStr_result(),
                                                    ResuleVO.class);
                                    //判断参与是否成功
                                    if (!"success".equals(vo.getStatus())) {
                                        Tools.Notic(context, vo.getMessage(), null);
                                        return;
                                    } else {
                                        Tools.Notic(context, vo.getMessage(), null);
                                    }
                                    break;

                                default:
                                    break;
                            }
                        } else {
                            // A failed request with flag 0 shows a notice asking the user to check
                            // the network.
                            switch (result.getFlag()) {
                                case 0:
                                    Tools.Notic(context, "网络异常，请检查您的网络！", null);

                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                };
            }
            RequestBean m_request = new RequestBean();
            m_request.setContext(context);
            m_request.setListener(m_listener);
            // Only the event id goes into the parameter map; AesRsaUtils.getMap turns it into the
            // parameters value, and AesRsaUtils.AesRsaUrl appends further query text after it.
            Map<String, Object> user_info = new HashMap<String, Object>();
            user_info.put("id", id);
            String mapEncrypt = AesRsaUtils.getMap(user_info);
            m_request.setUrl("http://backend.example//index.php?g=Portal&m=Purchase&a=ApplicationActivitie"
                    + "&parameters=" + mapEncrypt + AesRsaUtils.AesRsaUrl());
            VolleySocket.getStringRequest(m_request);
            m_listener = null;
        } catch (Exception e) {
            // Any exception while building or sending the request is printed, and the user gets no
            // notice.
            e.printStackTrace();
        }
    }

}
