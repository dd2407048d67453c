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
        String name2;
        try {
            name2 = file.getCanonicalPath();
        } catch (Exception e) {
            return false;
        }

        return (SPVFrame.getPathMatcher(source.frame).matches(name2));
    }
}
