/*
 * Binds the fourteen view fields of ProgramDetailsActionButtonsFragment to views found by id in a
 * source, and clears them again. inject looks up each id with findRequiredView and then casts the
 * view to the field's type with castView. reset sets every field back to null so the fragment
 * stops holding views. The field-name strings appear only in the messages ButterKnife raises when
 * a lookup or cast fails.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

/**
 * T is bound to ProgramDetailsActionButtonsFragment, so the package-private fields it assigns are
 * reachable from this same package.
 */
public class ProgramDetailsActionButtonsFragment$$ViewInjector<T extends ProgramDetailsActionButtonsFragment> implements Injector<T> {
  /**
   * source is what the views are searched in, such as the view passed to ButterKnife.inject. A
   * missing id throws before the later fields are set, and those fields keep whatever they held.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_button_watch, "field 'mWatchButton'");
    target.mWatchButton = finder.castView(view, R.id.action_button_watch, "field 'mWatchButton'");
    view = finder.findRequiredView(source, R.id.action_button_record, "field 'mRecordButton'");
    target.mRecordButton = finder.castView(view, R.id.action_button_record, "field 'mRecordButton'");
    view = finder.findRequiredView(source, R.id.action_button_remind, "field 'mRemindButton'");
    target.mRemindButton = finder.castView(view, R.id.action_button_remind, "field 'mRemindButton'");
    view = finder.findRequiredView(source, R.id.action_button_download, "field 'mDownloadButton'");
    target.mDownloadButton = finder.castView(view, R.id.action_button_download, "field 'mDownloadButton'");
    view = finder.findRequiredView(source, R.id.action_button_series_link, "field 'mSeriesLinkButton'");
    target.mSeriesLinkButton = finder.castView(view, R.id.action_button_series_link, "field 'mSeriesLinkButton'");
    view = finder.findRequiredView(source, R.id.action_button_cancel, "field 'mCancelButton'");
    target.mCancelButton = finder.castView(view, R.id.action_button_cancel, "field 'mCancelButton'");
    view = finder.findRequiredView(source, R.id.action_button_delete, "field 'mDeleteButton'");
    target.mDeleteButton = finder.castView(view, R.id.action_button_delete, "field 'mDeleteButton'");
    view = finder.findRequiredView(source, R.id.action_button_archive, "field 'mArchiveButton'");
    target.mArchiveButton = finder.castView(view, R.id.action_button_archive, "field 'mArchiveButton'");
    view = finder.findRequiredView(source, R.id.action_button_restore, "field 'mRestoreButton'");
    target.mRestoreButton = finder.castView(view, R.id.action_button_restore, "field 'mRestoreButton'");
    // mMultiFormat is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.action_button_multi_format, "field 'mMultiFormat'");
    target.mMultiFormat = view;
    view = finder.findRequiredView(source, R.id.action_button_hd, "field 'mHDButton'");
    target.mHDButton = finder.castView(view, R.id.action_button_hd, "field 'mHDButton'");
    view = finder.findRequiredView(source, R.id.action_button_sd, "field 'mSDButton'");
    target.mSDButton = finder.castView(view, R.id.action_button_sd, "field 'mSDButton'");
    view = finder.findRequiredView(source, R.id.action_button_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.action_button_progress_bar, "field 'mProgressBar'");
    // unavailableText is typed LinearLayout, so castView checks that the view under this id is
    // one.
    view = finder.findRequiredView(source, R.id.programme_unavailable_sky_go_text, "field 'unavailableText'");
    target.unavailableText = finder.castView(view, R.id.programme_unavailable_sky_go_text, "field 'unavailableText'");
  }

  /**
   * Nulls the same fourteen fields that inject sets. Any code that uses them afterwards gets a
   * NullPointerException until inject runs again.
   */
  @Override public void reset(T target) {
    target.mWatchButton = null;
    target.mRecordButton = null;
    target.mRemindButton = null;
    target.mDownloadButton = null;
    target.mSeriesLinkButton = null;
    target.mCancelButton = null;
    target.mDeleteButton = null;
    target.mArchiveButton = null;
    target.mRestoreButton = null;
    target.mMultiFormat = null;
    target.mHDButton = null;
    target.mSDButton = null;
    target.mProgressBar = null;
    target.unavailableText = null;
  }
}
