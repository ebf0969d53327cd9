/*
 * Lists orders with a picture, name, description, item count, unit price and total, plus two row
 * buttons. The type string given at construction decides the confirm button's label for every row.
 * getView binds the row inside one try block and computes the total with BigDecimal. The delete
 * button's listener captures the row position and calls delectDingDan, which sends the order id to
 * the server. When the JSON reply's status is "success", that item is removed, the list redraws
 * and a toast is shown. The reply arrives on a callback after getView has returned.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B5_DingDanDelectBean;
import com.tallevo.showbusiness.data.B5_DingDanWeiFuKuanBeanItem;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.math.BigDecimal;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的订单列表适配器
 */
public class B5_MyDingDanWeiAdapter extends BaseAdapter {
    private Context context;
    /**
     * One client is shared by every delete request from this adapter.
     */
    AsyncHttpClient client = new AsyncHttpClient();
    private List<B5_DingDanWeiFuKuanBeanItem> data;
    Gson gson;
    private LayoutInflater mInflater;
    /**
     * Compared against two fixed status strings in getView. Any other value leaves the confirm
     * button's label unchanged.
     */
    String type;

    public B5_MyDingDanWeiAdapter(Context context,
                                  List<B5_DingDanWeiFuKuanBeanItem> data, String type) {
        super();
        this.context = context;
        this.data = data;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {

            // On a recycled view this new holder is replaced by the tag's holder, so only a
            // freshly inflated row fills it.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.b5_dingdan_weifukuan_item, null);
                holder.img01 = (ImageView) convertView.findViewById(R.id.img01);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                holder.description = (TextView) convertView.findViewById(R.id.description);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.total_price = (TextView) convertView.findViewById(R.id.total_price);
                holder.dingdan_shanchu_yi = (TextView) convertView.findViewById(R.id.dingdan_shanchu_yi);
                holder.dingdan_queren = (TextView) convertView.findViewById(R.id.dingdan_queren);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The count is placed inside a fixed phrase, so number 3 gives 共计3件商品.
            holder.count.setText("共计" + data.get(position).getNumber() + "件商品");
            holder.description.setText(data.get(position).getDescription());
            holder.name.setText(data.get(position).getName());
            // A null price or the exact string "0" skips the decimal math and shows a total of 0.
            // "0.00" does not equal "0" and goes through the else branch, giving "合计: 0.00" for a
            // count of 2.
            if (data.get(position).getPrice() == null ||
                    data.get(position).getPrice().equals("0")) {
                holder.price.setText(data.get(position).getPrice());
                holder.total_price.setText("合计: 0");
            } else {
                holder.price.setText(data.get(position).getPrice());
                // Price and count are parsed as decimals and the total is count × price. For
                // example, number "3" and price "25" give "合计: 75", and price "25.50" gives
                // "合计: 76.50". A non-numeric value throws NumberFormatException; the outer catch
                // handles it and the row stays partly filled.
                BigDecimal unitPrice = new BigDecimal(data.get(position).getPrice());
                holder.total_price.setText("合计: " + new BigDecimal(data.get(position).getNumber())
                        .multiply(unitPrice));
            }
            // Only 未支付 and 已支付 set a label, so a recycled row with another type keeps the label it
            // had.
            if (type.equals("未支付")) {
                holder.dingdan_queren.setText("支付");
                holder.dingdan_queren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (type.equals("已支付")) {
                holder.dingdan_queren.setText("确认收货");
            }
            String patha = "http://app.example/" + data.get(position).getPicture();
            ImageLoader.getInstance().displayImage(patha, holder.img01, ImageOptions.getGoodsOptions(false));

            // The listener is set anew on every bind, so a recycled row's button deletes its
            // current position, not the one it was first built for.
            holder.dingdan_shanchu_yi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("B5_MyDingDanWeiAdapter");
                    delectDingDan(position, v);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Sends a GET with the id of the order at position. The list is read again in the callback, so
     * position must still point at the same order when the reply arrives.
     */
    public void delectDingDan(final int position, final View v) {
        client.get("http://app.example//index.php?g=Portal&m=UserGroup&a=deleteoeder&parameters="
                + data.get(position).getId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String json) {
                gson = new Gson();
                B5_DingDanDelectBean delectDingDanBean = gson.fromJson(json, B5_DingDanDelectBean.class);
                System.out.println(delectDingDanBean.getStatus());
                // Only the exact status string success counts as deleted. Any other status shows
                // the failure toast.
                if (delectDingDanBean.getStatus().equals("success")) {
                    // Removes by object, so the first element equal to the item at position is
                    // dropped. notifyDataSetChanged then redraws the shorter list.
                    data.remove(data.get(position));
                    notifyDataSetChanged();
                    Toast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "删除订单失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    class ViewHolder {
        ImageView img01;
        TextView name, description, total_price, price, count, dingdan_shanchu_yi, dingdan_queren;
    }

}
