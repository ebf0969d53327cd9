/*
 * Fills a grid of pictures from B4_JuzuXX objects, reusing each cell through a ViewHolder kept in
 * its tag. Each cell loads its picture from the server with the display options built once in the
 * constructor, or shows the default logo when the picture is null.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B4_JuzuXX;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class B4_JuzuXXAdapter  extends BaseAdapter{
	Context cont;
	private LayoutInflater mInflater;
	private DisplayImageOptions m_options;
	private ArrayList<B4_JuzuXX> data;

	public B4_JuzuXXAdapter(Context context,ArrayList<B4_JuzuXX> jzdata)
	{
		mInflater = LayoutInflater.from(context);
		data=jzdata;
		this.cont = context;
		// Built once and reused for every picture load.
		m_options =ImageOptions.getLogoOptions(true);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.b4_psz__juzuxxitem, null);
			holder = new ViewHolder();
			holder.picture=(ImageView) convertView.findViewById(R.id.juzuxxitem_picture);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Only a null picture takes this branch: the default logo is set as the background and no
		// load is started.
		if(data.get(position).getPicture()==null){
			holder.picture.setBackgroundResource(R.drawable.logo_default);

		}else{
			String path="http://backend.example/" + data.get(position).getPicture();
			// An exception from the loader is printed and the cell is still returned.
			try
			{
				ImageLoader.getInstance().displayImage(path, holder.picture,m_options);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return convertView;
	}
	public final  class ViewHolder{
		public ImageView picture;

	}
}
