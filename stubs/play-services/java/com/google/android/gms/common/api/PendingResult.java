// Stand-in for Google Play services sign-in and games, which no registry serves: see the README's stubs/ section.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** An answer that is delivered later, on the main thread, as the service's answers are. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
