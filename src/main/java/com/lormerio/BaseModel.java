/*
 * Keeps a model's download state in one DownloadedItem and exposes it through delegating getters
 * and setters. fetchData resets the retry count and start time, marks the item in progress, then
 * applies a default or caller-given expiry.
 */
package com.lormerio;

import android.os.SystemClock;

import com.welravel.android.skyplus.shared.model.SharedState;

public class BaseModel extends ViewUpdateObserver {
    public static int MAX_RETRIES = 200;
    public static int DOWNLOAD_TIMEOUT = 30000;
    protected SharedState mSharedState;
    protected int mRetryCount;
    /**
     * Taken from SystemClock.elapsedRealtime(), milliseconds since boot that wall-clock changes do
     * not shift, so differences measure real elapsed download time.
     */
    protected long mDownloadingStartTime;
    public DownloadedItem mDataModelDownloadedItem = new DownloadedItem();

    public BaseModel(SharedState sharedState) {
        mSharedState = sharedState;
    }

    public void clearData() {

        // Only the status is reset; the expiry time set by the last fetch is left as it was.
        mDataModelDownloadedItem.setStatus(DownloadedItem.UNFULFILLED);
    }

    public void executeFetchData() {

        mRetryCount = 0;
        mDownloadingStartTime = SystemClock.elapsedRealtime();
        mDataModelDownloadedItem.setStatus(DownloadedItem.INPROGRESS);
        // Every fetch starts from the default expiry, so a value from an earlier fetchData(long)
        // does not carry over.
        mDataModelDownloadedItem.setDefaultExpiryTime();
    }

    public void fetchData() {
        executeFetchData();
    }

    public void fetchData(long timeToLiveInMillis) {
        executeFetchData();
        // Must follow executeFetchData, which has just set the default expiry; reversing the calls
        // would lose the caller's time-to-live.
        setExpiryTime(timeToLiveInMillis);
    }

    public SharedState getSharedState() {
        return mSharedState;
    }

    public int getStatus() {
        return mDataModelDownloadedItem.getStatus();
    }

    public boolean isFetchPending() {
        return mDataModelDownloadedItem.isFetchPending();
    }

    public boolean isFetchRequired() {
        return mDataModelDownloadedItem.isFetchRequired();
    }

    public boolean isLoadingComplete() {
        return mDataModelDownloadedItem.isLoadingComplete();
    }

    public void setExpiryTime(long timeToLiveInMillis) {
        mDataModelDownloadedItem.setExpiryTime(timeToLiveInMillis);
    }

    public void setStatus(int status) {
        mDataModelDownloadedItem.setStatus(status);
    }
}
