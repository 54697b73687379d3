package com.evlalia.learn.model.personal.po;

/**
 * 成就 of one game as the server sends it: the game key, plays and level 0..4. The fields are those
 * of {@link com.evlalia.learn.model.po.Achievement}.
 */
public class Achievement extends com.evlalia.learn.model.po.Achievement {
}
