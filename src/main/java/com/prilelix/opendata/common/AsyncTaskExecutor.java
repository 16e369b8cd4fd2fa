package com.prilelix.opendata.common;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks side by side on the thread pool instead of one after another on the serial
 * executor.
 */
public class AsyncTaskExecutor {

    @SafeVarargs
    public static <P, Pr, R> AsyncTask<P, Pr, R> executeConcurrently(AsyncTask<P, Pr, R> task, P... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
