/*
 * Names configuration entries; callers store values under each constant's name() string.
 */
package com.evlalia.learn.config;

/**
 * 配置
 */

public enum LearnConfigKeys {
	USER_ID,
	WE_CHAT_APP_ID,
	USER
}
