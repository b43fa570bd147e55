/*
 * Handles a tap on a classification in the on-demand filter bar. It first records the tapped
 * position in the fragment's latest history entry, then pops the current child screen and shows
 * the chosen classification.
 */
package com.welravel.ondemand;

import android.view.View;

import com.welravel.tvservices.ondemand.EPGClassification;

import java.util.List;

final class ClassificationClickListener implements View.OnClickListener {
  private List             classifications;
  private OnDemandFragment fragment;

  ClassificationClickListener(final OnDemandFragment fr, final List      classes) {
    fragment = fr;
    classifications = classes;
  }

  @Override
  public final void onClick(View view) {
    final int selectionPosition;
    // The clicked view's tag must hold an Integer position; a tag of another type, or a null tag,
    // makes this line throw.
    selectionPosition = (Integer) view.getTag();
    //Update the history entry to capture current position of the classification
    if (!fragment.history.isEmpty()) {
      fragment.history.get(fragment.history.size()-1).classificationPosition = selectionPosition;
    }
    EPGClassification classification = fragment.filterBar.getClassificationAt(selectionPosition);

    fragment.getChildFragmentManager().popBackStack();
    fragment.showClassification(classification, classifications, true);
  }
}
