/*
 * Supplies ViewPager pages, one center-cropped ImageView for each image URI string. Each page's
 * view is also its key object, and isViewFromObject compares the two by identity.
 */
package com.velviVex.ecomart.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of a post's images, one ImageView for each image link.
 */
public class ViewAdapter extends PagerAdapter {
    private final Context context;
    private final String[] imageUrls;

    public ViewAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // The page count is the array length, fixed when the adapter is built.
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageURI(Uri.parse(imageUrls[position]));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added, so pages that leave the pager do not pile
        // up in the container.
        container.removeView((View) object);
    }
}
