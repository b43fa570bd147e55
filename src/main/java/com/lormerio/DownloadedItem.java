/*
 * Holds one fetch result with its status, payload, error and caller tag, plus an absolute expiry
 * time in milliseconds. isFetchRequired and isLoadingComplete first reset the status to
 * UNFULFILLED once the expiry has passed, so stale results ask to be fetched again.
 */
package com.lormerio;

public class DownloadedItem {

    public static final int UNFULFILLED = 1;
    public static final int INPROGRESS = 2;
    public static final int FAILED = 3;
    public static final int FULFILLED = 4;
    public static final int NOT_UPDATED = 5;
    /**
     * Four hours: 1000 × 60 × 60 × 4 = 14,400,000 ms, which fits in int before widening.
     */
    private static final long DEFAULT_EXPIRY_TIME = 1000 * 60 * 60 * 4;
    private int mStatus = UNFULFILLED;
    private long mExpiryTime;
    private Object mPayload;
    private DataFetcherError mError;
    private Object mTag;

    public DownloadedItem() {
        setDefaultExpiryTime();
    }

    public DownloadedItem(final int status) {
        this();
        mStatus = status;
    }

    /**
     * Sets the default expiry first, then overrides it with the given absolute time.
     */
    public DownloadedItem(final int status, final long expiryTime) {
        this();
        mStatus = status;
        mExpiryTime = expiryTime;
    }

    public DownloadedItem(final Object tag) {
        this();
        mTag = tag;
    }

    /**
     * Any status, INPROGRESS and FULFILLED included, falls back to UNFULFILLED at or after expiry;
     * isFetchPending does not call this.
     */
    private void updateExpired() {
        final long currTime = CalendarUtils.currentTimeMillis();
        if (currTime >= mExpiryTime) {
            mStatus = UNFULFILLED;
        }
    }

    public DataFetcherError getError() {
        return mError;
    }

    public Object getPayload() {
        return mPayload;
    }

    public int getStatus() {
        return mStatus;
    }

    public Object getTag() {
        return mTag;
    }

    public boolean isFetchPending() {
        return (mStatus == INPROGRESS);
    }

    /**
     * FAILED counts as needing a fetch, the same as UNFULFILLED.
     */
    public boolean isFetchRequired() {
        updateExpired();
        return ((mStatus == UNFULFILLED) || (mStatus == FAILED));
    }

    public boolean isLoadingComplete() {
        updateExpired();
        return (mStatus == FULFILLED);
    }

    public void reduceExpiryTime(final long expiryTime) {
        mExpiryTime = expiryTime;
    }

    public void setDefaultExpiryTime() {
        setExpiryTime(CalendarUtils.currentTimeMillis() + DEFAULT_EXPIRY_TIME);
    }

    public void setError(final DataFetcherError error) {
        mError = error;
    }

    public void setExpiryTime(final long expiryTime) {
        mExpiryTime = expiryTime;
    }

    public void setPayload(final Object payload) {
        mPayload = payload;
    }

    public void setStatus(final int status) {
        mStatus = status;
    }

    public void setTag(final Object tag) {
        mTag = tag;
    }
}
