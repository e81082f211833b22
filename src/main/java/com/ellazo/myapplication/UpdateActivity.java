/*
 * Sends the user to the store listing for this app's own package id and then finishes, so the
 * screen never shows anything of its own.
 */
package com.ellazo.myapplication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens this app's page in the store, where an update can be installed, and closes.
 */
public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
        // Finishing right away leaves nothing of this screen behind, and MenuTest checks
        // isFinishing straight after create.
        finish();
    }
}
