package com.welravel.android.skyplus.component.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.welravel.android.skyplus.R;

public class SearchBarFragment extends Fragment {

    EditText searchBox;

    ImageButton clearButton;

    SearchQueryListener listener;

    private InputMethodManager inputMethodManager;

    private SearchBarTextWatcher textWatcher;

    boolean isSettingText;

    /**
     * Removes the leading whitespace from the text.
     */
    String removeLeadingWhitespace(String text) {
        // Only leading whitespace is removed, e.g. "  news " becomes "news "; whitespace-only text
        // becomes "".
        return text.replaceAll("^\\s+", "");
    }

    /**
     * Hides the soft keyboard using inputMethodManamger.
     */
    public final void hideKeyboard() {

        // Requires onStart() to have run, since searchBox and inputMethodManager are set there.
        inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);

    }

    /**
     * @param query
     *            sets the search text without calling the listener.
     */
    public final void setSearchText(String query) {

        // The flag stays true only while setText runs; text watcher callbacks fired by setText run
        // synchronously inside that window.
        isSettingText = true;
        EditText box = (EditText) getView().findViewById(R.id.search_bar_search_box);
        box.setText(query);
        isSettingText = false;
    }

    /**
     * Called by the clear button once the box is empty: the keyboard is shown for a new query.
     */
    void onSearchCleared() {
        showKeyboard();
    }

    /**
     * Shows the keyboard for the search box using inputMethodManamger.
     */
    public final void showKeyboard() {

        inputMethodManager.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Sets the activity as the calling listener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (SearchQueryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSearchBarInputListener");
        }
    }

    /**
     * Inflates and returns the fragment view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_bar_fragment_layout, container, false);
    }

    /**
     * Hooks up the search box and clear text button to the parent activity in
     * onStart(), to ensure the parent activity has been created. Sets the clear
     * button visibility.
     */
    @Override
    public void onStart() {
        super.onStart();

        // The views are looked up in the activity, not in this fragment's own view.
        searchBox = (EditText) getActivity().findViewById(R.id.search_bar_search_box);

        if (textWatcher != null) {
            searchBox.removeTextChangedListener(textWatcher);
        }
        textWatcher = new SearchBarTextWatcher(this);
        searchBox.addTextChangedListener(textWatcher);
        searchBox.setOnEditorActionListener(new SearchBarEditorListener(this));

        clearButton = (ImageButton) getActivity().findViewById(R.id.search_clear_button);

        // The clear button starts hidden when the box is empty, e.g. after a fresh launch.
        boolean isNoText = searchBox.getText().toString().equals("");

        int visibility = isNoText ? View.GONE : View.VISIBLE;

        this.clearButton.setVisibility(visibility);
        clearButton.setOnClickListener(new SearchBarClearListener(this));

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

}
