/*
 * Shows short toasts on the application held by MyLibraryApp, so MyLibraryApp.init must run first.
 */
package com.rallalio.mylibrary.util;

import android.widget.Toast;

import com.rallalio.mylibrary.MyLibraryApp;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(MyLibraryApp.getApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
