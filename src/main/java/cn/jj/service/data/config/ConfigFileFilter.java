/*
 * Filters a file listing down to the global config files, which are regular files whose names end
 * with "_global_config.xml".
 */
package cn.jj.service.data.config;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the global config files ("<gameId>_global_config.xml").
 */
class ConfigFileFilter implements FileFilter {
    private final GlobalConfigManager manager;

    ConfigFileFilter(GlobalConfigManager manager) {
        this.manager = manager;
    }

    public boolean accept(File f) {
        // isFile rejects directories, even those whose names carry the suffix.
        return f.isFile() && f.getName().endsWith("_global_config.xml");
    }
}
