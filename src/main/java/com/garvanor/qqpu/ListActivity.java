/*
 * Last screen of the start-button chain; its list of list_items comes entirely from the
 * activity_list layout.
 */
package com.garvanor.qqpu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ListActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
    }
}
