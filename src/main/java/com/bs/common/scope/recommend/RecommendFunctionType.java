/*
 * Integer codes that RecommendFunctionAdapter uses as item view types to choose layouts.
 */
package com.bs.common.scope.recommend;

public @interface RecommendFunctionType {
    int BIG_NATIVE = 0;
    int NORMAL_NATIVE = 1;
    int NORMAL_FUNCTION = 2;
    int BATTERY_FUNCTION = 3;
}
