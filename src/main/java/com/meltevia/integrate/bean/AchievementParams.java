/*
 * Empty parameter type taken by PocketUserAdapter.openAchievementSystem.
 */
package com.meltevia.integrate.bean;

public class AchievementParams {
}
