/*
 * Exposes one custom permission's name as a compile-time string constant.
 */
package com.tallevo.showbusiness;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
