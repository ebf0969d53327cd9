/*
 * Binds a list of movie ticket options into cells, each showing a picture loaded from the server,
 * a name and a price prefixed with ¥. Each bean's isSelected flag picks which of two status icons
 * is visible and the cell's background: light grey when selected, white otherwise. The flag is
 * read only while binding, so a change in selection shows once the list rebinds.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B3_2_MovieTicketsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class B3_2_TicketsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;

    /**
     * Replaced by the caller's list in the constructor, so the adapter reads that same list and
     * its current size.
     */
    private ArrayList<B3_2_MovieTicketsBean> beanList = new ArrayList<B3_2_MovieTicketsBean>();
    private DisplayImageOptions m_options;

    public B3_2_TicketsAdapter(Context context, ArrayList<B3_2_MovieTicketsBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        mInflater = LayoutInflater.from(context);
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
            convertView = mInflater.inflate(R.layout.buy_ticket_item, null);
            holder = new ViewHolder();
            holder.ItemImage = (ImageView) convertView.findViewById(R.id.ticket_ItemImage);
            holder.ItemText = (TextView) convertView.findViewById(R.id.ticket_ItemText);
            holder.ItemPrice = (TextView) convertView.findViewById(R.id.ItemPrice_ticket);
            holder.Itemstatus_wei = (ImageView) convertView.findViewById(R.id.ticket_status_wei);
            holder.Itemstatus_xuan = (ImageView) convertView.findViewById(R.id.ticket_status_xuan);
            holder.ItemBgc = (LinearLayout) convertView.findViewById(R.id.ticket_ItemBgc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        B3_2_MovieTicketsBean bean = beanList.get(position);
        holder.ItemPrice.setText("¥" + bean.getPrice());
        holder.ItemText.setText(bean.getName());
        // The picture path is the bean's picture appended to the server base address; the shared
        // ImageLoader fetches it asynchronously into the cell's image view.
        String path = "http://api.example/" + bean.getPicture();
        ImageLoader.getInstance().displayImage(path, holder.ItemImage, m_options);
        // One of the branches below overwrites this background color, so the final color depends
        // only on isSelected.
        holder.ItemBgc.setBackgroundColor(R.drawable.selector);
        if (bean.isSelected) {
            holder.Itemstatus_wei.setVisibility(View.GONE);
            holder.Itemstatus_xuan.setVisibility(View.VISIBLE);
            // rgb(248, 248, 248) is the light grey that marks the selected ticket.
            holder.ItemBgc.setBackgroundColor(Color.rgb(248, 248, 248));
        } else {
            holder.Itemstatus_wei.setVisibility(View.VISIBLE);
            holder.Itemstatus_xuan.setVisibility(View.GONE);
            holder.ItemBgc.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    /**
     * Holds the cell's picture, name, price, both status icons and the layout whose background
     * marks selection.
     */
    class ViewHolder {
        ImageView ItemImage;
        TextView ItemText;
        TextView ItemPrice;
        ImageView Itemstatus_wei;
        ImageView Itemstatus_xuan;
        LinearLayout ItemBgc;
    }

}
