/*
 * Builds, once per instance, the list of storage roots to search, keeping the primary root at
 * index 0.
 */
package data;

import android.os.Environment;

/**
 * The storage roots that may hold the SmartSahife folder: the primary external storage first, then
 * the secondary ones that the system names in SECONDARY_STORAGE.
 */
public class StoragePaths {
    public String[] paths;

    public StoragePaths() {
        String primary = Environment.getExternalStorageDirectory().getPath();
        String secondary = System.getenv("SECONDARY_STORAGE");
        // SECONDARY_STORAGE is colon-separated, so joining it to the primary with ':' and
        // splitting turns "/a" plus "/b:/c" into {"/a", "/b", "/c"}.
        paths = secondary == null ? new String[]{primary} : (primary + ":" + secondary).split(":");
    }

    public String[] getPaths() {
        return paths;
    }
}
