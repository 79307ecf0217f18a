package com.q1.common.base;

import java.util.HashMap;

/**
 * The HashMap the common layer hands around (DNS managers per host, H5 parameter values).
 */
public class Q1HashMap<K, V> extends HashMap<K, V> {
}
