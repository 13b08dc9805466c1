/*
 * Treats a null collection the same as an empty one.
 */
package com.bs.common.utils;

import java.util.Collection;

/**
 * Null-or-empty test for lists.
 */
public class Check {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
