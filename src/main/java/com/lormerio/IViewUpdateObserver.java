/*
 * Callback that receives each DownloadedItem a ViewUpdateObserver forwards.
 */
package com.lormerio;

public interface IViewUpdateObserver {

    void notifyUpdate(DownloadedItem downloadedItem);

}
