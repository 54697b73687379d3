package me.yokeyword.fragmentation.anim;

/**
 * Stand-in for Fragmentation's FragmentAnimator (not served): names the transition animations of a
 * SupportActivity. This stand-in switches fragments without animation.
 */
public class FragmentAnimator {
}
