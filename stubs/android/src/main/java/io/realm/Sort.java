// Stand-in for Realm Java: io.realm.Sort.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
