/*
 * Search callback the presenter adds to the model in start and removes in stop; each notification,
 * whatever its payload, asks the view to schedule a delayed list refresh.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import com.welravel.android.skyplus.view.ResultCallback;

class SearchResultListener
  implements ResultCallback
{
  private StbDiscoveryPresenter presenter;

  private SearchResultListener(StbDiscoveryPresenter presenter)
  {
    this.presenter = presenter;
  }

  SearchResultListener(StbDiscoveryPresenter presenter, byte unused)
  {
    this(presenter);
  }

  @Override
  public final void notifyObservers( final Object object )
  {
    presenter.view.scheduleRefresh();
  }
}
