/*
 * Annotation type holding an integer code for the clean-file notification.
 */
package com.bs.common.scope.notification;

public @interface NotificationName {

    int CLEAN_FILE = 13;

}
