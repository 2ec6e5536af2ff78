package ixdetro.bismapp;

import android.app.Application;

import ixdetro.bismapp.app.HHTP.Constants;

/**
 * The app's start, named in the manifest: points every endpoint at the server that the
 * "server_link" string names before any screen asks it.
 */
public class BismApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Constants.SERVER_LINK = getString(R.string.server_link);
        Constants.initializeSystemVariables();
    }
}
