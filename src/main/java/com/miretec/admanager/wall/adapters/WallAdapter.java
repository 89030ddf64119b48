/*
 * Base for offer-wall adapters plus the static dispatch that picks one. loadAD looks up the class
 * registered for the ration's type, builds it through its public no-argument constructor, hands it
 * the wall and ration, then calls load. The built adapter lives in one static field, so ShowAd and
 * DestroyAd act on whatever the latest loadAD produced and do nothing before it. An unknown or
 * unbuildable type removes the ration and reloads the wall.
 */
package com.miretec.admanager.wall.adapters;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Wall;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class WallAdapter {

    /**
     * Held weakly so an adapter does not keep the Wall alive; subclasses must check for null
     * before use.
     */
    protected WeakReference<Wall> wallReference;
    protected Ration ration;
    /**
     * Shared by every wall, and replaced on each loadAD, even by null.
     */
    static WallAdapter adapter;

    public WallAdapter() {
    }

    public WallAdapter(Wall adView, Ration r) {
        setParameters(adView, r);
    }

    public void setParameters(Wall adView, Ration r) {
        this.wallReference = new WeakReference<Wall>(adView);
        this.ration = r;
    }

    private static WallAdapter getAdapter(Wall adView, Ration r) {
        WallAdapter adapter = null;
        Class<? extends WallAdapter> adapterClass = AdRegistry.getInstance().wallAdapterClassForAdType(r.type);
        if (adapterClass != null) {
            adapter = getNetworkAdapter(adapterClass, adView, r);
        } else {
            adapter = unknownAdNetwork(r);
        }

        return adapter;
    }

    private static WallAdapter getNetworkAdapter(Class<? extends WallAdapter> adapterClass,
                                                 Wall adView, Ration r) {
        WallAdapter adapter = null;
        try {
            // Needs a public no-argument constructor; each caught exception comes from
            // construction, so any of them leaves the result null.
            Constructor<? extends WallAdapter> constructor = adapterClass.getConstructor();
            adapter = constructor.newInstance();
            adapter.setParameters(adView, r);
            // initAdapter runs after setParameters, so subclasses can already read wallReference
            // and ration here.
            adapter.initAdapter(adView, r);
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        } catch (InstantiationException e) {
        }

        return adapter;
    }

    private static WallAdapter unknownAdNetwork(Ration r) {
        DebugLog.w("Unsupported ration type: " + r.type);
        return null;
    }

    public static void loadAD(Wall adView, Ration r) {
        // A null result also clears the previous adapter, so a later ShowAd does nothing.
        adapter = getAdapter(adView, r);
        if (adapter != null) {
            DebugLog.d("Valid wall adapter, calling load()");
            adapter.load();
        } else {
            // Dropping the failed ration before reloading keeps the wall from retrying the same
            // unusable entry.
            adView.adManager.deleteInvalidWallRation(r);
            adView.loadThreadedNow();
        }

    }

    public static void ShowAd() {

        if (adapter != null) {
            DebugLog.d("calling show() for wall");
            adapter.show();
        }
    }

    public static void DestroyAd() {
        if (adapter != null) {
            DebugLog.d("calling destroy()");
            adapter.destroy();
        }
    }

    public abstract void initAdapter(Wall adView, Ration r);

    public abstract void load();

    public abstract void show();

    public abstract void destroy();
}
