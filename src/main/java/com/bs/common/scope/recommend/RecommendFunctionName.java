/*
 * Integer codes for recommended features, with gaps between values, so compare by constant name.
 */
package com.bs.common.scope.recommend;

public @interface RecommendFunctionName {
    int BIG_NATIVE = 0;
    int NORMAL_NATIVE = 1;
    int SYSTEM_JUNK = 2;
    int RESIDUAL_JUNK = 3;
    int ANTIVIRUS = 8;
    int FULL_SCAN = 13;
    int FILE_MANAGER = 14;
    int WHATSAPP_CLAEN = 16;
    int ADVANCED_CLAEN = 17;
}
