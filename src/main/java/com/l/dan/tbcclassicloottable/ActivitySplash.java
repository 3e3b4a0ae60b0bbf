/*
 * Shows the splash layout, registers the database with the application context and then updates
 * it, and finally opens the main activity. All of this happens synchronously inside onCreate.
 */
package com.l.dan.tbcclassicloottable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivitySplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        DBCommands.RegisterDatabase(getApplicationContext());
        DBCommands.UpdateDatabase();

        LaunchActivityMain();
    }

    private void LaunchActivityMain(){
        Intent intent = new Intent(this, ActivityMain.class);
        startActivity(intent);
        // Finishing here removes the splash from the back stack, so Back from the main activity
        // does not return to it.
        finish();
    }
}
