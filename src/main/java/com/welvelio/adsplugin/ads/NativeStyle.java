/*
 * Six named style values; ordinal order follows the declaration order.
 */
package com.welvelio.adsplugin.ads;

public enum NativeStyle {
    StyleNull, Style1, Style2, Style3,Style4 ,
    StyleForTranslate

}
