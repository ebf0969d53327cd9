/*
 * Adapter for a list of movie beans. Each row of the item layout gets the movie name and a picture
 * that Universal Image Loader fetches asynchronously from a fixed base path joined with the bean's
 * picture field. Rows are recycled via a ViewHolder saved as the view tag. The list set through
 * setMovieListItme is used by reference and the setter sends no change notification.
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
import com.tallevo.showbusiness.data.B1_1_MovieBeanListItemBean;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class B1_1_MovieStarAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    /**
     * Empty by default, so getCount is zero before setMovieListItme runs.
     */
    private List<B1_1_MovieBeanListItemBean> movieListItme = new ArrayList<B1_1_MovieBeanListItemBean>();

    public B1_1_MovieStarAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Passing null would make later getCount calls throw a NullPointerException.
     */
    public void setMovieListItme(List<B1_1_MovieBeanListItemBean> movieListItme) {
        this.movieListItme = movieListItme;
    }

    @Override
    public int getCount() {
        return movieListItme.size();
    }

    @Override
    public Object getItem(int position) {

        return movieListItme.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Exceptions thrown while binding are printed and swallowed, so one bad item does not stop
        // the row from being returned.
        try {
            ViewHolder viewHolder;
            // Only a fresh row is inflated and looked up; a recycled row reuses the holder from
            // its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item, null);
                viewHolder.movieName = (TextView) convertView.findViewById(R.id.moviename);
                viewHolder.movieImg = (ImageView) convertView.findViewById(R.id.movieimg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 设置电影名字
            String name = movieListItme.get(position).getMoviename();
            viewHolder.movieName.setText(name);
            // 设置电影图片

            String img = movieListItme.get(position).getMoviepicture();

            String path = "http://media.example/" + img;

            ImageLoader.getInstance().displayImage(path, viewHolder.movieImg, ImageOptions.getGoodsOptions(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        ImageView movieImg;
        TextView movieName;
    }

}
