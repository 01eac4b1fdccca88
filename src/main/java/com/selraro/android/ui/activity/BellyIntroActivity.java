/*
 * Intro screen that only runs the default activity creation and sets no content view.
 */
package com.selraro.android.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BellyIntroActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
