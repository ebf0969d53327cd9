/*
 * Stretches a header ImageView in a ListView as the list is pulled past its top, then shrinks it
 * back. init and setViewsBounds fix the resting height and the largest stretch height, and the two
 * listeners then use them. The host list must forward its overscroll calls to scrollByListener,
 * its touch events to touchListener and scroll changes to onScrollChanged. All three change the
 * view's layout height and request a layout.
 */
package com.tallevo.showbusiness.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;

import com.tallevo.showbusiness.R;

public class ImageScaleAnimation {
    public static final double NO_ZOOM = 1.0;
    public static final double ZOOM_X2 = 2.0;
    ListView lv = null;
    /**
     * Largest height the image may be stretched to; set by setViewsBounds.
     */
    public int mDrawableMaxHeight = -1;
    /**
     * Resting height the image returns to; -1 means setViewsBounds has not yet succeeded.
     */
    public int mImageViewHeight = -1;
    public int mDefaultImageViewHeight = 0;
    public ImageView mImageView;

    public ImageScaleAnimation(ImageView imageView,ListView listView) {
        mImageView = imageView;
        lv = listView;
    }

    /**
     * Call this before setViewsBounds, or the fallback height it uses stays 0.
     */
    public void init(Context context) {
        mDefaultImageViewHeight = context.getResources().getDimensionPixelSize(R.dimen.size_default_height);
    }

    /**
     * When the image's parent has scrolled above the list's top padding, the image shrinks by that
     * overlap, but never below the resting height. For example, padding 0, parent top -30, height
     * 400 and rest 300 give 370.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        View v = (View) mImageView.getParent();
        if (v.getTop() < lv.getPaddingTop() && mImageView.getHeight() > mImageViewHeight) {
            mImageView.getLayoutParams().height = Math.max(mImageView.getHeight() - (lv.getPaddingTop() - v.getTop()), mImageViewHeight);
            // The parent is placed back at top 0 with its old height, so it stays pinned while the
            // image shrinks.
            v.layout(v.getLeft(), 0, v.getRight(), v.getHeight());
            mImageView.requestLayout();
        }
    }

    public void setParallaxImageView(ImageView imageView) {
        mImageView = imageView;
        // CENTER_CROP fills the view, so a taller view shows a larger, cropped image.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * The block runs until it succeeds once, because -1 marks mImageViewHeight as unset. The
     * maximum height is the drawable's height scaled to the view width, times heightRatio when it
     * is above 1. For example, a 1000x500 drawable in a 500 px view gives 250, or 500 with ZOOM_X2.
     */
    public boolean setViewsBounds(double heightRatio) {
        if (mImageViewHeight == -1) {
            mImageViewHeight = mImageView.getHeight();
            // A view not yet laid out reports height 0, so the resource default is used.
            if (mImageViewHeight <= 0) {
                mImageViewHeight = mDefaultImageViewHeight;
            }

            // Any exception here, such as a missing drawable, returns false and sets
            // mImageViewHeight back to unset, so a later call runs this block again.
            try {
                Drawable drawable = mImageView.getDrawable();
                double imageWidth = drawable.getIntrinsicWidth();
                double width = mImageView.getWidth();
                // This is double division, so a zero view width gives an infinite ratio and a
                // maximum height of 0 rather than an exception.
                double imageWidthToViewRatio = imageWidth / width;
                mDrawableMaxHeight = (int) ((mImageView.getDrawable().getIntrinsicHeight() / imageWidthToViewRatio) * (heightRatio > 1 ? heightRatio : NO_ZOOM));
            } catch (Exception e) {
                mImageViewHeight = -1;
                return false;
            }

        }
        return true;
    }



    /**
     * Moves a view's height from its height at construction to targetHeight. For example, 500 to
     * 300 gives extraHeight -200, so heights are 500, 400 and 300 at times 0, 0.5 and 1.
     */
    public class ResetAnimimation extends Animation {
        View mView;
        int targetHeight;
        int originalHeight;
        int extraHeight;

        protected ResetAnimimation(View view, int targetHeight) {
            this.mView = view;
            this.targetHeight = targetHeight;
            // The start height is read here, so build the animation just before starting it.
            originalHeight = mView.getHeight();
            extraHeight = this.targetHeight - originalHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight = (int) (targetHeight - extraHeight * (1 - interpolatedTime));
            mView.getLayoutParams().height = newHeight;
            mView.requestLayout();
        }


    }

    public interface OnTouchEventListener {
        void onTouchEvent(MotionEvent ev);
    }

    public OnTouchEventListener touchListener = new OnTouchEventListener() {
        @Override
        public void onTouchEvent(MotionEvent ev) {
            // The check passes when the height is at least the resting height, and the image then
            // eases back to it over 300 ms.
            if (ev.getAction() == MotionEvent.ACTION_UP && mImageViewHeight - 1 < mImageView.getHeight()) {
                ResetAnimimation mAnim = new ResetAnimimation(mImageView, mImageViewHeight);
                mAnim.setDuration(300);
                mImageView.startAnimation(mAnim);
            }
        }
    };


    public interface OnOverScrollByListener {
        boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                    int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                    boolean isTouchEvent);
    }

    public OnOverScrollByListener scrollByListener = new OnOverScrollByListener() {
        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            // Resizing happens only for touch-driven scrolls while the image is no taller than its
            // maximum.
            if (mImageView.getHeight() <= mDrawableMaxHeight && isTouchEvent) {
                if (deltaY < 0) {
                    // A pull down (negative deltaY) grows the height by half the pull, capped at
                    // the maximum. Integer division makes a 1 px pull add nothing. For example,
                    // 300 with deltaY -40 becomes 320.
                    if (mImageView.getHeight() - (deltaY / 2) >= mImageViewHeight) {
                        mImageView.getLayoutParams().height = (mImageView.getHeight() - (deltaY / 2)) < mDrawableMaxHeight ? (mImageView.getHeight() - (deltaY / 2)) : mDrawableMaxHeight;
                        mImageView.requestLayout();
                    }
                } else {
                    if (mImageView.getHeight() > mImageViewHeight) {
                        // Scrolling up shrinks by the full delta, down to the resting height.
                        // Returning true then consumes the scroll, so the list does not move while
                        // the image shrinks.
                        mImageView.getLayoutParams().height = (mImageView.getHeight() - deltaY) > mImageViewHeight ? (mImageView.getHeight() - deltaY) : mImageViewHeight;
                        mImageView.requestLayout();
                        return true;
                    }
                }
            }
            return false;
        }
    };


}
