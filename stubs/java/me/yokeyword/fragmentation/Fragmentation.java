package me.yokeyword.fragmentation;

/**
 * Stand-in for Fragmentation's global settings (me.yokeyword:fragmentation, not served by any
 * registry here). Its debug aids (the floating stack view, debug checks) are not part of it, so
 * the settings that choose them change nothing.
 */
public class Fragmentation {
    /** No stack view. */
    public static final int NONE = 0;

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {

        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            return this;
        }

        public void install() {
        }
    }
}
