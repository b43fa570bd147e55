/*
 * Fragment holding the program-details action buttons. It decides which buttons show from a
 * ProgramDetailsInfo and restyles them from a Branding. onCreateView inflates the layout, binds
 * the views, reads the padding dimensions and points each button's clicks at the activity's button
 * handler. updateVisibility must come after that, because it uses the bound fields. It rebuilds
 * the list of visible buttons, then either hides the whole view or calls updateImages to apply
 * branded backgrounds, text colours and padding.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsBaseActivity;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsInfo;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.ondemand.Branding;

import java.util.ArrayList;
import java.util.List;

public class ProgramDetailsActionButtonsFragment extends Fragment {

    /**
     * Buttons made visible by the last updateVisibility call, in the order they were checked. Null
     * until that first call; updateImages reads it to restyle them.
     */
    private List<Button> actionButtons;

    @InjectView(R.id.action_button_watch)
    Button mWatchButton;

    @InjectView(R.id.action_button_record)
    Button mRecordButton;

    @InjectView(R.id.action_button_remind)
    Button mRemindButton;

    @InjectView(R.id.action_button_download)
    Button mDownloadButton;

    @InjectView(R.id.action_button_series_link)
    Button mSeriesLinkButton;

    @InjectView(R.id.action_button_cancel)
    Button mCancelButton;

    @InjectView(R.id.action_button_delete)
    Button mDeleteButton;

    @InjectView(R.id.action_button_archive)
    Button mArchiveButton;

    @InjectView(R.id.action_button_restore)
    Button mRestoreButton;

    @InjectView(R.id.action_button_multi_format)
    View mMultiFormat;

    @InjectView(R.id.action_button_hd)
    Button mHDButton;

    @InjectView(R.id.action_button_sd)
    Button mSDButton;

    @InjectView(R.id.action_button_progress_bar)
    ProgressBar mProgressBar;

    @InjectView(R.id.programme_unavailable_sky_go_text)
    LinearLayout unavailableText;

    /**
     * Padding in whole pixels taken from dimension resources. Set in onCreateView and reapplied
     * after each background change.
     */
    private int fontPaddingHorizontal;

    private int fontPaddingVertical;

    private int multiFormatPaddingHorizontal;

    /**
     * Read from the same dimension as fontPaddingVertical, so both vertical paddings are always
     * equal.
     */
    private int multiFormatPaddingVertical;

    /**
     * Last branding passed to updateImages, possibly null.
     */
    private Branding images;

    private void applyMultiFormatPadding(Button btn) {
        btn.setPadding(multiFormatPaddingHorizontal, multiFormatPaddingVertical, multiFormatPaddingHorizontal,
                multiFormatPaddingVertical);
    }

    private void updateImages(Branding branding) {
        // Stored and handed to the activity's button handler even when null; a null branding only
        // skips the styling below.
        images = branding;
        ((ProgramDetailsBaseActivity) getActivity()).getButtonHandler().setOndemandHelper(images);
        if (images != null) {
            if (actionButtons != null) {
                for (Button actionButton : actionButtons) {
                    String background = images.getProgramDetailsButtonBackgroundResource();
                    // Drawable names are resolved at run time in
                    // SkyPlusUtils.getResourcePackageName(). getIdentifier gives 0 for a name with
                    // no matching resource.
                    actionButton.setBackgroundResource(getResources().getIdentifier(background, "drawable",
                            SkyPlusUtils.getResourcePackageName()));
                    // Padding is set after the background because setting a background drawable
                    // can replace the view's padding with the drawable's own.
                    actionButton.setPadding(fontPaddingHorizontal, fontPaddingVertical, fontPaddingHorizontal,
                            fontPaddingVertical);
                }

            }

            String hdButtonBg = images.getMultiFormatButtonBackgroundLeft();
            String sdButtonBg = images.getMultiFormatButtonBackgroundRight();
            String multiFormatColor = images.getMultiFormatButtonText();
            int hdButtonResId = getResources().getIdentifier(hdButtonBg, "drawable",
                    SkyPlusUtils.getResourcePackageName());
            int sdButtonResId = getResources().getIdentifier(sdButtonBg, "drawable",
                    SkyPlusUtils.getResourcePackageName());
            // The colour state list is looked up under the drawable type, then shared by the HD
            // and SD buttons.
            int multiFormatFontColorResId = getResources().getIdentifier(multiFormatColor, "drawable",
                    SkyPlusUtils.getResourcePackageName());
            ColorStateList buttonListState = getResources().getColorStateList(multiFormatFontColorResId);
            // HD takes the left background and SD the right one. Both use the multi-format padding
            // rather than the action-button padding.
            mHDButton.setBackgroundResource(hdButtonResId);
            mHDButton.setTextColor(buttonListState);
            applyMultiFormatPadding(mHDButton);
            mSDButton.setBackgroundResource(sdButtonResId);
            mSDButton.setTextColor(buttonListState);
            applyMultiFormatPadding(mSDButton);
        }
    }

    public final void updateVisibility(final ProgramDetailsInfo uiInfo, Branding branding) {
        // A fresh list on each call, so buttons hidden now drop out of actionButtons.
        actionButtons = new ArrayList<>();

        if (uiInfo.isInPlanner()) {
            mWatchButton.setVisibility(View.VISIBLE);
            actionButtons.add(mWatchButton);
        } else {
            mWatchButton.setVisibility(View.GONE);
        }

        // Comes after the planner check and overrides it. With inPlanner and recordable both true,
        // watch ends up GONE and the unavailable text shows, yet watch stays in actionButtons,
        // where it counts toward the size and gets restyled.
        if (uiInfo.isRecordable()) {
            mWatchButton.setVisibility(View.GONE);
            unavailableText.setVisibility(View.VISIBLE);
        } else {
            unavailableText.setVisibility(View.GONE);
        }

        if (uiInfo.isRecordOffered()) {
            mRecordButton.setVisibility(View.VISIBLE);
            actionButtons.add(mRecordButton);
        } else {
            mRecordButton.setVisibility(View.GONE);
        }
        // The pairings are as written: isDownloadable shows the remind button, isSeriesRecorded
        // the download button, isPurchased delete, isFree archive and isInSkyStore restore. Each
        // visible button is appended to actionButtons.
        if (uiInfo.isDownloadable()) {
            mRemindButton.setVisibility(View.VISIBLE);
            actionButtons.add(mRemindButton);
        } else {
            mRemindButton.setVisibility(View.GONE);
        }
        if (uiInfo.isSeriesRecorded()) {
            mDownloadButton.setVisibility(View.VISIBLE);
            actionButtons.add(mDownloadButton);
        } else {
            mDownloadButton.setVisibility(View.GONE);
        }
        if (uiInfo.isSeriesRecordable()) {
            mSeriesLinkButton.setVisibility(View.VISIBLE);
            actionButtons.add(mSeriesLinkButton);
        } else {
            mSeriesLinkButton.setVisibility(View.GONE);
        }
        if (uiInfo.isCancelOffered()) {
            mCancelButton.setVisibility(View.VISIBLE);
            actionButtons.add(mCancelButton);
        } else {
            mCancelButton.setVisibility(View.GONE);
        }
        if (uiInfo.isPurchased()) {
            mDeleteButton.setVisibility(View.VISIBLE);
            actionButtons.add(mDeleteButton);
        } else {
            mDeleteButton.setVisibility(View.GONE);
        }
        if (uiInfo.isFree()) {
            mArchiveButton.setVisibility(View.VISIBLE);
            actionButtons.add(mArchiveButton);
        } else {
            mArchiveButton.setVisibility(View.GONE);
        }
        if (uiInfo.isInSkyStore()) {
            mRestoreButton.setVisibility(View.VISIBLE);
            actionButtons.add(mRestoreButton);
        } else {
            mRestoreButton.setVisibility(View.GONE);
        }

        // The HD/SD pair is not added to actionButtons, so on its own it never keeps the fragment
        // visible. Exactly one of the two is selected: HD for a movie, SD otherwise.
        if (uiInfo.isRentable()) {
            mMultiFormat.setVisibility(View.VISIBLE);

            if (uiInfo.isMovie()) {
                mHDButton.setSelected(true);
                mSDButton.setSelected(false);
            } else {
                mHDButton.setSelected(false);
                mSDButton.setSelected(true);
            }
        } else {
            mMultiFormat.setVisibility(View.GONE);
        }
        // isLoading shows the progress bar, which also keeps the fragment visible below.
        if (uiInfo.isLoading()) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }

        // getView() is null before onCreateView has returned a view or after that view is
        // destroyed. In that case the container's visibility is left alone and no branding is
        // applied.
        View view = getView();

        if (view != null) {
            // Example: all flags false and not loading gives an empty list, with the progress bar
            // and unavailable text both GONE. The view is then hidden and updateImages is skipped.
            if (actionButtons.size() == 0 && mProgressBar.getVisibility() != View.VISIBLE && unavailableText.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.GONE);
            } else {
                updateImages(branding);
                view.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.program_action_buttons_fragment, container, false);

        // The host must be a ProgramDetailsBaseActivity, or this cast throws ClassCastException.
        ProgramDetailsBaseActivity activity = (ProgramDetailsBaseActivity) getActivity();

        // Binds the @InjectView fields; this must run before any of them is used below.
        ButterKnife.inject(this, theView);

        // getDimension returns pixels as a float, and the int cast drops the fraction.
        fontPaddingHorizontal = (int) getResources().getDimension(R.dimen.program_details_action_buttons_font_padding_horizontal);
        fontPaddingVertical = (int) getResources().getDimension(R.dimen.program_details_action_buttons_font_padding_vertical);
        multiFormatPaddingHorizontal = (int) getResources().getDimension(R.dimen.program_details_multi_format_buttons_padding_horizontal);
        multiFormatPaddingVertical = (int) getResources().getDimension(R.dimen.program_details_action_buttons_font_padding_vertical);
        // All eleven buttons share the activity's single button handler as their click listener.
        // The multi-format container and the progress bar get none.
        mWatchButton.setOnClickListener(activity.getButtonHandler());
        mRecordButton.setOnClickListener(activity.getButtonHandler());
        mRemindButton.setOnClickListener(activity.getButtonHandler());
        mDownloadButton.setOnClickListener(activity.getButtonHandler());
        mSeriesLinkButton.setOnClickListener(activity.getButtonHandler());
        mCancelButton.setOnClickListener(activity.getButtonHandler());
        mDeleteButton.setOnClickListener(activity.getButtonHandler());
        mArchiveButton.setOnClickListener(activity.getButtonHandler());
        mRestoreButton.setOnClickListener(activity.getButtonHandler());
        mHDButton.setOnClickListener(activity.getButtonHandler());
        mSDButton.setOnClickListener(activity.getButtonHandler());

        return theView;
    }

}
