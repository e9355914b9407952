// Stand-in for Realm Browser (debug tool, not served): no launcher shortcut is added.
package de.jonasrottmann.realmbrowser;

import android.content.Context;
import io.realm.RealmConfiguration;

public final class RealmBrowser {
    private RealmBrowser() {}

    public static void addModelsShortcut(Context context, RealmConfiguration configuration) {}
}
