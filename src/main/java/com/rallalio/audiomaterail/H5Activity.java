/*
 * Opens a page in a full-screen web view: startH5Activity puts a title and a url into the intent,
 * and onCreate reads both back, showing the title in the header and loading the url in a WebView
 * added to the layout's root container.
 */
package com.rallalio.audiomaterail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallalio.audiomaterail.databinding.ActivityH5Binding;

/**
 * Shows a web page under its title, with a back button.
 */
public class H5Activity extends AppCompatActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * Starts the activity from any context; the title and url travel as intent extras under the
     * same keys that onCreate reads.
     */
    public static void startH5Activity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityH5Binding binding = ActivityH5Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        binding.ivBack.setOnClickListener(v -> finish());
        WebView webView = new WebView(this);
        binding.appH5FlRoot.addView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
