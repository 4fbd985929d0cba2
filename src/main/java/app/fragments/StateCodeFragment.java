/*
 * Lists the states held in Mobile_Recharge.stateList inside the Browse_plan activity and filters
 * them by name as the user types. onCreateView hides the activity's header and tabs, shows the
 * full list, and wires a search bar that slides in and out. Each text change clears states, and
 * filterStates refills it with the names that contain the query, ignoring case, then sets a new
 * adapter.
 */
package app.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;

import app.adapter.StateCodeAdapter;

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.List;

public class StateCodeFragment extends Fragment {
    View rootView;
    Browse_plan activity;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    RelativeLayout searchLayout,backLayout,closeSearchLayout;
    LinearLayout searchBar,toolbar;
    EditText searchEditText;
    List<getmoboperatorres_dto.StateList> states = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.state_code,container,false);
        // The cast requires the host activity to be a Browse_plan, and any other host throws a
        // ClassCastException here.
        activity = (Browse_plan) getActivity();
        activity.headerLayout.setVisibility(View.GONE);
        activity.tabLayout.setVisibility(View.GONE);
        FontUtils.setDefaultFont(getActivity(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = rootView.findViewById(R.id.rv);
        searchLayout = rootView.findViewById(R.id.srch);
        searchBar = rootView.findViewById(R.id.searchbar);
        toolbar = rootView.findViewById(R.id.toolbar);
        searchEditText = rootView.findViewById(R.id.search_et);
        backLayout = rootView.findViewById(R.id.back);
        closeSearchLayout = rootView.findViewById(R.id.back_s);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The first adapter is given the shared stateList itself, while the filtered results live
        // in the separate states list.
        StateCodeAdapter adapter = new StateCodeAdapter(getContext(),Mobile_Recharge.stateList,activity);
        recyclerView.setAdapter(adapter);



        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the bar in from 1500 pixels to the right. setFillAfter keeps it at the
                // final position once the animation ends.
                TranslateAnimation animate = new TranslateAnimation(1500, 0, 0, 0);
                animate.setDuration(700);
                animate.setFillAfter(true);
                searchBar.startAnimation(animate);
                searchBar.setVisibility(View.VISIBLE);

            }
        });

        closeSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the bar out to the right. It is hidden only when the animation ends, and
                // clearAnimation runs first so the kept end transform does not stay on the view.
                TranslateAnimation animate = new TranslateAnimation(0, 1500, 0, 0);
                animate.setDuration(700);
                animate.setFillAfter(true);
                searchBar.startAnimation(animate);
                animate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        searchBar.clearAnimation();
                        searchBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // states is cleared before each filter so that matches do not pile up between
                // keystrokes. filterStates reads the text from the EditText, not from s.
                states.clear();
                filterStates();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });



        return rootView;
    }

    private void filterStates() {
        String newText = searchEditText.getText().toString();
        // When stateList is empty the adapter is not replaced, so the list keeps what it showed
        // before.
        if (Mobile_Recharge.stateList.size()>0) {
            for (int i = 0; i < Mobile_Recharge.stateList.size(); i++) {
                // An empty query matches every name, because contains("") is always true, so
                // clearing the search shows the full list again.
                if (containsIgnoreCase(Mobile_Recharge.stateList.get(i).getStateName(),newText)) {
                    states.add(Mobile_Recharge.stateList.get(i));
                }
            }
            StateCodeAdapter adapter = new StateCodeAdapter(getContext(), states, activity);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Lower-cases both strings with the default locale before calling contains, so "ker" matches
     * "Kerala".
     */
    public static boolean containsIgnoreCase(String source, String text) {
        return source.toLowerCase().contains(text.toLowerCase());
    }
}
