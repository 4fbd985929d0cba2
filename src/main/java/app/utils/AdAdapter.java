/*
 * Supplies ViewPager pages of ad images. Each page is a new full-size ImageView created in
 * instantiateItem, loaded through Picasso, given the item's "title" as its content description,
 * and removed again in destroyItem. The view itself is the page key, which is why isViewFromObject
 * compares by identity.
 */
package app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages of ads: each item's image ("imgUrl"); a tap opens the item's link ("webUrl") in the
 * browser when it has one.
 */
public class AdAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<HashMap<String, String>> ads;

    public AdAdapter(Context context, ArrayList<HashMap<String, String>> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HashMap<String, String> ad = ads.get(position);
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setContentDescription(ad.get("title"));
        String url = ad.get("imgUrl");
        // A missing or empty image address leaves the page blank instead of starting a Picasso
        // load.
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(url).into(imageView);
        }
        final String webUrl = ad.get("webUrl");
        // Only ads with a non-empty link become clickable; the others ignore taps.
        if (webUrl != null && !webUrl.isEmpty()) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
