/*
 * Shares one audio file through the system chooser by wrapping the file in a FileProvider content
 * URI.
 */
package com.rallalio.audiomaterail.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareIntentUtil {

    /**
     * Opens a send chooser for the audio file at path.
     */
    public static void shareOneFile(Context context, String path, String title) {
        // The authority must match the provider declared for this package. getUriForFile throws
        // IllegalArgumentException for a path outside the provider's configured roots.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
