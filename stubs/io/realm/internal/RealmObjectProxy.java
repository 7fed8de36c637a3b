// Stand-in for Realm's generated-proxy interface (Realm runs only with its native libraries). The
// in-memory store makes no proxies, so no object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
