/*
 * Inflates the third welcome page and slides the cellphone image in from the top with an
 * ease-in-out curve. The image then stays at its end position. The animation starts again every
 * time the view is recreated. After the activity is created, the shared font is applied across the
 * view tree.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.utils.FontUtils;

import com.app.supermulti.R;

public class WelcomeCellphoneFragment extends Fragment {

    ImageView cellphoneImage;
    View rootView;
    Animation slideInAnimation,cloudAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.welcome3, container, false);
        cellphoneImage = rootView.findViewById(R.id.imageCellphone);
        cloudAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slidecloud);
        cloudAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        cloudAnimation.setFillAfter(true);
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_in_top);
        slideInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter keeps the image where the animation ends instead of jumping back to its layout
        // position.
        slideInAnimation.setFillAfter(true);
        cellphoneImage.startAnimation(slideInAnimation);
        return  rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView returns the inflated welcome3 root, whose root must
        // be a ViewGroup for the cast.
        ViewGroup viewGroup = (ViewGroup) getView();
        FontUtils.applyFont(viewGroup);
    }

}
