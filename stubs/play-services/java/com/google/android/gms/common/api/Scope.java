// Stand-in for Google Play services sign-in and games, which no registry serves: see the README's stubs/ section.
package com.google.android.gms.common.api;

/** A permission that the client asks the player for. */
public final class Scope {
}
