/*
 * ButterKnife binder that fills the three views of a settings row into a
 * SettingsAdapter.ViewHolder. inject looks up each view by id in the source and stores it in the
 * holder, and reset clears those references.
 */
package com.welravel.android.skyplus.activity.settings;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

/**
 * ButterKnife view injector for the settings row holder.
 */
public class SettingsAdapter$ViewHolder$$ViewInjector<T extends SettingsAdapter.ViewHolder> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the given field, if the id is missing from the inflated
        // row.
        view = finder.findRequiredView(source, R.id.settings_row_background, "field 'background'");
        target.background = view;
        // castView checks that the view fits the field's type and names the field in the error
        // when it does not.
        view = finder.castView(finder.findRequiredView(source, R.id.settings_row_text, "field 'textView'"), R.id.settings_row_text, "field 'textView'");
        target.textView = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.settings_row_custom_content, "field 'customLayout'"), R.id.settings_row_custom_content, "field 'customLayout'");
        target.customLayout = (ViewStub) view;
    }

    @Override
    public void reset(T target) {
        target.background = null;
        target.textView = null;
        target.customLayout = null;
    }
}
