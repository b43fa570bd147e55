/*
 * Opens program details for an episode tapped in the episodes grid. It passes along the asset, the
 * fragment's branding and the on-demand screen's current classification key.
 */
package com.welravel.ondemand;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.welravel.android.skyplus.component.programdetails.ProgramDetailsInfo;

final class EpisodeClickListener implements AdapterView.OnItemClickListener {
  private EpisodesFragment fragment;

  EpisodeClickListener(EpisodesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The episodes fragment's target fragment must be an OnDemandFragment and each grid item a
    // ProgramDetailsInfo, or the casts here throw.
    OnDemandFragment odf            = (OnDemandFragment) fragment.getTargetFragment();
    String                     classification = odf.getCurrentClassificationKey();
    odf.openProgramDetails(((ProgramDetailsInfo) fragment.gridView.getItemAtPosition(position)).getAsset(), fragment.branding, classification);
  }
}
