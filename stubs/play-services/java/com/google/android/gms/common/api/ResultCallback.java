// Stand-in for Google Play services sign-in and games, which no registry serves: see the README's stubs/ section.
package com.google.android.gms.common.api;

/** Receives the answer of a PendingResult. */
public interface ResultCallback<R> {
    void onResult(R result);
}
