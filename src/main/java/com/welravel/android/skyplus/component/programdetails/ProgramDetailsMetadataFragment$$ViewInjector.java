/*
 * Binds the metadata TextView of ProgramDetailsMetadataFragment by id as a required view, and
 * reset sets it back to null so the fragment drops the reference.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;

public class ProgramDetailsMetadataFragment$$ViewInjector<T extends ProgramDetailsMetadataFragment> implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.metadata, "field 'metadataView'");
    target.metadataView = finder.<TextView>castView(view, R.id.metadata, "field 'metadataView'");
  }

  @Override
  public void reset(T target)
  {
    target.metadataView = null;
  }
}
