/*
 * Builds one full-size ImageView per banner page, loads its "imgUrl" with Picasso when present,
 * and removes the view when the pager destroys the page. The view itself is the page key. Unlike
 * AdAdapter, the pages have no tap action and no content description.
 */
package app.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/** Pages of banner images; each item's image address is under "imgUrl". */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<HashMap<String, String>> banners;

    public BannerAdapter(Context context, ArrayList<HashMap<String, String>> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the page's size, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = banners.get(position).get("imgUrl");
        // A missing or empty address leaves the page blank instead of starting a load.
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(url).into(imageView);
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
