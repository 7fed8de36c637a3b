// Stand-in for Realm's RealmObject (Realm runs only with its native libraries): the base class of
// the models the in-memory Realm stores.
package io.realm;

public abstract class RealmObject {
}
