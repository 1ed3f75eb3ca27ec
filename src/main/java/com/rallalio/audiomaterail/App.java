/*
 * Starts the process: switches the permission library to scoped-storage mode, keeps this
 * Application in a static field for getInstance, then initialises the shared library module and
 * the downloader.
 */
package com.rallalio.audiomaterail;

import android.app.Application;
import android.content.Context;

import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.FileDownloader;
import com.rallalio.mylibrary.MyLibraryApp;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        XXPermissions.setScopedStorage(true);
        instance = this;
        MyLibraryApp.init(this);
        FileDownloader.setup(this);

    }

    public static Context getInstance() { return instance; }

}
