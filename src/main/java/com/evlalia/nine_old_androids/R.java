package com.evlalia.nine_old_androids;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0f0037;
    }
}
