package com.minovo.delta;

import android.app.Application;

import app.ads.GameCore;

/**
 * The application: holds the one ad hub (GameCore), which outlives activity recreation.
 */
public class MyApp extends Application {
    public GameCore game;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per process in onCreate, before any activity starts.
        this.game = new GameCore();
    }
}
