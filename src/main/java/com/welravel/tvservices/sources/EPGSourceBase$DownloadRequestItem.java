package com.welravel.tvservices.sources;

import com.welravel.tvservices.download.DownloadResponse;

/**
 * One queued request: the callback, plus the result that onDownloadComplete stores until
 * onTaskComplete delivers it.
 */
public class EPGSourceBase$DownloadRequestItem {

    final EPGSourceBase owner;

    public EPGSourceBase$EPGSourceBaseCallback callback;
    public Object receivedObject;
    public DownloadResponse errorItem;

    /**
     * Only the requester's hash code is kept, so any object with an equal hash code matches. It is
     * -1 until set.
     */
    private int requestingObject;

    protected EPGSourceBase$DownloadRequestItem(EPGSourceBase owner) {
        this.owner = owner;
        callback = null;
        receivedObject = null;
        errorItem = null;
        requestingObject = -1;
    }

    public boolean isSameAsRequestingObject(Object o2) {
        return requestingObject == o2.hashCode();
    }

    public void setRequestingObject(Object o) {
        requestingObject = o.hashCode();
    }
}
