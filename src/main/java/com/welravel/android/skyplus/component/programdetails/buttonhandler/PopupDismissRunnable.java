/*
 * Hands the owner's program details, as they stand when run executes, back to its listener through
 * onDetailsLoaded.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

final class PopupDismissRunnable implements Runnable {
    private ButtonHandler owner;

    PopupDismissRunnable(ButtonHandler buttonHandler) {
        owner = buttonHandler;
    }

    @Override
    public final void run() {
        owner.detailsListener.onDetailsLoaded(owner.programDetails);
    }
}
