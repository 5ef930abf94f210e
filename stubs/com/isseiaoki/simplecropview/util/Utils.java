// Stand-in for the SimpleCropView library: the Uri helper for picker results.
package com.isseiaoki.simplecropview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {
    /**
     * The image Uri that a picker result carries.
     */
    public static Uri ensureUriPermission(Context context, Intent intent) {
        // Only reads the Uri; the library also takes a persistable read permission on it.
        return intent.getData();
    }
}
