/*
 * Fills list rows from UserSPSC records: getCount and getItem read the held list directly, and
 * getView inflates or recycles a row, keeps its child views in a ViewHolder tagged on the row,
 * then sets image, name, description and price from the record at that position. The constructor
 * and setData store the caller's list by reference, so the adapter always reads whatever list it
 * was last given.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.UserSPSC;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserSCAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context context;

	private ArrayList<UserSPSC> m_list_shop = new ArrayList<UserSPSC>();

	private LayoutInflater mInflater;

	public UserSCAdapter(Context context, ArrayList<UserSPSC> spsc) {
		this.context = context;
		this.m_list_shop = spsc;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return m_list_shop.size();
	}

	@Override
	public Object getItem(int position) {
		return m_list_shop.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		try {

			// With no recycled row, a fresh row is inflated and each child view is looked up once;
			// a recycled row reuses the holder stored in its tag and skips those lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.ui_b51101baoscitem,
						null);

				holder = new ViewHolder();
				holder.spimg01 = (ImageView) convertView
						.findViewById(R.id.spimg01);
				holder.spname = (TextView) convertView.findViewById(R.id.spname);
				holder.spmiaoshu = (TextView) convertView
						.findViewById(R.id.spmiaoshu);
				holder.spprice = (TextView) convertView.findViewById(R.id.spprice);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			UserSPSC userSPSC = m_list_shop.get(position);

			String url = "";

			// An image is loaded only for a non-null, non-empty picture name, which is appended to
			// a fixed base URL; ImageLoader then fetches it in the background into the row's
			// ImageView.
			if (userSPSC.getPicture() != null
					&& !userSPSC.getPicture().equals("")) {

				url = "http://media.example/" + userSPSC.getPicture();

				ImageLoader.getInstance().displayImage(url, holder.spimg01);
			}

			if (userSPSC.getGoodsname() != null)
				holder.spname.setText(userSPSC.getGoodsname().toString());
			
			if (userSPSC.getDescription() != null)
				holder.spmiaoshu.setText(userSPSC.getDescription().toString());

			// The type picks the price display: Goods and Treasures show the price after a yuan
			// sign, so "25" reads ¥25, while Activity and Location use INVISIBLE, which hides the
			// text but keeps its space in the row.
			if (userSPSC.getType().equals("Goods") || userSPSC.getType().equals("Treasures")) {

				holder.spprice.setVisibility(View.VISIBLE);
				if (userSPSC.getPrice() != null)
					holder.spprice.setText("¥" + userSPSC.getPrice().toString());

			} else if (userSPSC.getType().equals("Activity")) {

				holder.spprice.setVisibility(View.INVISIBLE);

			} else if (userSPSC.getType().equals("Location")) {

				holder.spprice.setVisibility(View.INVISIBLE);

			}

		} catch (Exception e) {
			// Any exception while binding is only printed, and the row is still returned in
			// whatever state it reached.
			e.printStackTrace();
		}

		return convertView;
	}

	class ViewHolder {
		ImageView spimg01;
		TextView spname;
		TextView spmiaoshu;
		TextView spprice;
		TextView endtime;
		TextView moviename;
		TextView spuser;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	/**
	 * Replaces the list reference only; the ListView shows the new list once the caller calls
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<UserSPSC> m_list_spsc)
	{
		this.m_list_shop = m_list_spsc;
	}
}
