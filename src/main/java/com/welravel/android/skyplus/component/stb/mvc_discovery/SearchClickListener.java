/*
 * Click handler whose only action is to ask the presenter's model to stop the search, which
 * disconnects from any connected box.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.view.View;

final class SearchClickListener
  implements View.OnClickListener
{
  SearchClickListener(StbDiscoveryPresenter presenter)
  {
    this.presenter = presenter;
  }

  private StbDiscoveryPresenter presenter;

  @Override
  public final void onClick( final View view )
  {
    presenter.model.stopSearch();
  }
}
