/*
 * Base class for the interstitial adapters and the static entry point that drives them. loadAD
 * looks up the adapter class registered for ration.type, builds it with its no-argument
 * constructor, and runs setParameters, initAdapter and then load(). If no adapter results, the
 * ration is deleted from the manager and the next load starts at once. The adapter is kept in one
 * static field, so ShowAd and DestroyAd act on whichever adapter the last loadAD call set.
 */
package com.miretec.admanager.interstitial.adapters;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.InterstitialAd;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class InterstitialAdAdapter {
  protected Ration ration;
  protected WeakReference<InterstitialAd> interstitialAdReference;
  
  /**
   * Shared by every InterstitialAd; it is null before the first loadAD and is set back to null
   * when a lookup or construction fails.
   */
  static InterstitialAdAdapter adapter;
  
  public abstract void initAdapter(InterstitialAd adView, Ration ration);
  public abstract void load();
  public abstract boolean show();
  public abstract void destroy();
  
  public InterstitialAdAdapter() {}
  
  public InterstitialAdAdapter(InterstitialAd interstitialAd, Ration ration) {
    setParameters(interstitialAd, ration);
  }

  public void setParameters(InterstitialAd interstitialAd, Ration ration) {
    // Held weakly, so subclasses must check get() for null before each use.
    interstitialAdReference = new WeakReference<InterstitialAd>(interstitialAd);
    this.ration = ration;
  }

  
  private static InterstitialAdAdapter getAdapter(InterstitialAd interstitialAd, Ration ration) {
    Class<? extends InterstitialAdAdapter> adapterClass = AdRegistry.getInstance().interstitialAdapterClassForAdType(ration.type);

    // A type with no registered class goes to unknownAdNetwork, which logs and returns null.
    return adapterClass != null ?
      getNetworkAdapter(adapterClass, interstitialAd, ration) :
      unknownAdNetwork(ration);
  }

  private static InterstitialAdAdapter getNetworkAdapter(
    Class<? extends InterstitialAdAdapter> adapterClass,
    InterstitialAd interstitialAd, Ration ration)
  {
    InterstitialAdAdapter adapter = null;

    try
    {
      // getConstructor finds only public constructors, so each adapter class needs a public
      // no-argument constructor.
      Constructor<? extends InterstitialAdAdapter> adapterConstructor = adapterClass.getConstructor();

      adapter = adapterConstructor.newInstance();
      // Parameters are set before initAdapter, so subclasses can use ration and the weak reference
      // inside it.
      adapter.setParameters(interstitialAd, ration);
      adapter.initAdapter(interstitialAd, ration);
    }
    catch (SecurityException exep) {
    }
    
    catch (NoSuchMethodException exep) {
    }
    
    catch (InvocationTargetException exep) {
    }
    
    catch (IllegalAccessException exep) {
    }
    
    catch (InstantiationException exep) {
    }

    // Null when getConstructor or newInstance failed; these exceptions are dropped without
    // logging, and an exception thrown by initAdapter itself is not caught here.
    return adapter;
  }

  private static InterstitialAdAdapter unknownAdNetwork(Ration ration) {
    DebugLog.w("Unsupported ration type: " + ration.type);
    return null;
  }
  
  public static void loadAD(InterstitialAd interstitialAd, Ration ration) {
    adapter = InterstitialAdAdapter.getAdapter(interstitialAd, ration);

    if (adapter != null) {
        DebugLog.d("Valid adapter, calling load()");
        adapter.load();
    }

    else {
      // Try the next ration
      interstitialAd.adManager.deleteInvalidInterstitialRation(ration);
      // The failed ration is removed from the manager before the next load is started.
      interstitialAd.loadThreadedNow();
    }
  }
  
  public static boolean ShowAd() {
	  // False when loadAD has not produced an adapter; otherwise the adapter's own show() result,
	  // which most adapters return as true even when their references are gone.
	  boolean shown = false;
  	// Show Ad
      if (adapter != null) {
          DebugLog.d("Valid adapter, calling show()");
          shown = adapter.show();
      }
      return shown;
  }
  
  public static void DestroyAd() {
  	// Destroy Ad
      if (adapter != null) {
          DebugLog.d("calling destroy()");
          adapter.destroy();
      }
  }
}
