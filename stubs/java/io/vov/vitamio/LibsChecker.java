// Stand-in for the Vitamio player (io.vov.vitamio): the native decoder check; the stand-in
// player needs no native libraries, so they are always ready.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity ctx) {
        return true;
    }
}
