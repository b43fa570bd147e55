/*
 * Wraps an Activity to look up its views by id, set their text, image, click listener and
 * visibility, and show alert dialogs, which stop once finishActivity has run.
 */
package com.welravel.android.skyplus.component.mvc_base;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.android.tracking.AppHelper;
import com.welravel.android.skyplus.R;

public class ActivityViews {
    private final Activity activity;
    /**
     * Set only by finishActivity; showAlert checks it so no dialog opens on a finishing activity.
     */
    private boolean finished;

    public ActivityViews(Activity activity) {
        this.activity = activity;
    }

    public final View findView(int id) {
        return this.activity.findViewById(id);
    }

    /**
     * Each id helper looks the view up on every call and casts it, so the id must name a view of
     * the right type in the current content view.
     */
    protected final void setHelpBitmap(int id, Bitmap bitmap) {
        ((ImageView) activity.findViewById(id)).setImageBitmap(bitmap);
    }

    public void setClickListener(int viewId, View.OnClickListener clickListener) {
        this.activity.findViewById(viewId).setOnClickListener(clickListener);
    }

    protected final void setTextById(int id, String title) {
        ((TextView) this.activity.findViewById(id)).setText(title);
    }

    protected void showAlert(String message, String body, DialogInterface.OnClickListener listener) {
        if (!finished) {
            AppHelper.showAlertDialog(this.activity, message, body, listener);
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike setVisibilityForId, which uses GONE.
     */
    protected final void setVisibilityById(boolean visible, int id) {
        this.activity.findViewById(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setViewVisible(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected final void setVisibilityForId(boolean visible, int id) {
        setViewVisible(visible, this.activity.findViewById(id));
    }

    protected Activity getActivity() {
        return this.activity;
    }

    /**
     * The flag is set before finish so alerts asked for during teardown are skipped.
     */
    public void finishActivity() {
        this.finished = true;
        this.activity.finish();
    }
}
