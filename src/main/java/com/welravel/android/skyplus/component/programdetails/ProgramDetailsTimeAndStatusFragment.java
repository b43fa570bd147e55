/*
 * Shows a program's time line and a store or channel status line, and hides the root layout when
 * both lines are hidden. bindProgram applies a branding color to the time text when one is given.
 * The time text comes from the program's subtitle; the status text comes from the synopsis for
 * store items or the channel name for on-demand items. onCreateView must have bound the views
 * before bindProgram runs.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;
import com.welravel.ondemand.Branding;

public class ProgramDetailsTimeAndStatusFragment extends Fragment {

    @InjectView(R.id.program_time_text_view)
    TextView programTimeTextView;
    @InjectView(R.id.program_store_status_view)
    TextView storeStatusTextView;
    @InjectView(R.id.program_time_and_channel_layout)
    RelativeLayout rootView;
    /**
     * The last non-null program passed to bindProgram; a null program leaves it unchanged.
     */
    private ProgramDetailsInfo programDetails;

    public final void bindProgram(ProgramDetailsInfo p, Branding b) {
        // Time
        // Set the text color
        if (b != null) {
            if (b != null) {
                Integer color = b.getProgramDetailsBroadcastDateColor();
                if (color != null) {
                    programTimeTextView.setTextColor(color);
                }
            }

        }

        if (p != null) {
            programDetails = p;
            if (programTimeTextView != null) {
                // An empty subtitle hides the time line instead of showing a blank line.
                String ofType = programDetails.getSubtitle();

                if (ofType.length() > 0) {
                    programTimeTextView.setVisibility(View.VISIBLE);
                    programTimeTextView.setText(ofType);
                } else {
                    programTimeTextView.setVisibility(View.GONE);
                }
            }

            // Store
            if (programDetails.isSkyStore()) {
                String synopsis = programDetails.getSynopsis();
                if (synopsis != null) {
                    storeStatusTextView.setVisibility(View.VISIBLE);
                    storeStatusTextView.setText(synopsis);
                } else {
                    storeStatusTextView.setVisibility(View.GONE);
                }
            } else if (programDetails.isOnDemand()) {
                String channelName = programDetails.getChannelName();
                if (channelName != null) {
                    storeStatusTextView.setVisibility(View.VISIBLE);
                    storeStatusTextView.setText(channelName);
                } else {
                    storeStatusTextView.setVisibility(View.GONE);
                }
            }
        }

        // Visibility is read back from both texts, so a line left visible by an earlier call keeps
        // the root shown.
        if (programTimeTextView.getVisibility() == View.GONE && storeStatusTextView.getVisibility() == View.GONE) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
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
        View view = inflater.inflate(R.layout.program_details_time_and_status_fragment, container, false);
        ButterKnife.inject(this, view);

        return view;
    }
}
