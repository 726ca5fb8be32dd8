// Stand-in for Google's App Indexing client, which is not served here: only the member FirstPage uses.
package com.google.android.gms.appindexing;

public final class AppIndex {

    public static final Object API = new Object();
}
