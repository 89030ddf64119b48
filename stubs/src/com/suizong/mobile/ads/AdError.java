package com.suizong.mobile.ads;

/**
 * Stand-in for the Suizong SDK: why a request failed.
 */
public class AdError {
	private int code;
	private String message;

	public AdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return "[" + code + "]" + message;
	}
}
