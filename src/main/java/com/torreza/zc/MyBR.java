/*
 * Subclass of ZCR that adds no members, so all behaviour comes from ZCR.
 */
package com.torreza.zc;

import com.zat.c.ZCR;

public class MyBR extends ZCR {
}
