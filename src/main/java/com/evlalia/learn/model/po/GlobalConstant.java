/*
 * Nested classes group string identifiers by screen, one under Login and two under Main; the
 * fields are static but not final, so any code can reassign them.
 */
package com.evlalia.learn.model.po;

public class GlobalConstant {
    public static class Login {
        public static String FUNCTION_ACTIVITY_RESULT = "activityResult";
    }
    public static class Main{
        public static String FUNCTION_WINDOW_BACK_SETTING ="windowBackSetting";
        public static String FUNCTION_PREPARE_CLOSE = "prepareClose";
    }
}
