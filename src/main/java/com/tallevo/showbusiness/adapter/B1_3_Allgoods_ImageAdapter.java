package com.tallevo.showbusiness.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.tallevo.showbusiness.data.Image3Dbean;
import com.tallevo.showbusiness.utils.SizeUtils;
import com.tallevo.showbusiness.view.B1_3_Allgoods_GalleryImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gallery adapter that builds one ImageView per bitmap up front. getView returns those cached
 * views rather than recycling convertView; the selected position gets a new zoomable view.
 */
public class B1_3_Allgoods_ImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<Map<String, Object>> list;
    private List<Bitmap> imgs = new ArrayList<Bitmap>();

    private ImageView[] mImages;
    // 获取屏幕的宽度

    private int width;
    private B1_3_Allgoods_GalleryImageView[] gaimg;
    private int selectItem = -1;
    private Bitmap person;

    public B1_3_Allgoods_ImageAdapter(Context c) {
        mContext = c;
        list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < imgs.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", imgs.get(i));
            list.add(map);
        }
        mImages = new ImageView[list.size()];
        gaimg = new B1_3_Allgoods_GalleryImageView[list.size()];
    }

    /**
     * The context must be an Activity, because it is cast here to read the screen width. list2 is
     * not read.
     */
    public B1_3_Allgoods_ImageAdapter(Context c, List<Bitmap> imgs,
                                      List<Image3Dbean> list2) {
        mContext = c;
        this.imgs = imgs;
        width = ((Activity) c).getWindowManager().getDefaultDisplay()
                .getWidth();
        list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < imgs.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", imgs.get(i));
            list.add(map);
        }
        mImages = new ImageView[list.size()];
        gaimg = new B1_3_Allgoods_GalleryImageView[list.size()];
    }

    public void setBitmaprecycle() {
        if (person != null) {
            person.recycle();
        }
    }

    /**
     * Must run before getView, because it fills mImages, which getView returns by position. It
     * draws directly onto each original bitmap, so every bitmap must be mutable, or the Canvas
     * constructor throws.
     */
    public boolean createReflectedImages() {
        // 图片之间的间距
        final int reflectionGap = 0;

        int index = 0;
        int index1 = 0;
        for (Map<String, Object> map : list) {
            Bitmap originalImage;

            originalImage = (Bitmap) map.get("image");

            int width = originalImage.getWidth();

            // Two thirds of the bitmap width, e.g. 300 px gives 100 and 200. twoThirds is the
            // right edge of the rectangles drawn below.
            int oneThird = width / 3;

            int twoThirds = oneThird * 2;

            // Fixed row height of 180 dp, converted to pixels for this screen.
            int height = SizeUtils.dip2px(mContext, 180);

            // This will not scale but will flip on the Y axis
            Matrix matrix = new Matrix();
            matrix.preScale(1, -1);

            // Draw onto the original bitmap
            Canvas canvas = new Canvas(originalImage);
            // Draw in the original image
            canvas.drawBitmap(originalImage, 0, 0, null);
            // Draw in the gap
            Paint defaultPaint = new Paint();
            canvas.drawRect(0, height, twoThirds, height + reflectionGap, defaultPaint);

            // Create a shader that is a linear gradient that covers the
            // reflection
            Paint paint = new Paint();
            LinearGradient shader = new LinearGradient(0,
                    originalImage.getHeight(), 0,
                    originalImage.getHeight() + reflectionGap, 0x70ffffff,
                    0x00ffffff, Shader.TileMode.CLAMP);
            // Set the paint to use this shader (linear gradient)
            paint.setShader(shader);
            // Set the Transfer mode to be porter duff and destination in
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // Draw a rectangle using the paint with our linear gradient
            canvas.drawRect(0, height, twoThirds,
                    originalImage.getHeight() + reflectionGap, paint);

            ImageView imageView = new ImageView(mContext);
            imageView.setImageBitmap(originalImage);
            // Each view is as wide as its own bitmap and 180 dp plus the gap tall.
            imageView.setLayoutParams(new Gallery.LayoutParams(width, height
                    + reflectionGap));
            imageView.setScaleType(ImageView.ScaleType.MATRIX);

            // index advances once per map, in list order, so mImages[i] holds the view for
            // imgs.get(i).
            mImages[index++] = imageView;

            // 处理缩放
            B1_3_Allgoods_GalleryImageView sd = new B1_3_Allgoods_GalleryImageView(mContext);
            sd.setImageBitmap(originalImage);

            gaimg[index1++] = sd;

        }
        return true;
    }

    // 返回图片的数目
    public int getCount() {
        // The count comes from imgs. It matches list and mImages only while imgs is not resized
        // after construction.
        return imgs.size();
    }

    public Object getItem(int position) {
        // Returns the bitmap itself, not the map entry held in list.
        return list != null ? imgs.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public void setSelectItem(int item) {

        // Redraws only when the selection really changes.
        if (selectItem != item) {
            selectItem = item;
            notifyDataSetChanged();

        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = null;


        B1_3_Allgoods_GalleryImageView gimg = new B1_3_Allgoods_GalleryImageView(mContext);
        if (selectItem == position) {

            gimg.setImageBitmap(imgs.get(position));
            // Integer division comes first: a 1000 px screen gives 1000 / 3 * 2 = 666 px wide, by
            // 180 dp tall.
            gimg.setLayoutParams(new Gallery.LayoutParams(width / 3 * 2,
                    SizeUtils.dip2px(mContext, 180)));
            view = gimg;
        } else {
            view = mImages[position];
        }
        return view;
    }

    /**
     * Halves with each step from the centre: offset 0 gives 1, ±1 gives 0.5, ±2 gives 0.25.
     */
    public float getScale(boolean focused, int offset) {
        /* Formula: 1 / (2 ^ offset) */

        return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
    }

    /**
     * The position is only logged. Every item is still refreshed.
     */
    public void notifyDataSetChanged(int position) {
        Log.i("PhotoAdapter", "notifyDataSetChanged: " + position);
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
