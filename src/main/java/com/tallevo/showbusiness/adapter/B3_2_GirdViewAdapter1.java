/*
 * Supplies the cells of a second grid of purchase amount options; each cell shows a price on the
 * yingbi_gm background with a pair of status icons. Each bean's isSelected flag alone decides the
 * look: a selected cell gets yellow text and the selected icon, any other cell black text and the
 * unselected icon. The flag is read only while binding, so a change in selection shows after the
 * grid rebinds.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B3_2_BuyBiBean;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 购买金额选项数据适配器
 */
public class B3_2_GirdViewAdapter1 extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;

    /**
     * Replaced by the caller's list in the constructor, so the adapter reads that same list and
     * its current size.
     */
    private ArrayList<B3_2_BuyBiBean> beanList = new ArrayList<B3_2_BuyBiBean>();
    private DisplayImageOptions m_options;

    public B3_2_GirdViewAdapter1(Context context, ArrayList<B3_2_BuyBiBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        mInflater = LayoutInflater.from(context);
        m_options = ImageOptions.getLogoOptions(true);
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its views cached in a ViewHolder tag; a recycled cell reuses
        // that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.buy_bi_item, null);
            holder = new ViewHolder();
            holder.ItemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
            holder.ItemText = (TextView) convertView.findViewById(R.id.ItemText);
            holder.Itemstatus_wei = (ImageView) convertView.findViewById(R.id.Item_status_wei);
            holder.Itemstatus_xuan = (ImageView) convertView.findViewById(R.id.Item_status_xuan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        B3_2_BuyBiBean bean = beanList.get(position);
        holder.ItemText.setText(bean.getPrice());
        // Both branches set the background, the text color and both icon visibilities, so a
        // recycled cell keeps nothing of the previous item's look.
        if (bean.isSelected) {
            holder.ItemImage.setBackgroundResource(R.drawable.yingbi_gm);
            holder.ItemText.setTextColor(context.getResources().getColor(R.color.yellow));
            holder.Itemstatus_wei.setVisibility(View.GONE);
            holder.Itemstatus_xuan.setVisibility(View.VISIBLE);
        } else {
            holder.ItemImage.setBackgroundResource(R.drawable.yingbi_gm);
            holder.ItemText.setTextColor(context.getResources().getColor(R.color.black));
            holder.Itemstatus_wei.setVisibility(View.VISIBLE);
            holder.Itemstatus_xuan.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the cell's image, price text and the two status icons, exactly one of which is visible
     * after binding.
     */
    class ViewHolder {
        ImageView ItemImage;
        TextView ItemText;
        ImageView Itemstatus_wei;
        ImageView Itemstatus_xuan;
    }

}
