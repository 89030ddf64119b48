/*
 * Keeps four lookup tables that map an integer ad type to an adapter class, one each for banner,
 * interstitial, offer and wall ads. The first getInstance call builds the single registry and
 * passes it to the static load method of every adapter class listed here, grouped by kind. The
 * register methods add or replace entries in one table. The ForAdType methods read them back,
 * returning null for a type with no entry.
 */
package com.miretec.admanager;

import com.miretec.admanager.banner.adapters.AdBaiduAdapter;
import com.miretec.admanager.banner.adapters.AdViewHouseAdapter;
import com.miretec.admanager.banner.adapters.AduuAdapter;
import com.miretec.admanager.banner.adapters.AnzhiAdapter;
import com.miretec.admanager.banner.adapters.BannerAdapter;
import com.miretec.admanager.banner.adapters.EventAdapter;
import com.miretec.admanager.banner.adapters.GuomobAdapter;
import com.miretec.admanager.banner.adapters.QQAdapter;
import com.miretec.admanager.banner.adapters.QumiAdapter;
import com.miretec.admanager.banner.adapters.YunyunAdapter;
import com.miretec.admanager.interstitial.adapters.AderAdapter;
import com.miretec.admanager.interstitial.adapters.DaoyoudaoAdapter;
import com.miretec.admanager.interstitial.adapters.InterstitialAdAdapter;
import com.miretec.admanager.interstitial.adapters.WapsAdapter;
import com.miretec.admanager.interstitial.adapters.YijifenAdapter;
import com.miretec.admanager.interstitial.adapters.ZhimengAdapter;
import com.miretec.admanager.offer.adapters.OfferAdapter;
import com.miretec.admanager.wall.adapters.WallAdapter;

import java.util.HashMap;

/**
 * Ad registry (maps ad types to adapter classes)
 *
 */
public class AdRegistry {
	/**
	 * Shared registry. It stays null until the first getInstance call creates and fills it.
	 */
	private static AdRegistry mInstance = null;
	
	/**
	 * Banner table keyed by ad type. The four tables are separate, so the same number can name
	 * different adapters in each kind.
	 */
	private HashMap<Integer, Class<? extends BannerAdapter>> mAdapterMap = null;
	private HashMap<Integer, Class<? extends InterstitialAdAdapter>> mInterstitialAdapterMap = null;
	private HashMap<Integer, Class<? extends OfferAdapter>> mOfferAdapterMap = null;
	private HashMap<Integer, Class<? extends WallAdapter>> mWallAdapterMap = null;
	
	/**
	 * Private, so getInstance is the only creator. The maps are built here so they already exist
	 * when loadAdapters hands this object to the adapters.
	 */
	private AdRegistry() {
		mAdapterMap = new HashMap<Integer, Class<? extends BannerAdapter>>();
		mInterstitialAdapterMap = new HashMap<Integer, Class<? extends InterstitialAdAdapter>>();
		mOfferAdapterMap = new HashMap<Integer, Class<? extends OfferAdapter>>();
		mWallAdapterMap = new HashMap<Integer, Class<? extends WallAdapter>>();
	}
	
	public static AdRegistry getInstance() {
		if (mInstance == null) {
			// The instance is stored before loadAdapters runs. Any adapter that calls getInstance
			// during its load therefore gets this same object instead of starting a second
			// registry.
			mInstance = new AdRegistry();
			mInstance.loadAdapters();
		}
		
		return mInstance;
	}
	
	/**
	 * Runs once, from the first getInstance. Later lookups see only what these loads put in.
	 */
	private void loadAdapters() {
		loadBannerAdapters();
		loadInterstitialAdapters();
		loadOfferAdapters();
		loadWallAdapters();
	}
	
	// Each adapter registers itself; an Error (e.g. its SDK missing) just skips that adapter
	private void loadBannerAdapters() {
		// Only Error is caught. A RuntimeException from a load call would propagate out of the
		// first getInstance call.
		try { AdBaiduAdapter.load(this); } catch (Error e) {}
		try { AduuAdapter.load(this); } catch (Error e) {}
		try { AdViewHouseAdapter.load(this); } catch (Error e) {}
		try { AnzhiAdapter.load(this); } catch (Error e) {}
		try { EventAdapter.load(this); } catch (Error e) {}
		try { GuomobAdapter.load(this); } catch (Error e) {}
		try { QQAdapter.load(this); } catch (Error e) {}
		try { QumiAdapter.load(this); } catch (Error e) {}
		try { YunyunAdapter.load(this); } catch (Error e) {}
	}
	
	private void loadInterstitialAdapters() {
		try { AderAdapter.load(this); } catch (Error e) {}
		// Fully qualified because the banner AduuAdapter, GuomobAdapter and QumiAdapter imported
		// above share these simple names.
		try { com.miretec.admanager.interstitial.adapters.AduuAdapter.load(this); } catch (Error e) {}
		try { DaoyoudaoAdapter.load(this); } catch (Error e) {}
		try { com.miretec.admanager.interstitial.adapters.GuomobAdapter.load(this); } catch (Error e) {}
		try { com.miretec.admanager.interstitial.adapters.QumiAdapter.load(this); } catch (Error e) {}
		try { WapsAdapter.load(this); } catch (Error e) {}
		try { YijifenAdapter.load(this); } catch (Error e) {}
		try { ZhimengAdapter.load(this); } catch (Error e) {}
	}
	
	private void loadOfferAdapters() {
		try { com.miretec.admanager.offer.adapters.QumiAdapter.load(this); } catch (Error e) {}
		try { com.miretec.admanager.offer.adapters.WapsAdapter.load(this); } catch (Error e) {}
		try { com.miretec.admanager.offer.adapters.YijifenAdapter.load(this); } catch (Error e) {}
	}
	
	private void loadWallAdapters() {
		try { com.miretec.admanager.wall.adapters.DaoyoudaoAdapter.load(this); } catch (Error e) {}
		try { com.miretec.admanager.wall.adapters.YijifenAdapter.load(this); } catch (Error e) {}
	}
	
	/**
	 * HashMap.put replaces an existing entry, so registering the same adType twice keeps the later
	 * class.
	 */
	public void registerClass(int adType, Class<? extends BannerAdapter> klass) {
		mAdapterMap.put(adType, klass);
	}
	
	public void registerInterstitialClass(int adType, Class<? extends InterstitialAdAdapter> klass) {
		mInterstitialAdapterMap.put(adType, klass);
	}
	
	public void registerOfferClass(int adType, Class<? extends OfferAdapter> klass) {
		mOfferAdapterMap.put(adType, klass);
	}
	
	public void registerWallClass(int adType, Class<? extends WallAdapter> klass) {
		mWallAdapterMap.put(adType, klass);
	}
	
	/**
	 * Returns null when no banner class was registered for adType, for example when its load threw
	 * an Error. Callers must handle that case.
	 */
	public Class<? extends BannerAdapter> adapterClassForAdType(int adType) {
		return mAdapterMap.get(adType);
	}
	
	public Class<? extends InterstitialAdAdapter> interstitialAdapterClassForAdType(int adType) {
		return mInterstitialAdapterMap.get(adType);
	}
	
	public Class<? extends OfferAdapter> offerAdapterClassForAdType(int adType) {
		return mOfferAdapterMap.get(adType);
	}
	
	public Class<? extends WallAdapter> wallAdapterClassForAdType(int adType) {
		return mWallAdapterMap.get(adType);
	}
}
