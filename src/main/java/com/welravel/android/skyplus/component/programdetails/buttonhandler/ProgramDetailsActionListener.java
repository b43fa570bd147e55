/*
 * Declares the retry and dismiss callbacks that an implementing class supplies.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

public interface ProgramDetailsActionListener {

    void onRetry();

    void onDismiss();
}
