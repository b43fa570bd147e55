/*
 * Fans a DownloadedItem out to at most two IViewUpdateObserver slots, A then B, matching observers
 * by identity.
 */
package com.lormerio;

public class ViewUpdateObserver {

    private final static boolean debug = false;
    protected IViewUpdateObserver mViewUpdateObserverA;
    protected IViewUpdateObserver mViewUpdateObserverB;

    private static void debug(final String msg) {
        if (debug) {
            System.out.println("[ViewUpdateObserver] " + msg);
        }
    }

    /**
     * Adding an observer already held in either slot does nothing; otherwise it fills A first,
     * then B, and a third distinct observer throws IllegalStateException.
     */
    public void addObserver(final IViewUpdateObserver observer) {
        if ((mViewUpdateObserverA != observer) && (mViewUpdateObserverB != observer)) {
            if (mViewUpdateObserverA == null) {
                mViewUpdateObserverA = observer;
            } else if (mViewUpdateObserverB == null) {
                mViewUpdateObserverB = observer;
            } else {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Calls A before B and returns true when at least one slot is filled; a null item throws
     * before any observer sees it.
     */
    public boolean notifyObserver(final DownloadedItem downloadedItem) {
        debug("notifyObserver called");

        if (downloadedItem == null) {
            throw new NullPointerException("notifyViewUpdate downloadedItem is null");
        }

        boolean notified = false;
        if ((mViewUpdateObserverA != null) || (mViewUpdateObserverB != null)) {
            if (mViewUpdateObserverA != null) {
                mViewUpdateObserverA.notifyUpdate(downloadedItem);
            }
            if (mViewUpdateObserverB != null) {
                mViewUpdateObserverB.notifyUpdate(downloadedItem);
            }

            notified = true;
        }

        return notified;
    }

    /**
     * Clears the slot holding this exact instance; an observer held by neither slot, including
     * null when both are filled, throws IllegalStateException.
     */
    public void removeObserver(final IViewUpdateObserver observer) {
        if (mViewUpdateObserverA == observer) {
            mViewUpdateObserverA = null;
        } else if (mViewUpdateObserverB == observer) {
            mViewUpdateObserverB = null;
        } else {
            throw new IllegalStateException();
        }
    }

}
