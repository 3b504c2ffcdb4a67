package com.taldevo.webphone;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taldevo.webphone.databinding.EulaBinding;

/**
 * Shows the license agreement page given by the "EXTRA_URL" extra.
 */
public class EulaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EulaBinding binding = EulaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String url = getIntent().getStringExtra("EXTRA_URL");
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }
}
