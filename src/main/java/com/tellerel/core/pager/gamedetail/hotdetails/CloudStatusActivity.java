package com.tellerel.core.pager.gamedetail.hotdetails;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tellerel.core.R;

/**
 * Shows only the activity_cloud_status layout. It reads no extras and loads no data.
 */
public class CloudStatusActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_status);
    }
}
