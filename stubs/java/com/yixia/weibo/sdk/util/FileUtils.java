// Stand-in for the yixia video SDK (com.yixia.weibo.sdk.util): whether a file is there to use.
package com.yixia.weibo.sdk.util;

import java.io.File;

public class FileUtils {

    public static boolean checkFile(File f) {
        return f != null && f.exists() && f.canRead() && (f.isDirectory() || f.length() > 0);
    }
}
