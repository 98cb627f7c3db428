// Stand-in for Google Play services sign-in and games, which no registry serves: see the README's stubs/ section.
package com.google.android.gms.common.api;

/** Names a service that a client connects to. */
public final class Api {
}
