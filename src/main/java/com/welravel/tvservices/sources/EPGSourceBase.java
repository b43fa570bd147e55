/*
 * Base for EPG sources that track in-flight downloads in a map from DownloadTask2 to
 * DownloadRequestItem. Subclasses add an entry when they start a task and implement the two
 * DownloadListener callbacks, first to fill the entry and then to deliver it. closePendingRequests
 * lets one requester cancel all of its outstanding tasks at once.
 */
package com.welravel.tvservices.sources;

import com.welravel.tvservices.download.DownloadListener;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.download.DownloadTask2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class EPGSourceBase implements
        DownloadListener {
	
	
    /**
     * Pending requests, keyed by their download task
     */
    protected HashMap<DownloadTask2, DownloadRequestItem> mRequestQueue = new HashMap<DownloadTask2, DownloadRequestItem>();

     public EPGSourceBase() {
    }
    
    /**
     * requestingObject must be non-null, since matching calls its hashCode; any objects with equal
     * hash codes count as the same requester.
     */
    public void closePendingRequests(Object requestingObject) {
    	if (mRequestQueue == null || mRequestQueue.size() <= 0)
    		return;
    		
    	DownloadTask2 task = null;
    	
    	Iterator<Map.Entry<DownloadTask2, DownloadRequestItem>> entries = mRequestQueue.entrySet().iterator();
    	while (entries.hasNext()) {
    	    Map.Entry<DownloadTask2, DownloadRequestItem> thisEntry = entries.next();
    	    task = thisEntry.getKey();
    	    DownloadRequestItem item = thisEntry.getValue();
    	    
    	    if (item.isSameAsRequestingObject(requestingObject)) {
        	    //stop listening to the task
        		task.removeListener(null);
        		//if this task has not been cancelled, cancel it
        		if (!task.isCancelled()) {
        			task.cancel(true);
                    // Removal goes through the iterator, the only way to drop entries mid-loop
                    // without a ConcurrentModificationException; tasks already cancelled are left
                    // in the map.
                    entries.remove();
        		}
    		}
    	}    
    }

    @Override
    public abstract void onDownloadComplete(InputStream inputStream, DownloadTask2 task, DownloadResponse errorItem);

    @Override
    public abstract void onTaskComplete(DownloadTask2 task);

    /**
     * Common base for the callbacks of the EPG sources. Results are delivered
     * asynchronously through the onXXXReceived method of each callback.
     */
    public interface EPGSourceBaseCallback {

    }

    /**
     * Per-request state: the callback to notify, plus the parsed object and response that a
     * subclass stores between its two listener calls.
     */
    public static class DownloadRequestItem {

        final EPGSourceBase owner;

        public EPGSourceBaseCallback callback;
        public Object receivedObject;
        public DownloadResponse errorItem;

        /**
         * Holds the requester's hashCode, not a reference, and -1 until setRequestingObject is
         * called.
         */
        private int requestingObject;

        protected DownloadRequestItem(EPGSourceBase owner) {
            this.owner = owner;
            callback = null;
            receivedObject = null;
            errorItem = null;
            requestingObject = -1;
        }

        public boolean isSameAsRequestingObject(Object o2) {
            // Equal hash codes match, so two distinct objects that hash alike are treated as one
            // requester.
            return requestingObject == o2.hashCode();
        }

        public void setRequestingObject(Object o) {
            requestingObject = o.hashCode();
        }
    }
}
