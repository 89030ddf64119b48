/*
 * Connects the wall framework to the Daoyoudao SDK under network type 32. Registration happens
 * only when the SDK class can be loaded. load and show each fetch the SDK manager with the ration
 * key.
 */
package com.miretec.admanager.wall.adapters;

import android.app.Activity;

import com.dyd.danke.DkManager;
import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Wall;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

public class DaoyoudaoAdapter extends WallAdapter {

    private static int networkType() {
        return 32;
    }

    public static void load(AdRegistry registry) {
        try {
            // A missing SDK throws ClassNotFoundException, which is swallowed, so this adapter is
            // simply never registered.
            if (Class.forName("com.dyd.danke.DkManager") != null) {
                registry.registerWallClass(networkType(), DaoyoudaoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Wall adView, Ration r) {

    }

    @Override
    public void load() {
        // The wall and its activity are held weakly and may already be collected, in which case
        // loading is silently skipped.
        Wall wall = wallReference.get();
        if (wall == null) {
            return;
        }
        Activity activity = wall.activityReference.get();
        if (activity == null) {
            return;
        }
        DebugLog.d("Load Daoyoudao Wall");
        // Only obtains the manager instance, and nothing is kept; show fetches it again with the
        // same context and key before opening the app list.
        DkManager.getInstance(activity.getApplicationContext(), ration.key);
    }

    @Override
    public void show() {
        Wall wall = wallReference.get();
        if (wall == null) {
            return;
        }
        Activity activity = wall.activityReference.get();
        if (activity == null) {
            return;
        }
        DebugLog.d("Show Daoyoudao wall");
        DkManager mDkManager = DkManager.getInstance(activity.getApplicationContext(), ration.key);
        mDkManager.showAppsActivity();
    }

    @Override
    public void destroy() {

    }

}
