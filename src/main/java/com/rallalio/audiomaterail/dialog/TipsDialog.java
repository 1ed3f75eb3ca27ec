/*
 * A dialog fragment whose message and two button labels are set through setters before it is shown
 * and are applied when its view is created. Each button first dismisses the dialog and then tells
 * the callback which button was pressed.
 */
package com.rallalio.audiomaterail.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallalio.audiomaterail.databinding.DialogTipsBinding;

/**
 * A question with a cancel and a confirm button; either one closes it.
 */
public class TipsDialog extends DialogFragment {

    /**
     * Receives the button presses; both handlers call it without a null check, so it is required.
     */
    private final MyDialogInterface myDialogInterface;
    private String tipsContent;
    private String cancelText;
    private String sureText;

    public TipsDialog(MyDialogInterface myDialogInterface) {
        this.myDialogInterface = myDialogInterface;
    }

    /**
     * The setters only store text; they must run before onCreateView reads it, and a later call
     * does not change a view already built.
     */
    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public void setCancelButton(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogTipsBinding binding = DialogTipsBinding.inflate(inflater, container, false);
        binding.tcContent.setText(tipsContent);
        binding.cancelButton.setText(cancelText);
        binding.sureButton.setText(sureText);
        // Both buttons close the dialog before notifying, so callbacks do not need to dismiss it.
        binding.cancelButton.setOnClickListener(v -> {
            dismiss();
            myDialogInterface.cancelIsClick();
        });
        binding.sureButton.setOnClickListener(v -> {
            dismiss();
            myDialogInterface.sureIsClick();
        });
        return binding.getRoot();
    }

    public interface MyDialogInterface {
        void sureIsClick();

        void cancelIsClick();
    }
}
