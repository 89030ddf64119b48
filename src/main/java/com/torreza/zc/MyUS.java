/*
 * Subclass of ZCS that adds no members, so all behaviour comes from ZCS.
 */
package com.torreza.zc;

import com.zat.c.ZCS;

public class MyUS extends ZCS{
}
