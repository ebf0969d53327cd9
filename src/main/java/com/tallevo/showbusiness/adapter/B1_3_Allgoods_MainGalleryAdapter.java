/*
 * Feeds a gallery with fixed 70 dp square thumbnails, one ImageView per bitmap in the given list.
 * createReflectedImages must run once before the gallery asks for views, because getView returns
 * the prebuilt views from mImages and ignores convertView. The bitmaps are also wrapped in
 * single-entry maps under the key image, which createReflectedImages reads.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.tallevo.showbusiness.utils.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class B1_3_Allgoods_MainGalleryAdapter extends BaseAdapter {

    private Context context;
    public List<Map<String, Object>> list;

    /**
     * Sized from the bitmap count at construction, so imgs must keep that length for getView to
     * find a view for each position.
     */
    private ImageView[] mImages;

    public List<Bitmap> imgs;

    public B1_3_Allgoods_MainGalleryAdapter(Context context, List<Bitmap> imgs) {
        this.context = context;
        this.imgs = imgs;
        list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < imgs.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", imgs.get(i));
            list.add(map);
        }
        mImages = new ImageView[list.size()];
    }

    public boolean createReflectedImages() {

        int index = 0;
        for (Map<String, Object> map : list) {
            Bitmap originalImage = (Bitmap) map.get("image");
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(originalImage);
            imageView.setLayoutParams(new Gallery.LayoutParams(SizeUtils.dip2px(
                    context, 70), SizeUtils.dip2px(context, 70)));
            imageView.setScaleType(ImageView.ScaleType.MATRIX);

            mImages[index++] = imageView;
        }
        return true;
    }

    // 返回图片的数目
    public int getCount() {
        return imgs.size();
    }

    public Object getItem(int position) {
        return imgs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the same view for a position every time; the entry is null if createReflectedImages
     * was not called.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return mImages[position];
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
