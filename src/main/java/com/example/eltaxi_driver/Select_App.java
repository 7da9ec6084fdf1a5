package com.example.eltaxi_driver;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen after login; its button opens the driver's home screen.
 */
public class Select_App extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_app);
        // Main is started on top of this screen. This screen is not finished, so going back
        // returns here.
        findViewById(R.id.app).setOnClickListener(view -> startActivity(new Intent(this, Main.class)));
    }
}
