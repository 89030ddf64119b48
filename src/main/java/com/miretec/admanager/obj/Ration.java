/*
 * Filled by AdManager from one JSON entry. A ration of weight 0 is never chosen by the weighted
 * pick and can only be reached through the rollover.
 */
package com.miretec.admanager.obj;

/**
 * One ad network of the configuration, with its keys. type selects the adapter in AdRegistry;
 * weight is its share in the random pick, priority its place in the rollover (lowest first).
 */
public class Ration {
	public String nid;
	public int type;
	public String name;
	public int weight;
	public int priority;
	public String key;
	public String key2;
	public String key3;
}
