/*
 * Registers an audio file with the media store as a ringtone and sets it as the default ringtone,
 * then reports the result in a toast. On Android 10 and later, the file's bytes are copied into a
 * new media store entry under the Ringtones folder. On older releases, the entry only records the
 * file's absolute path. Both branches yield the content URI that RingtoneManager is given.
 */
package com.rallalio.audiomaterail.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.rallalio.mylibrary.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class SetRingUtil {

    /**
     * Adds the audio file at path to the media store as a ringtone and makes it the phone's
     * ringtone.
     */
    public static void setMyRingtone(Context context, String path) {
        File file = new File(path);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        // The MIME type is fixed, whatever the file's real format is.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 the media store takes the file's bytes, not its path.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
                uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                // Try-with-resources closes the stream before the URI is set as the ringtone, so
                // the copied bytes are complete by then.
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    Files.copy(file.toPath(), out);
                }
            } else {
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                uri = resolver.insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
            }
        } catch (IOException e) {
            ToastUtils.show("设置铃声失败");
            return;
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
        ToastUtils.show("设置铃声成功");
    }
}
