// Stand-in for Realm's Sort (Realm runs only with its native libraries).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
