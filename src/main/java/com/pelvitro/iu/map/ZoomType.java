/*
 * Three zoom cases, used by name as they stand; the enum carries no data or behaviour.
 */
package com.pelvitro.iu.map;

public enum ZoomType {
    INITIAL,
    ROUTE,
    USER_LOCATION
}
