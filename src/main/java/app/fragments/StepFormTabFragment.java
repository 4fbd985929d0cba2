/*
 * Hosts the four-step onboarding form as tabs over a ViewPager filled by TabPagerAdapter4. It
 * keeps the step indicators, which are static views in stepform, in line with the pages. Each time
 * the view is created, it resets the four completion flags held by FormFragment,
 * AddressFormFragment, DocumentUploadFragment and OnboardingFormFragment. A page-change listener
 * then repaints all four indicators while paging. For positions 0 to 3, the step at the current
 * position is always drawn done and every other step is drawn from its own flag.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.utils.FontUtils;
import app.utils.TabPagerAdapter4;

import com.app.supermulti.Activity.stepform;
import com.app.supermulti.R;
import com.google.android.material.tabs.TabLayout;

public class StepFormTabFragment extends Fragment {

    TabLayout tabLayout;
    View rootView;
    /**
     * This is public and static so other code can reach the pager, and it refers to the pager of
     * the most recently created view.
     */
    public static ViewPager viewPager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView() returns the inflated tab layout and the font
        // is applied to it.
        FontUtils.applyFont((ViewGroup) this.getView());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView =inflater.inflate(R.layout.tab, container, false);

        tabLayout = rootView.findViewById(R.id.tab);
        viewPager = rootView.findViewById(R.id.pager);

        // Using the child fragment manager ties the page fragments to this fragment's lifecycle
        // rather than the activity's.
        viewPager.setAdapter(new TabPagerAdapter4(getChildFragmentManager()));//set adapter
        // This builds the tabs from the adapter's pages and keeps tab selection and page selection
        // in step with each other.
        tabLayout.setupWithViewPager(viewPager);

        // All four flags are reset each time the view is created, so every indicator after the
        // first is drawn pending until its flag is set again.
        FormFragment.formComplete = false;
        AddressFormFragment.formDone = false;
        DocumentUploadFragment.imageSelected = false;
        OnboardingFormFragment.detailsValid = false;

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The four step indicators in stepform are redrawn from the completion flags. In
        // onPageScrolled, position is the leftmost visible page, so while dragging from page 2 back
        // toward page 1, position is already 1. The handler also runs on every scroll frame, not once per
        // page change.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Page 0 is step 1, which is drawn done even when FormFragment.formComplete is
                // false, while steps 2 to 4 follow their own flags.
                if (position == 0){

                    // A done step gets circular_bg with its check mark shown and its number
                    // hidden, and a pending step gets circular_lightclr with its number shown and
                    // its check hidden.
                    stepform.step1Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                    stepform.step1Number.setVisibility(View.GONE);
                    stepform.step1Check.setVisibility(View.VISIBLE);

                    // For example, on page 0 with formDone false, imageSelected true and
                    // detailsValid false, steps 1 and 3 show checks and steps 2 and 4 show
                    // numbers.
                    if (AddressFormFragment.formDone){
                        stepform.step2Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step2Number.setVisibility(View.GONE);
                        stepform.step2Check.setVisibility(View.VISIBLE);
                    }else {
                        stepform.step2Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step2Number.setVisibility(View.VISIBLE);
                        stepform.step2Check.setVisibility(View.GONE);
                    }
                    if (DocumentUploadFragment.imageSelected){
                        stepform.step3Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step3Number.setVisibility(View.GONE);
                        stepform.step3Check.setVisibility(View.VISIBLE);
                    }else {
                        stepform.step3Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step3Number.setVisibility(View.VISIBLE);
                        stepform.step3Check.setVisibility(View.GONE);
                    }
                    if (OnboardingFormFragment.detailsValid){
                        stepform.step4Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step4Number.setVisibility(View.GONE);
                        stepform.step4Check.setVisibility(View.VISIBLE);
                    }else {
                        stepform.step4Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step4Number.setVisibility(View.VISIBLE);
                        stepform.step4Check.setVisibility(View.GONE);
                    }

                }

                // Page 1 is step 2, which is forced done, while steps 1, 3 and 4 follow
                // formComplete, imageSelected and detailsValid.
                if (position == 1){
                    stepform.step2Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                    stepform.step2Number.setVisibility(View.GONE);
                    stepform.step2Check.setVisibility(View.VISIBLE);

                    // Step 1 follows formComplete here, so moving past page 0 with the form
                    // incomplete turns its check back into a number.
                    if (FormFragment.formComplete){
                        stepform.step1Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step1Number.setVisibility(View.GONE);
                        stepform.step1Check.setVisibility(View.VISIBLE);
                    }else {
                        stepform.step1Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step1Number.setVisibility(View.VISIBLE);
                        stepform.step1Check.setVisibility(View.GONE);
                    }
                    // For example, dragging from page 2 toward page 1 already reports position 1,
                    // so step 3 drops to its imageSelected state before the page settles.
                    if (DocumentUploadFragment.imageSelected){
                        stepform.step3Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step3Number.setVisibility(View.GONE);
                        stepform.step3Check.setVisibility(View.VISIBLE);
                    }else {
                        stepform.step3Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step3Number.setVisibility(View.VISIBLE);
                        stepform.step3Check.setVisibility(View.GONE);
                    }
                    if (OnboardingFormFragment.detailsValid){
                        stepform.step4Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step4Number.setVisibility(View.GONE);
                        stepform.step4Check.setVisibility(View.VISIBLE);
                    }else {
                        stepform.step4Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step4Number.setVisibility(View.VISIBLE);
                        stepform.step4Check.setVisibility(View.GONE);
                    }
                }

                // Page 2 is step 3, which is drawn done whether or not an image was selected,
                // while steps 1, 2 and 4 follow their flags.
                if (position == 2){
                    stepform.step3Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                    stepform.step3Number.setVisibility(View.GONE);
                    stepform.step3Check.setVisibility(View.VISIBLE);

                    // For example, on page 2 with formComplete true, formDone false and
                    // detailsValid false, steps 1 and 3 show checks and steps 2 and 4 show
                    // numbers.
                    if (FormFragment.formComplete){
                        stepform.step1Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step1Number.setVisibility(View.GONE);
                        stepform.step1Check.setVisibility(View.VISIBLE);
                    }else{
                        stepform.step1Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step1Number.setVisibility(View.VISIBLE);
                        stepform.step1Check.setVisibility(View.GONE);
                    }

                    if(AddressFormFragment.formDone){
                        stepform.step2Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step2Number.setVisibility(View.GONE);
                        stepform.step2Check.setVisibility(View.VISIBLE);
                    }else{
                        stepform.step2Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step2Number.setVisibility(View.VISIBLE);
                        stepform.step2Check.setVisibility(View.GONE);
                    }
                    if(OnboardingFormFragment.detailsValid){
                        stepform.step4Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step4Number.setVisibility(View.GONE);
                        stepform.step4Check.setVisibility(View.VISIBLE);
                    }else{
                        stepform.step4Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step4Number.setVisibility(View.VISIBLE);
                        stepform.step4Check.setVisibility(View.GONE);
                    }
                }

                // Page 3 is step 4, which is forced done, while steps 1 to 3 follow their flags.
                // Positions outside 0 to 3 match no branch and leave the indicators as they were.
                if (position == 3){
                    stepform.step4Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                    stepform.step4Number.setVisibility(View.GONE);
                    stepform.step4Check.setVisibility(View.VISIBLE);

                    // Step 1 stays pending here until formComplete is set, even after pages 0 to 2
                    // have been visited.
                    if (FormFragment.formComplete){
                        stepform.step1Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step1Number.setVisibility(View.GONE);
                        stepform.step1Check.setVisibility(View.VISIBLE);
                    }else{
                        stepform.step1Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step1Number.setVisibility(View.VISIBLE);
                        stepform.step1Check.setVisibility(View.GONE);
                    }

                    if(AddressFormFragment.formDone){
                        stepform.step2Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step2Number.setVisibility(View.GONE);
                        stepform.step2Check.setVisibility(View.VISIBLE);
                    }else{
                        stepform.step2Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step2Number.setVisibility(View.VISIBLE);
                        stepform.step2Check.setVisibility(View.GONE);
                    }
                    if (DocumentUploadFragment.imageSelected){
                        stepform.step3Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step3Number.setVisibility(View.GONE);
                        stepform.step3Check.setVisibility(View.VISIBLE);
                    }else{
                        stepform.step3Circle.setBackground(getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step3Number.setVisibility(View.VISIBLE);
                        stepform.step3Check.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return rootView;
    }
}
