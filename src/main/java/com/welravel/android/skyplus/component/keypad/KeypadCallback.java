package com.welravel.android.skyplus.component.keypad;

/**
 * Hooks that KeypadDialog calls on key presses; it calls them only while not loading.
 */
public interface KeypadCallback {

    /**
     * Callback executed when a digit key is pressed.
     *
     * @param digit the digit that was pressed
     */
    void onDigitEntered(Integer digit);

    /**
     * Callback executed when the clear button is pressed.
     */
    void onClearPressed();

}
