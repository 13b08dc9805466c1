/*
 * Annotation type holding integer codes 0 through 6, one per listed feature or finish state.
 */
package com.bs.common.scope.recommend;

public @interface RecommendFunctionWitch {
    int JUNK_CLEAN = 0;
    int BATTERY_SAVER = 1;
    int WIFI_SECURITY = 2;
    int BOOST_FINISH = 3;
    int ANTIVIRUS_FINISH_NO = 4;
    int FULL_SCAN = 5;
    int PHOTO_CLEAN = 6;
}
