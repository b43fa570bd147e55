/*
 * ButterKnife injector that binds the required clash_list_view into mClashListView on inject and
 * sets the field back to null on reset.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.view.View;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;

public class ClashListActivityTablet$$ViewInjector<T extends ClashListActivityTablet> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, final Object source)
    {
        // The quoted field name is only used in the error message if the view is missing.
        target.mClashListView = finder.castView((View) finder.findRequiredView(source, R.id.clash_list_view, "field 'mClashListView'"),
                R.id.clash_list_view, "field 'mClashListView'");
    }

    @Override
    public void reset(final T target)
    {
        target.mClashListView = null;
    }
}
