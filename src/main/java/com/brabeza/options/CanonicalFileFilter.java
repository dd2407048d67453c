/*
 * Filters a file chooser's listing: directories always pass, and a file passes only when its
 * canonical path, with links and relative parts resolved, satisfies the frame's path matcher.
 */
package com.brabeza.options;

import java.io.File;
import java.io.FilenameFilter;

class CanonicalFileFilter implements FilenameFilter {

    final ChooserHost source;

    CanonicalFileFilter(ChooserHost source) {
        this.source = source;
    }

    public boolean accept(File dir, String name) {
        File file = new File(dir, name);
        if (file.isDirectory()) return true;
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (Exception e) {
            return false;
        }

        return (SPVFrame.getPathMatcher(source.frame).matches(path));
    }
}
