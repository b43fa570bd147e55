/*
 * A full-screen pager over the photos passed in the intent that can also push the selected photo
 * to a connected box through PhotoImageServer. onCreate reads the photo list and start position,
 * wires the pager and registers this activity as the viewing-state listener. Each page selection
 * schedules a SendPhotoRunnable after 250 ms, and the rotate button resends the photo with the new
 * angle. Box state arrives in onStateChanged, is stored in viewingState and is replayed on the UI
 * thread through handleViewingState, which either sends the photo and restores the TV button or
 * shows an error dialog. onResume and onPause pair up listener registration and slideshow
 * scheduling, and onPause also stops the image server and resets the state to NOT_VIEWING.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.component.photoviewing.imageserver.ImageServerException;
import com.welravel.android.skyplus.component.photoviewing.imageserver.PhotoImageServer;
import com.welravel.android.skyplus.component.photoviewing.imageserver.PhotoViewingActivity;
import com.welravel.android.skyplus.component.photoviewing.viewer.ViewingErrorListener;
import com.welravel.android.skyplus.component.photoviewing.imageserver.ViewingState;
import com.welravel.android.skyplus.component.photoviewing.imageserver.ViewingStateListener;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.component.stb.service.SkyRemoteService;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;

import java.io.IOException;
import java.util.ArrayList;

public class PhotoViewPagerActivity extends PhotoViewingActivity
implements OnPageChangeListener, ViewingStateListener, ViewingErrorListener {
    /**
     * ButterKnife.inject in onCreate fills these fields, and the injector's reset sets them back
     * to null.
     */
    @InjectView(R.id.fullscreen_image_slideshow) ViewPager mViewPager;
    @InjectView(R.id.photoviewing_slideshow_page_no) TextView mPageNoTextView;
    @InjectView(R.id.rotate_button) ImageButton mRotateButton;
    @InjectView(R.id.slideshow_button) ImageButton mSlideshowButton;
    @InjectView(R.id.show_on_tv_button) ImageButton mShowOnTvButton;
    @InjectView(R.id.show_on_tv_progress) ProgressBar mShowOnTvProgress;
    @InjectView(R.id.fullscreen_content_controls) View mControlsView;
    @InjectView(R.id.fullscreen_header) View mHeaderView;
    @InjectView(R.id.fullscreen_remove_from_tv_overlay) View mRemoveFromTVOverlay;
    @InjectView(R.id.action_button_remove_from_tv) Button mRemoveFromTVButton;

    /**
     * Index into intentUris of the photo on screen. The remainder in onPageSelected keeps it in
     * range.
     */
    int currentPosition;
    ArrayList<Uri> intentUris;
    /**
     * Posts the slideshow advance. onPause removes every callback on it.
     */
    Handler handler = new Handler();
    String stbAddress;
    private SkyRemoteService stbStateManager;
    private PhotoPagerAdapter pagerAdapter;
    private AlertDialog errorDialog;
    private PhotoViewPagerEventHandler statusListener;
    private int initialPosition;
    private PhotoImageServer photoViewLoader;
    /**
     * The last known box state. It starts from the controller fetched in onCreate, is then updated
     * by onStateChanged, and onPause forces it to NOT_VIEWING.
     */
    private ViewingState viewingState;
    private StbSubscriptionManager stbManager;
    /**
     * Kept separate from handler so a page change can cancel a pending send without touching the
     * slideshow.
     */
    private Handler delayHandler = new Handler();
    boolean slideshowEnabled = false;
    private Runnable slideshowRunnable;
    /**
     * Mirrors the overlay's visibility so onBackPressed can close the overlay before leaving.
     */
    private boolean overlayVisible = false;
    /**
     * Degrees applied by the rotate taps. It stays within 0 to 270, resets to 0 on every page
     * change and is passed to showImage with each send.
     */
    private int rotation = 0;

    @OnClick(R.id.action_button_remove_from_tv)
    void onRemoveFromTvClick() {
        // When the box is already viewing, this button stops the viewing on the box; otherwise it
        // sends the current photo. Either way the TV button is swapped for the progress bar until
        // updateShowOnTvButton runs.
        if (viewingState == ViewingState.VIEWING) {
            photoViewLoader.stopViewing();
        } else {
            startShowOnTv(intentUris.get(currentPosition));
        }

        mShowOnTvButton.setVisibility(View.GONE);
        mShowOnTvProgress.setVisibility(View.VISIBLE);

        // The overlay closes once its action has been taken.
        setRemoveFromTvOverlayVisible(false);
    }

    /**
     * These overrides hand the base class its content, toolbar and bottom-bar views. They return
     * injected fields, so they give null until ButterKnife.inject has run.
     */
    @Override
    protected final View getContentView() {
        return mViewPager;
    }

    @Override
    protected final View getToolbarView() {
        return mControlsView;
    }

    @Override
    protected final View getBottomBarView() {
        return mHeaderView;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen awake while photos are shown, including during an unattended slideshow.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        setContentView(R.layout.fullscreen_photo_activity_layout);

        // This must follow setContentView, because injection looks the views up in the inflated
        // layout. It comes before setUpViewer so the view getters above already return views.
        ButterKnife.inject(this);

        super.setUpViewer();

        // set orientation according to device type

        if (DisplayConfig.isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        stbManager = Suggestion.getStbHelper();
        stbAddress = stbManager.getCurrentDeviceName();
        statusListener = new PhotoViewPagerEventHandler(this);

        // Both extras are required. A missing bundle fails here, and a missing list fails at its
        // first get.
        intentUris = getIntent().getExtras().getParcelableArrayList("uriArrayIntentKey");
        initialPosition = getIntent().getExtras().getInt("positionIntentKey");

        StbSubscriptionManager stbHelper = Suggestion.getStbHelper();
        viewingState = stbHelper.getPhotoViewingController();
        stbStateManager = stbHelper.getCurrentServices();
        // Registers for viewing-state callbacks. onResume sets the listener again and onPause
        // clears it.
        stbStateManager.setListener(this);

        String photoviewingUrl = Suggestion.getStbHelper().getPhotoViewingUrl();
        new StringBuilder("photoviewingUrl: ").append(photoviewingUrl);
        photoViewLoader = new PhotoImageServer(this);

        try {
            // A bad box URL shows the default error dialog, but onCreate carries on, so the pager
            // still works on the device.
            photoViewLoader.setBoxUrl(photoviewingUrl);
        } catch (IOException e) {
            showErrorDialog(R.string.error_default_error_message, R.string.photoviewing_error_button,
                            false);
        }
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pagerAdapter.setPhotos(intentUris);
        // Only a start on the first photo sends right away. For example, a positionIntentKey of 3
        // skips this send.
        if (initialPosition == 0) {
            startShowOnTv(intentUris.get(initialPosition));
        }

        // With one photo there is nothing to advance to, so the slideshow button is disabled.
        if (pagerAdapter.getPhotoCount() == 1) {
            mSlideshowButton.setEnabled(false);
        }

        // The first header is the resource prefix followed by the photo count. onPageSelected
        // replaces it with an "n of count" text.
        mPageNoTextView.setText(getResources().getString(R.string.photoviewing_initial_header)
                                + pagerAdapter.getPhotoCount());
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(pagerAdapter);
        // Passing false jumps straight to the requested photo without a scroll animation.
        mViewPager.setCurrentItem(initialPosition, false);

        // Created once and reused, so the same instance that is posted to handler can later be
        // removed from it.
        slideshowRunnable = new SlideshowRunnable(this);
        AppHelper.getBootTracker().showPhoto();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // no-op
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // no-op
    }

    public void onPageSelected(int position) {

        // Each newly selected page starts unrotated.
        rotation = 0;
        int count = pagerAdapter.getPhotoCount();
        // The remainder keeps currentPosition inside the list. It needs at least one photo,
        // because a count of 0 makes it throw ArithmeticException.
        currentPosition = position % count;
        // cancel all callbacks
        if (delayHandler != null) {
            // Dropping earlier pending sends means that during fast swiping only a page that stays
            // selected for 250 ms is sent.
            delayHandler.removeCallbacksAndMessages(null);
        }
        delayHandler.postDelayed(new SendPhotoRunnable(this), 250);

        // aligning of currentPage box with pager number
        int pageNo = currentPosition + 1;
        String text = pageNo + " of ";
        text += count;
        mPageNoTextView.setText(text);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers again because onPause clears this listener.
        stbStateManager.setListener(this);

        // onPause cancels the pending slideshow advance, so a running slideshow is scheduled again.
        if (slideshowEnabled) {
            handler.postDelayed(slideshowRunnable, 5000);
        }

        stbManager.addModelObserver(statusListener);

        SkyPlusApplication.resumeActivity(this);

        // Checks the connection on every resume, using the device name read in onCreate.
        AppHelper.redirectIfStbDisconnected(this, stbAddress);
    }

    @Override
    protected void onPause() {
        super.onPause();

        handler.removeCallbacksAndMessages(null);

        // Frees the server's port; the next send starts the server again.
        photoViewLoader.stop();

        stbManager.removeModelObserver(statusListener);

        // After a pause the box is treated as not viewing. The TV button goes back to unselected,
        // and the next overlay action sends a photo instead of stopping the viewing.
        updateShowOnTvButton(false);
        viewingState = ViewingState.NOT_VIEWING;

        // Remove listener set in onResume
        stbStateManager.clearListener();

        // Closes any open error dialog; a later state change can open a new one.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        SkyPlusApplication.onAppPaused();

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public final void onStateChanged(ViewingState state) {
        new StringBuilder("Update received is ").append(state.toString());
        // The state is stored at once so the click handlers see it right away. The view work is
        // then handed to the main thread through runOnUiThread, whatever thread delivers the
        // callback.
        viewingState = state;
        runOnUiThread(new ViewingStateRunnable(this, state));
    }


    /**
     * Sends uriToSend when the state is NOT_VIEWING or VIEWING; otherwise it shows a dialog
     * explaining the state. The last showErrorDialog argument is true only for DIALOG, EPG,
     * STANDBY and INTERACTIVE, and false for DISABLED, ERROR_VIEWING and NOT_SUPPORTED.
     */
    final void handleViewingState(ViewingState state, Uri uriToSend) {
        switch (state) {
            case DIALOG:
                showErrorDialog(R.string.photoviewing_osd_present_message,
                                R.string.photoviewing_osd_present_button, true);
                break;
            case EPG:
                showErrorDialog(R.string.photoviewing_epg_present_message,
                                R.string.photoviewing_epg_present_button, true);
                break;
            case STANDBY:
                showErrorDialog(R.string.photoviewing_stb_standby_message,
                                R.string.photoviewing_stb_standby_button, true);
                break;
            case INTERACTIVE:
                showErrorDialog(R.string.photoviewing_interactive_message,
                                R.string.photoviewing_interactive_button, true);
                break;
            case DISABLED:
                showErrorDialog(R.string.photoviewing_disabled_message,
                                R.string.photoviewing_error_button, false);
                break;
            case ERROR_VIEWING:
                showErrorDialog(R.string.photoviewing_error_message,
                                R.string.photoviewing_error_button, false);
                break;
            case NOT_SUPPORTED:
                showErrorDialog(R.string.photoviewing_not_supported_message,
                                R.string.photoviewing_error_button, false);
                break;
            case NOT_VIEWING:
                if (uriToSend != null) {
                    openPhotoOnTv(Uri.parse(uriToSend.getPath()));
                }
                // The TV button's selected state mirrors whether the box is viewing: false here,
                // and true in the VIEWING case.
                updateShowOnTvButton(false);
                break;
            case VIEWING:
                new StringBuilder("toSend:").append(uriToSend);
                new StringBuilder("mIsSlideshowEnabled:").append(slideshowEnabled);
                if (uriToSend != null) {
                    openPhotoOnTv(Uri.parse(uriToSend.getPath()));
                }
                updateShowOnTvButton(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCompressError() {
        // The TV button is restored before the dialog opens, so the progress bar does not stay up
        // after a compression failure.
        updateShowOnTvButton(false);
        showErrorDialog(R.string.photoviewing_compress_error_message,
                        R.string.photoviewing_error_button, false);
    }

    @Override
    public void showError() {
        showUnknownError();
    }

    /**
     * *********** Button click listeners ***********
     */

    @OnClick(R.id.show_on_tv_button)
    void onShowOnTvClick() {

        // The overlay button's label follows the current state, so one button both starts and
        // stops viewing. onRemoveFromTvClick uses the same check.
        if (viewingState == ViewingState.VIEWING) {
            mRemoveFromTVButton.setText("Remove from TV");
        } else {
            mRemoveFromTVButton.setText("View photo on TV");
        }

        setRemoveFromTvOverlayVisible(true);
    }

    @OnClick(R.id.slideshow_button)
    void onSlideshowClick() {
        // Each tap flips the slideshow between running and stopped.
        setSlideshowRunning(!slideshowEnabled);
    }

    @OnClick(R.id.fullscreen_remove_from_tv_overlay)
    void removeFromTvBackgroundClick() {
        setRemoveFromTvOverlayVisible(false);
    }

    @OnClick(R.id.rotate_button)
    @SuppressLint("NewApi")
    void rotateClick() {
        AppHelper.getBootTracker().sendEvent73();

        // Cycles through 0, 90, 180 and 270. From 270, a tap gives 360, which wraps to 0.
        rotation += 90;

        if (rotation >= 360) {
            rotation -= 360;
        }

        // Redraws the fragment on screen at the new angle, then resends the photo so the box shows
        // it rotated too.
        pagerAdapter.getFragment(mViewPager.getCurrentItem()).loadZoomed(rotation);

        startShowOnTv(intentUris.get(currentPosition));
    }

    /**
     * *********** Occasional helper methods ***********
     */

    void startShowOnTv(Uri uriToSend) {
        // The button swap runs after handleViewingState. So the progress bar ends up showing even
        // when that call has just restored the button, and it stays until a later
        // updateShowOnTvButton call.
        handleViewingState(viewingState, uriToSend);
        mShowOnTvButton.setVisibility(View.GONE);
        mShowOnTvProgress.setVisibility(View.VISIBLE);
    }

    private void openPhotoOnTv(Uri uri) {
        try {
            // Any ImageServerException becomes the generic error, which also restores the TV
            // button.
            photoViewLoader.showImage(uri, rotation);
        } catch (ImageServerException e) {
            showUnknownError();
        }
    }

    /**
     * Puts the TV button back in place of the progress bar. Its selected state shows whether the
     * box is viewing.
     */
    final void updateShowOnTvButton(boolean selectorValue) {

        mShowOnTvButton.setSelected(selectorValue);

        mShowOnTvButton.setVisibility(View.VISIBLE);
        mShowOnTvProgress.setVisibility(View.GONE);
    }

    void setSlideshowRunning(boolean setSlideshowRunning) {
        slideshowEnabled = setSlideshowRunning;

        mSlideshowButton.setImageResource(setSlideshowRunning ? R.drawable.photoviewing_pause_selector : R.drawable.photoviewing_play_selector);

        // While the slideshow runs, the photo changes by itself, so rotating and manual sending
        // are disabled.
        mShowOnTvButton.setEnabled(!slideshowEnabled);
        mRotateButton.setEnabled(!slideshowEnabled);

        if (setSlideshowRunning) {
            AppHelper.getBootTracker().sendEvent74();

            // The first advance comes after 5000 ms. Stopping removes only this runnable and
            // leaves other messages on handler alone.
            handler.postDelayed(slideshowRunnable, 5000);
        } else {
            handler.removeCallbacks(slideshowRunnable);
        }
    }

    void setRemoveFromTvOverlayVisible(boolean visible) {
        mRemoveFromTVOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        overlayVisible = visible;
    }

    /**
     * Dismisses any earlier dialog before replacing the errorDialog reference, so at most one
     * dialog is open.
     */
    private void showErrorDialog(int messageId, int buttonId, boolean analyticsTracking) {

        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        errorDialog = new AlertDialog.Builder(this)
        .setTitle("Error")
        .setMessage(messageId)
        .setPositiveButton(buttonId, new DialogAnalyticsListener(this, analyticsTracking))
        .setNegativeButton(R.string.action_button_cancel_title, new DismissDialogListener(this))
        .setIcon(R.drawable.ic_dialog_alert)
        .show();
    }

    private void showUnknownError() {
        updateShowOnTvButton(false);
        showErrorDialog(R.string.photoviewing_unknown_error_message,
                        R.string.photoviewing_error_button, false);
    }

    @Override
    public void onBackPressed() {
        // Back closes the overlay first and leaves the activity only when no overlay is showing.
        if (overlayVisible) {
            setRemoveFromTvOverlayVisible(false);
        } else {
            super.onBackPressed();
        }
    }
}
