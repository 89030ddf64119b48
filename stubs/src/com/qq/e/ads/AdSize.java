package com.qq.e.ads;

/**
 * Stand-in for the QQ (Guangdiantong) SDK: banner sizes.
 */
public enum AdSize {
	BANNER
}
