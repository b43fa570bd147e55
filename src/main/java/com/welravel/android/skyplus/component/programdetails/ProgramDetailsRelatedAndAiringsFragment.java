/*
 * Hosts two child lists for a program, one of similar programs and one of other airings, switched
 * by two tab buttons. Selecting a tab marks one button and shows one frame while hiding the other.
 * onCreateView binds the views and looks up both child fragments in the fragment manager. populate
 * passes the program on to whichever children were found, hides a tab button whose list is null or
 * empty, and picks the frame to show. The last tab choice is remembered, so a later populate keeps
 * the airings tab while it still has data.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welravel.android.skyplus.R;
import com.welravel.android.tracking.AppHelper;
import com.welravel.ondemand.Branding;
import com.welravel.tvservices.datatypes.EpgProgram;

import java.util.List;

public class ProgramDetailsRelatedAndAiringsFragment extends Fragment {

    private ProgramDetailsRelatedFragment relatedFragment;
    private ProgramDetailsAiringsFragment airingsFragment;

    /**
     * True when the airings tab was last chosen; it starts false, so populate favours the
     * similar-programs tab until the user picks airings.
     */
    private boolean otherShowingsSelected;

    @InjectView(R.id.more_like_this_button)
    Button moreLikeThisButton;
    @InjectView(R.id.other_showings_button)
    Button otherShowingsButton;
    @InjectView(R.id.frameLayout_related_fragment)
    FrameLayout frameLayoutRelated;
    @InjectView(R.id.frameLayout_showings_fragment)
    FrameLayout frameLayoutShowings;

    /**
     * Keeps the flag and both button and frame pairs in step: one button is selected and only its
     * frame is visible.
     */
    private void selectTab(boolean moreLikeThisSelected) {
        otherShowingsSelected = !moreLikeThisSelected;
        updateMoreLikeThis(moreLikeThisSelected);
        updateOtherShowings(!moreLikeThisSelected);
    }

    private void updateMoreLikeThis(boolean visible) {
        moreLikeThisButton.setSelected(visible);
        frameLayoutRelated.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateOtherShowings(boolean visible) {
        otherShowingsButton.setSelected(visible);
        frameLayoutShowings.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reached through the injector's click listener; it switches the tab first and then reports
     * the view to the landing tracker.
     */
    @OnClick(R.id.more_like_this_button)
    public void MoreLikeThisTabClicked() {
        selectTab(true);
        AppHelper.getLandingTracker().showMoreLikeThis();
    }

    @OnClick(R.id.other_showings_button)
    public void OtherShowingsTabClicked() {
        selectTab(false);
        AppHelper.getLandingTracker().showAirings();
    }

    /**
     * Does nothing when the child was not found in onCreateView.
     */
    public final void refreshRelated() {
        if (relatedFragment != null) {
            relatedFragment.refreshAdapter();
        }
    }

    /**
     * The buttons are used without a null check, so onCreateView must have run; p must be non-null
     * because its airing lists are read directly.
     */
    public final void populate(final ProgramDetailsInfo p, Branding b) {
        if (relatedFragment != null) {
            relatedFragment.populate(p, b);
        }

        if (airingsFragment != null) {
            airingsFragment.bindAirings(p, b);
        }

        List<EpgProgram> moreLike = p.getRelatedAirings();
        List<EpgProgram> others = p.getAirings();

        boolean hasMoreLike = moreLike != null && moreLike.size() > 0;
        boolean hasOthers = others != null && others.size() > 0;

        moreLikeThisButton.setVisibility(hasMoreLike ? View.VISIBLE : View.GONE);
        otherShowingsButton.setVisibility(hasOthers ? View.VISIBLE : View.GONE);

        // Airings win when they exist and either were last chosen or there is nothing similar. For
        // example, an empty related list and three airings show airings even if the flag is false.
        // Otherwise the similar frame shows only if it has items, so with both lists empty both
        // frames are gone.
        if (hasOthers && (otherShowingsSelected || !hasMoreLike)) {
            updateMoreLikeThis(false);
            updateOtherShowings(true);
        } else {
            updateMoreLikeThis(hasMoreLike);
            updateOtherShowings(false);
        }

    }

    /**
     * Casts the child's list adapter to AiringsAdapter and redraws only when it holds at least one
     * row.
     */
    public final void refreshAirings() {
        if (airingsFragment != null) {
            AiringsAdapter adapter = (AiringsAdapter)airingsFragment.getListAdapter();

            if (adapter != null && adapter.getCount() > 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.program_details_more_and_other_fragment, container, false);
        // Must precede any use of the buttons or frames, which stay null until the layout is bound
        // here.
        ButterKnife.inject(this, view);

        // Children are found in the inflated layout, so they are null until onCreateView has run.
        // With support-v4 19.1.0 the <fragment> children of a layout join the activity's manager.
        relatedFragment = (ProgramDetailsRelatedFragment)getFragmentManager().findFragmentById(R.id.more_like_this_fragment);
        // A child that is not found stays null, and populate and the refresh methods then skip it.
        airingsFragment = (ProgramDetailsAiringsFragment)getFragmentManager().findFragmentById(R.id.other_showings_fragment);

        return view;
    }
}
