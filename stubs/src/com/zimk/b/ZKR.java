package com.zimk.b;

/**
 * Stand-in for another receiver of the zimk ad SDK, which the app declares under its own name; it
 * logs like ZKB.
 */
public class ZKR extends ZKB {
}
