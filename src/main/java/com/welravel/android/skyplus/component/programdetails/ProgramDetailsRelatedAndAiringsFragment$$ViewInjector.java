/*
 * Binds the four views of the related-and-airings fragment from a source view. Each one is looked
 * up by id as a required view, cast to its field's type and stored on the target. The two tab
 * buttons also get click listeners that call the target's tab handlers. reset clears the same four
 * fields.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class ProgramDetailsRelatedAndAiringsFragment$$ViewInjector<T extends ProgramDetailsRelatedAndAiringsFragment> implements Injector<T> {

  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the handler method, since both depend on
    // this one view; it only feeds the error ButterKnife raises when the id is absent.
    view = finder.findRequiredView(source, R.id.more_like_this_button, "field 'moreLikeThisButton' and method 'MoreLikeThisTabClicked'");
    target.moreLikeThisButton = finder.castView(view, R.id.more_like_this_button, "field 'moreLikeThisButton'");
    // The listener is set on the found view itself, so it stays attached even after reset nulls
    // the field.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View clicked) {
          target.MoreLikeThisTabClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.other_showings_button, "field 'otherShowingsButton' and method 'OtherShowingsTabClicked'");
    target.otherShowingsButton = finder.castView(view, R.id.other_showings_button, "field 'otherShowingsButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View clicked) {
          target.OtherShowingsTabClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.frameLayout_related_fragment, "field 'frameLayoutRelated'");
    target.frameLayoutRelated = finder.castView(view, R.id.frameLayout_related_fragment, "field 'frameLayoutRelated'");
    view = finder.findRequiredView(source, R.id.frameLayout_showings_fragment, "field 'frameLayoutShowings'");
    target.frameLayoutShowings = finder.castView(view, R.id.frameLayout_showings_fragment, "field 'frameLayoutShowings'");
  }

  /**
   * Nulls exactly the fields that inject set; the click listeners are left on the views.
   */
  @Override public void reset(T target) {
    target.moreLikeThisButton = null;
    target.otherShowingsButton = null;
    target.frameLayoutRelated = null;
    target.frameLayoutShowings = null;
  }
}
