/*
 * Runs on the task's handler thread after a download ends and calls the listener's completion
 * callback unless the task was cancelled.
 */
package com.welravel.tvservices.download;

final class CompletionRunnable
        implements Runnable {
    private DownloadTask2 task;

    CompletionRunnable(DownloadTask2 task) {
        this.task = task;
    }

    public final void run() {
        if (!task.isCancelled()) {
            if (task.cancelled)
                task.listener = null;
            if (task.listener != null)
                task.listener.onTaskComplete(task);
        }
    }
}
