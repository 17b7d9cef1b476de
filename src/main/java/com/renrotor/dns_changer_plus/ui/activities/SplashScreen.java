/*
 * Launch activity that immediately starts MainActivity and finishes itself, so it never stays on
 * the back stack and Back from MainActivity does not return to it.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("CustomSplashScreen")
public class SplashScreen extends AppCompatActivity {
    private static final String TAG = "__SplashScreenActivity";
    Activity activity = SplashScreen.this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);
        // Finishing right after starting MainActivity removes the splash screen from the task.
        finish();
    }

}
