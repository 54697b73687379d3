/*
 * Pairs another user's profile with a list of their per-game achievements, read through getters
 * only.
 */
package com.evlalia.learn.model.personal.po;

import java.util.List;

/**
 * 个人详情: another user's profile and achievements.
 */
public class PersonalDetails {
    private SearchUserCenter userInfo;
    private List<Achievement> gameAchieve;

    public SearchUserCenter getUserInfo() {
        return userInfo;
    }

    public List<Achievement> getGameAchieve() {
        return gameAchieve;
    }
}
