package me.yokeyword.fragmentation.anim;

/**
 * Stand-in for Fragmentation's DefaultHorizontalAnimator (not served): the horizontal slide that the
 * app asks for; run without animation here.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
}
