// Stand-in for litesuits lite-common's com.litesuits.common.assist.Check (not served by Maven Central): the called members.
package com.litesuits.common.assist;

import java.util.Collection;

public class Check {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
