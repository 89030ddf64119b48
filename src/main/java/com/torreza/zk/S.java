/*
 * Subclass of ZKS that adds no members, so all behaviour comes from ZKS.
 */
package com.torreza.zk;

import com.zimk.b.ZKS;

public class S extends ZKS {
}
