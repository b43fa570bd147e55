package android.support.v4.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The app's own fragment for an expandable list, in the manner of {@link ListFragment}: the
 * subclass's view holds an ExpandableListView with id {@code android:id/list} and may hold an
 * empty view with id {@code android:id/empty}. The fragment hears the list's group and child
 * clicks; an adapter set before the view exists is attached once it does.
 */
public class ExpandableListFragment extends Fragment
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private ExpandableListAdapter mAdapter;

    private ExpandableListView mList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = (ExpandableListView) view.findViewById(android.R.id.list);
        View emptyView = view.findViewById(android.R.id.empty);
        if (emptyView != null) {
            mList.setEmptyView(emptyView);
        }
        mList.setOnChildClickListener(this);
        mList.setOnGroupClickListener(this);
        if (mAdapter != null) {
            mList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        mList = null;
        super.onDestroyView();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    public void setListAdapter(ExpandableListAdapter adapter) {
        mAdapter = adapter;
        if (mList != null) {
            mList.setAdapter(adapter);
        }
    }

    public ExpandableListAdapter getListAdapter() {
        return mAdapter;
    }

    /**
     * The list of this fragment's view, or null when the view is not created.
     */
    public ExpandableListView getListView() {
        return mList;
    }

    public ExpandableListView getExpandableListView() {
        return mList;
    }
}
