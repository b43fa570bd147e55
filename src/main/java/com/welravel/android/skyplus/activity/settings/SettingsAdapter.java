/*
 * List adapter for the settings screen. Each SettingsItem becomes a recycled row styled as a
 * header or a link, showing either its title or a custom layout. Row clicks go through
 * SettingsRowClickListener, which reads this adapter's items and listener fields directly, so
 * those fields stay package-visible.
 */
package com.welravel.android.skyplus.activity.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;

import java.util.ArrayList;
import java.util.List;

public final class SettingsAdapter extends BaseAdapter {

    private final Activity activity;

    SettingsItemListener listener;

    List<SettingsItem> items = new ArrayList<>();

    public SettingsAdapter(Activity activity, SettingsItemListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Stores the caller's list reference as given. The caller must then call notifyDataSetChanged,
     * as SettingsPresenter does.
     */
    public void setItems(List<SettingsItem> items) {
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when no recycled view is passed in. The holder is kept as the
        // view's tag, so later reuse skips the lookups.
        if (v == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            v = inflater.inflate(R.layout.settings_row_layout, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final SettingsItem item = items.get(position);
        // Background and text colour are set on both branches because a recycled row may still
        // carry the other style.
        if (item.isHeader()) {
            holder.background.setBackgroundResource(
                    R.color.settings_header_item_background_color);

            holder.textView.setTextColor(activity.getResources().getColor(
                    R.color.settings_header_item_text_color));
        } else {
            holder.background.setBackgroundResource(
                    R.drawable.settings_list_selector);
            holder.textView.setTextColor(activity.getResources().getColor(
                    android.R.color.black));
        }

        // Reset to gone first, so a recycled row never keeps showing the stub from its previous
        // item.
        holder.customLayout.setVisibility(View.GONE);
        if (item.hasCustomLayout()) {
            holder.textView.setVisibility(View.GONE);
            holder.customLayout.setLayoutResource(item.getLayoutResource());
            holder.customLayout.setVisibility(View.VISIBLE);
       } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(item.getTitle());
        }

        // A new listener on every bind holds the current position and replaces the one from the
        // row's previous use.
        holder.background.setOnClickListener(
                new SettingsRowClickListener(this, position));

        return v;
    }

    /**
     * The fields are filled by the generated injector, so they must not be private.
     */
    static class ViewHolder {

        @InjectView(R.id.settings_row_background)
        View background;

        @InjectView(R.id.settings_row_text)
        TextView textView;

        @InjectView(R.id.settings_row_custom_content)
        ViewStub customLayout;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

}
