/*
 * Subclass of ZKA that adds no members, so all behaviour comes from ZKA.
 */
package com.torreza.zk;

import com.zimk.b.ZKA;

public class A extends ZKA {
}
