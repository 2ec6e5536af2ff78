/*
 * Displays the activity_feed_back2 layout when created and adds no other behaviour of its own.
 */
package ixdetro.bismapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FeedBackActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back2);
    }
}
