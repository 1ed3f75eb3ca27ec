/*
 * Asks the server whether the dialog ad is on. Only when dialog_ad is 1 does it show the ad in the
 * container and report a display event with the device model, brand and OS version. Failures of
 * either request are silently ignored.
 */
package com.rallalio.audiomaterail.util;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import com.adnetwork.DialogAd;
import com.rallalio.audiomaterail.bean.AdvertingResponse;
import com.rallalio.audiomaterail.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.util.List;

public class AdView {

    /**
     * Event type sent with the statistics request when a dialog ad is shown.
     */
    private static final int TYPE_DIALOG_AD = 1;

    /**
     * Shows the ad network's dialog ad in container while the server has it on, and reports the
     * showing with the device's fields.
     */
    public static void loadDialogAd(Activity activity, ViewGroup container) {
        HttpEngine.getAdverting(new BaseObserver<AdvertingResponse>() {
            @Override
            public void onSuccess(AdvertingResponse response) {
                if (response.getDialog_ad() != 1) {
                    return;
                }
                DialogAd.show(activity, container);
                // The answer to this report is discarded whether it succeeds or fails.
                HttpEngine.statistical(TYPE_DIALOG_AD, Build.MODEL, Build.BRAND, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, new BaseObserver<List<Object>>() {
                    @Override
                    public void onSuccess(List<Object> objects) {
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
            }

            @Override
            public void onFail(String message) {
            }
        });
    }
}
