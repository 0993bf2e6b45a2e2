// Stand-in for Tencent MMKV (its native library can't load on the JVM): initialize() only sets up the root dir.
package com.tencent.mmkv;

import android.content.Context;
import java.io.File;

public final class MMKV {
    private static volatile String rootDir;

    private MMKV() {}

    /** Creates filesDir/mmkv and returns its absolute path. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("cannot create " + dir);
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }
}
