/*
 * Shows a program's title with a color chosen by precedence and toggles the hd icon. onCreateView
 * binds the views and loads the default and highlight colors that bindTitle uses, so it must run
 * first.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;
import com.welravel.ondemand.Branding;

public class ProgramDetailsTitleFragment extends Fragment {
    @InjectView(R.id.program_title)
    TextView titleView;
    @InjectView(R.id.hd_icon)
    View hdIcon;

    private int titleColor;

    private int highlightColor;

    /**
     * Color precedence, where the last write wins: white by default, then the branding color if
     * present, then the highlight color for series items, which overrides branding.
     */
    public final void bindTitle(ProgramDetailsInfo _categoryInfo, Branding b) {
        titleView.setTextColor(titleColor);
        titleView.setText(_categoryInfo.getTitle());

        if (b != null) {
            Integer color = b.getProgramDetailsColor();
            if (color != null) {
                titleView.setTextColor(color);
            }
        }

        if (_categoryInfo.isPartOfSeries()) {
            titleView.setTextColor(highlightColor);
        }

        // The hd icon follows the movie flag alone.
        if (_categoryInfo.isMovie()) {
            hdIcon.setVisibility(View.VISIBLE);
        } else {
            hdIcon.setVisibility(View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.program_details_title_fragment, container, false);
        ButterKnife.inject(this, view);

        // Resources are read here because getResources needs the fragment to be attached.
        titleColor = getResources().getColor(android.R.color.white);
        highlightColor = getResources().getColor(R.color.global_text_highlight);

        return view;
    }
}
