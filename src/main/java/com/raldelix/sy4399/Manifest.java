package com.raldelix.sy4399;

public final class Manifest {
    public static final class permission {
        /**
         * Built from the package name com.raldelix.sy4399, which also serves as the push log tag.
         */
        public static final String MIPUSH_RECEIVE="com.raldelix.sy4399.permission.MIPUSH_RECEIVE";
    }
}
