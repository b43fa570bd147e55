package com.welravel.tvservices.sources;

import com.welravel.tvservices.download.DownloadListener;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.download.DownloadTask2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Shared request bookkeeping for the EPG sources. Subclasses fill mRequestQueue and deliver
 * results from onTaskComplete.
 */
public abstract class EPGSourceBase implements
        DownloadListener {
	
	
    /**
     * Pending requests, keyed by their download task
     */
    protected HashMap<DownloadTask2, EPGSourceBase$DownloadRequestItem> mRequestQueue = new HashMap<DownloadTask2, EPGSourceBase$DownloadRequestItem>();

     public EPGSourceBase() {
    }
    
    /**
     * Cancels every pending task queued for requestingObject, matched by hash code. A null
     * requestingObject throws when the queue is not empty.
     */
    public void closePendingRequests(Object requestingObject) {
    	if (mRequestQueue == null || mRequestQueue.size() <= 0)
    		return;
    		
    	DownloadTask2 task = null;
    	
    	Iterator<Map.Entry<DownloadTask2, EPGSourceBase$DownloadRequestItem>> entries = mRequestQueue.entrySet().iterator();
    	while (entries.hasNext()) {
    	    Map.Entry<DownloadTask2, EPGSourceBase$DownloadRequestItem> thisEntry = entries.next();
    	    task = thisEntry.getKey();
    	    EPGSourceBase$DownloadRequestItem item = thisEntry.getValue();
    	    
    	    if (item.isSameAsRequestingObject(requestingObject)) {
        	    //stop listening to the task
        		task.removeListener(null);
        		//if this task has not been cancelled, cancel it
        		if (!task.isCancelled()) {
        			task.cancel(true);
                    // Removing through the iterator avoids ConcurrentModificationException.
                    // Matching tasks that were already cancelled stay in the queue.
                    entries.remove();
        		}
    		}
    	}    
    }

    @Override
    public abstract void onDownloadComplete(InputStream inputStream, DownloadTask2 task, DownloadResponse errorItem);

    @Override
    public abstract void onTaskComplete(DownloadTask2 task);
}
