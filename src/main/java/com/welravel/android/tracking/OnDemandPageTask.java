/*
 * Runnable posted by OnDemandTracker.trackOnDemandPage. It opens a session, records the page,
 * sends the od base path plus two path depths derived from the page name, and then flushes.
 */
package com.welravel.android.tracking;

final class OnDemandPageTask implements Runnable {

    private String pageName;
    private OnDemandTracker onDemandTracker;

    OnDemandPageTask(OnDemandTracker onDemandTracker, String pageName) {
        this.onDemandTracker = onDemandTracker;
        this.pageName = pageName;
    }

    @Override
    public final void run() {
        AnalyticsBase.startSession();
        AnalyticsBase.trackPage(pageName, "od", null, null);

        AnalyticsBase.getTracker().b(25, "acme/portal/acmetv/od");
        AnalyticsBase.getTracker().a(26, "acme/portal/acmetv/od");

        // The path is lowercased and split on slashes. For example, Movies/Action/New gives seven
        // segments, so extTag keeps five and fullPath six, ending at movies/action. A null page
        // leaves both as the base path.
        String fullPath="acme/portal/acmetv/od/"+((pageName==null)?"":pageName);
        fullPath=fullPath.toLowerCase();
        String splits[]=fullPath.split("/");
        String extTag="";
        if (splits.length>5) {
            extTag=splits[0]+"/"+splits[1]+"/"+splits[2]+"/"+splits[3]+"/"+splits[4];
        } else {
            extTag=fullPath;
        }
        if (splits.length>6) {
            fullPath=extTag+"/"+splits[5];
        }

        AnalyticsBase.getTracker().b(27, extTag);
        AnalyticsBase.getTracker().a(29, extTag);
        AnalyticsBase.getTracker().b(31, fullPath);
        AnalyticsBase.getTracker().a(30, fullPath);

        AnalyticsBase.flush();
    }

}
