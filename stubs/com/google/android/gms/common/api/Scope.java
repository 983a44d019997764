// Stand-in for com.google.android.gms.common.api.Scope (Play services; not served).
package com.google.android.gms.common.api;

public class Scope {
    private final String uri;

    public Scope(String uri) {
        this(uri, 1);
    }

    /**
     * There is no check for an empty uri, unlike Play services.
     */
    public Scope(String uri, int versionCode) {
        this.uri = uri;
    }

    public String getScopeUri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && ((Scope) o).uri.equals(uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
