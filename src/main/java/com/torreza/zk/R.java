package com.torreza.zk;

import com.zimk.b.ZKR;

public class R extends ZKR {
}
