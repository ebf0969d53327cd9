/*
 * Fills rows of the xiangsiitme layout from a list of B1_2_XiangQingList2Bean items. Each row
 * shows a name, a description, a price prefixed with the ￥ sign, and a picture loaded
 * asynchronously by Universal Image Loader from a fixed base path plus the bean's picture value.
 * The list starts null, so setList must be called before the adapter is attached or asked for its
 * count. Views are recycled through a ViewHolder stored in each row's tag.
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
import com.tallevo.showbusiness.data.B1_2_XiangQingList2Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class B1_2_ShiYing_SimilarModelsAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference; getCount calls size on it, so it must be non-null before the list view
     * queries the adapter.
     */
    List<B1_2_XiangQingList2Bean> list;
    LayoutInflater inflater;
    private DisplayImageOptions m_options;

    public B1_2_ShiYing_SimilarModelsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<B1_2_XiangQingList2Bean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.xiangsiitme, null);
            viewHolder.b1_1_name = (TextView) convertView.findViewById(R.id.b1_1_namexiangsi);
            viewHolder.miaoshu = (TextView) convertView.findViewById(R.id.miaoshu);
            viewHolder.Price = (TextView) convertView.findViewById(R.id.Price);
            viewHolder.img_xiangsi = (ImageView) convertView.findViewById(R.id.img_xiangsi);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        viewHolder.b1_1_name.setText(list.get(position).getName());
        viewHolder.miaoshu.setText(list.get(position).getDescription());
        // A price of 12.5 shows as ￥12.5; the value is joined as text with no rounding or
        // formatting here.
        viewHolder.Price.setText("￥" + list.get(position).getPrice());
        String path = "http://media.example/" + list.get(position).getPicture();

        ImageLoader.getInstance().displayImage(path, viewHolder.img_xiangsi, m_options);
        return convertView;

    }

    /**
     * Only forwards to the base class; calling it after setList redraws the rows.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView b1_1_name;
        TextView miaoshu;
        TextView Price;
        ImageView img_xiangsi;
    }

}
