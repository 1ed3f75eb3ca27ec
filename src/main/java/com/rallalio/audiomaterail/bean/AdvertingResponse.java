package com.rallalio.audiomaterail.bean;

/**
 * The server's ad switches: dialog_ad is 1 while the dialog ad is on.
 */
public class AdvertingResponse {

    private int dialog_ad;

    public int getDialog_ad() {
        return dialog_ad;
    }
}
