/*
 * Binds the nine status icon views of the set-top-box metadata fragment from a source view by id.
 * Each one is stored on the matching field of the target, and reset clears them all again. Every
 * lookup is required, so a layout lacking any of the nine ids fails here rather than later, when
 * updateIcons touches the field. No listeners are attached, because the icons are only displayed.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class ProgramDetailsSTBMetadataFragment$$ViewInjector<T extends ProgramDetailsSTBMetadataFragment> implements Injector<T> {

  /**
   * Each pair of lines finds the view by id and then casts it to the field's ImageView type; the
   * order of the pairs does not change the result.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.program_stb_metadata_lock_icon, "field 'lockImageView'");
    target.lockImageView = finder.castView(view, R.id.program_stb_metadata_lock_icon, "field 'lockImageView'");
    view = finder.findRequiredView(source, R.id.program_stb_metadata_keep_icon, "field 'keepImageView'");
    target.keepImageView = finder.castView(view, R.id.program_stb_metadata_keep_icon, "field 'keepImageView'");
    view = finder.findRequiredView(source, R.id.program_stb_metadata_record_icon, "field 'recordImageView'");
    target.recordImageView = finder.castView(view, R.id.program_stb_metadata_record_icon, "field 'recordImageView'");
    view = finder.findRequiredView(source, R.id.program_stb_metadata_remind_icon, "field 'remindImageView'");
    target.remindImageView = finder.castView(view, R.id.program_stb_metadata_remind_icon, "field 'remindImageView'");
    view = finder.findRequiredView(source, R.id.program_stb_metadata_series_icon, "field 'seriesImageView'");
    target.seriesImageView = finder.castView(view, R.id.program_stb_metadata_series_icon, "field 'seriesImageView'");
    view = finder.findRequiredView(source, R.id.program_stb_metadata_downloading_icon, "field 'downloadingImageView'");
    target.downloadingImageView = finder.castView(view, R.id.program_stb_metadata_downloading_icon, "field 'downloadingImageView'");
    view = finder.findRequiredView(source, R.id.program_stb_metadata_available_icon, "field 'availableImageView'");
    target.availableImageView = finder.castView(view, R.id.program_stb_metadata_available_icon, "field 'availableImageView'");
    view = finder.findRequiredView(source, R.id.program_stb_metadata_recording_icon, "field 'recordingImageView'");
    target.recordingImageView = finder.castView(view, R.id.program_stb_metadata_recording_icon, "field 'recordingImageView'");
    view = finder.findRequiredView(source, R.id.program_stb_metadata_playable_icon, "field 'playableImageView'");
    target.playableImageView = finder.castView(view, R.id.program_stb_metadata_playable_icon, "field 'playableImageView'");
  }

  /**
   * Clears the same nine fields that inject set, leaving the fragment with no icon references
   * after unbinding.
   */
  @Override public void reset(T target) {
    target.lockImageView = null;
    target.keepImageView = null;
    target.recordImageView = null;
    target.remindImageView = null;
    target.seriesImageView = null;
    target.downloadingImageView = null;
    target.availableImageView = null;
    target.recordingImageView = null;
    target.playableImageView = null;
  }
}
