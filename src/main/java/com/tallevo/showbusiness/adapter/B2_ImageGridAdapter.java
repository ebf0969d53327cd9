/*
 * Shows search results in a grid of scalable images, each with two lines of text. The constructor
 * sets up its own ImageLoader sized to half the screen width. getView inflates or reuses a cell,
 * hands the result's picture URL and the cell's image view to that loader, and fills the two text
 * views. The results list is held by reference and only read.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B2_Search_List;
import com.tallevo.showbusiness.view.B2_ScaleImageView;
import com.jcodecraeer.imageloader.ImageLoader;

import java.util.List;

public class B2_ImageGridAdapter extends BaseAdapter {

    /**
     * While true, every getView call logs the position it binds.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = "ImageGridAdapter";

	private ImageLoader mLoader;
    private List<B2_Search_List> searchlist;//搜索结果集合
    private LayoutInflater mLayoutInflater;//用于获取布局

    public B2_ImageGridAdapter(Context context,List<B2_Search_List> searchlist) {
        // 创建图片加载器
	    mLoader = new ImageLoader(context);
		// Kept by reference, so later changes to the caller's list show after the grid redraws.
		this.searchlist = searchlist;
	    // 是否使用MediaStore来获取缩略图
	    mLoader.setIsUseMediaStoreThumbnails(false);
	    // 加载图片所需要的大小
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    int width = wm.getDefaultDisplay().getWidth();//从屏幕中获取
	    // Loads images at half the screen width, so a 1080-pixel-wide display requests 540-pixel
	    // images.
	    mLoader.setRequiredSize(width / 2);
	    mLayoutInflater = LayoutInflater.from(context);
    }
    //获取集合大小
    @Override
    public int getCount() {
        return searchlist.size();
    }
    //获取单个选项
    @Override
    public Object getItem(int position) {
        return null;
    }
    //获取单个id
    @Override
    public long getItemId(int position) {
        return 0;
    }
    //获取view按布局显示
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (DEBUG) Log.i(TAG, "position = " + position); // 输出第几个图像显示
        // The holder is read back from the tag after either branch, so new and recycled cells take
        // the same binding path.
        if(convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.b2_item_image, null);
            ViewHolder holder = new ViewHolder();
            holder.imageView = (B2_ScaleImageView)convertView.findViewById(R.id.b2_scaleimg_imageView);
            holder.description = (TextView)convertView.findViewById(R.id.b2_tv_description);
            holder.name = (TextView)convertView.findViewById(R.id.b2_tv_designation);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The picture2 value is appended to the image host path as it is, and the loader fetches
        // it into this cell's image view.
        mLoader.DisplayImage("http://images.example/"+searchlist.get(position).getPicture2(), holder.imageView);
	    holder.name.setText(searchlist.get(position).getDescription());
	    holder.description.setText(searchlist.get(position).getName());

        return convertView;
    }

    static class ViewHolder {//每项的控件
        B2_ScaleImageView imageView;
	    TextView description;
	    TextView name;
    }
}
