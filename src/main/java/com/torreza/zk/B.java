/*
 * Subclass of ZKB that adds no members, so all behaviour comes from ZKB.
 */
package com.torreza.zk;

import com.zimk.b.ZKB;

public class B extends ZKB {
}
