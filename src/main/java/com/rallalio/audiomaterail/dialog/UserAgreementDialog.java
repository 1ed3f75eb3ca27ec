/*
 * Wraps the agreement text in an AlertDialog whose cancel and agree buttons each call one listener
 * method, and AlertDialog dismisses itself after either one. Link handling is installed in onStart
 * because the message TextView exists only once the dialog has been shown.
 */
package com.rallalio.audiomaterail.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The first-open agreement. Its text's links are clickable, and only its two buttons close it.
 */
public class UserAgreementDialog extends DialogFragment {

    /**
     * A CharSequence rather than a String, so link spans in the text survive into the message
     * view.
     */
    private final CharSequence content;
    private final OnClickListener onClickListener;

    public UserAgreementDialog(CharSequence content, OnClickListener onClickListener) {
        this.content = content;
        this.onClickListener = onClickListener;
        // Being non-cancelable stops both the back key and taps outside from closing it.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("用户协议和隐私政策")
                .setMessage(content)
                .setNegativeButton("取消", (dialog, which) -> onClickListener.cancelClick())
                .setPositiveButton("同意", (dialog, which) -> onClickListener.sureClick())
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((TextView) getDialog().findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnClickListener {
        void cancelClick();

        void sureClick();
    }
}
