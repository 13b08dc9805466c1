/*
 * Empty class: it declares no fields or methods and holds no data.
 */
package com.bs.antivirus.model.bean.clean;

public class BigFileInfo {
}
