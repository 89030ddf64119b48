/*
 * Connects the wall framework to the Yijifen SDK under network type 4, registering only when the
 * recommend-wall class is present. load initialises the SDK with three ration keys, show opens the
 * recommended list, and destroy records the app closing. Init and destroy flags are kept on the
 * wall's ad manager, so each of those steps runs once per manager even though loadAD builds a
 * fresh adapter each time.
 */
package com.miretec.admanager.wall.adapters;

import android.app.Activity;

import com.emar.escore.recommendwall.RecommendSDK;
import com.emar.escore.sdk.YjfSDK;
import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Wall;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

public class YijifenAdapter extends WallAdapter {

    private static int networkType() {
        return 4;
    }

    public static void load(AdRegistry registry) {
        try {
            if (Class.forName("com.emar.escore.recommendwall.RecommendSDK") != null) {
                registry.registerWallClass(networkType(), YijifenAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Wall adView, Ration r) {

    }

    @Override
    public void load() {
        Wall wall = wallReference.get();
        if (wall == null) {
            return;
        }
        Activity activity = wall.activityReference.get();
        if (activity == null) {
            return;
        }
        if (!wall.adManager.getYijifenInit()) {
            DebugLog.d("Load Yijifen Wall");
            // The keys go in the order key, key3, key2.
            YjfSDK.getInstance(activity, null).initInstance(ration.key, ration.key3, ration.key2, "jifeng");
            wall.adManager.setYijifenInit(true);
        }
    }

    @Override
    public void show() {
        // Logs before the null checks, so the message appears even when nothing is shown.
        DebugLog.d("Show Yijifen wall");
        Wall wall = wallReference.get();
        if (wall == null) {
            return;
        }
        Activity activity = wall.activityReference.get();
        if (activity == null) {
            return;
        }
        RecommendSDK.getInstance(activity).showAdlist();
    }

    @Override
    public void destroy() {
        Wall wall = wallReference.get();
        if (wall == null) {
            return;
        }
        Activity activity = wall.activityReference.get();
        if (activity == null) {
            return;
        }
        // Without this flag, each DestroyAd would record another app close.
        if (!wall.adManager.getYijifenDestroyed()) {
            DebugLog.d("Destroy Yijifen wall");
            YjfSDK.getInstance(activity, null).recordAppClose();
            wall.adManager.setYijifenDestroyed(true);
        }
    }

}
