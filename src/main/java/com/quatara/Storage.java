package com.quatara;

import java.util.prefs.Preferences;

/**
 * Level status codes are ordered: values above UNLOCKED mean the level was finished with 0 to 3
 * stars. Everything is kept in java.util.prefs, which is there before libGDX has started.
 */
public class Storage {

	public static final int LOCKED		=0;
	public static final int UNLOCKED	=1;
	public static final int STARS_0		=2;
	public static final int STARS_1		=3;
	public static final int STARS_2		=4;
	public static final int STARS_3		=5;

	private final Preferences prefs = Preferences.userNodeForPackage(Storage.class);
	
	/**
	 * Unsaved, level 1 is UNLOCKED and every other level LOCKED, so a new player gets the tutorial.
	 */
	public int getLevelStatus(int l) {
		return prefs.getInt("level" + l, l == 1 ? UNLOCKED : LOCKED);
		}

	/**
	 * Keeps the higher of the saved and the new status, so a replay or an unlock never takes stars
	 * away.
	 */
	public void saveLevelStatus(final int l,final int i) {
		if (i > getLevelStatus(l)) {
			prefs.putInt("level" + l, i);
		}
	}

	/**
	 * The highest level from 1 to 50 that is not LOCKED.
	 */
	public int findContinueLevel() {
		int level = 1;
		for (int l = 1; l <= 50; l++) {
			if (getLevelStatus(l) != LOCKED) {
				level = l;
			}
		}
		return level;
	}

	/**
	 * The stars of every finished level, one star each for rate, Facebook and Twitter once given,
	 * and the TapJoy stars last set.
	 */
	public int sumStars() {
		int sum = prefs.getInt("tapJoyStars", 0);
		for (int l = 1; l <= 50; l++) {
			sum += Math.max(getLevelStatus(l) - STARS_0, 0);
		}
		for (String star : new String[] {"rateStar", "faceBookStar", "twitterStar"}) {
			if (prefs.getBoolean(star, false)) {
				sum++;
			}
		}
		return sum;
	}

	public void addRateStar() {
		prefs.putBoolean("rateStar", true);
	}

	public void addFaceBookStar() {
		prefs.putBoolean("faceBookStar", true);
	}

	public void addTwitterStar() {
		prefs.putBoolean("twitterStar", true);
	}
	
	public void updateTapJoyStars(int s){
		System.out.println("updateTapJoyStars");
		prefs.putInt("tapJoyStars", s);
	}
	
	public boolean getPlayMusic(){
		return prefs.getBoolean("music", true);
	}
	
	public boolean getPlaySounds(){
		return prefs.getBoolean("sounds", true);
	}

	public void saveMusicSettings(boolean mode) {
		prefs.putBoolean("music", mode);
	}

	public void saveSoundSettings(boolean mode) {
		prefs.putBoolean("sounds", mode);
	}

	public boolean getShowBackground() {
		return prefs.getBoolean("background", true);
	}

	public void saveShowBackground(boolean b) {
		prefs.putBoolean("background", b);
	}

	public void saveUseShader(boolean b) {
		prefs.putBoolean("shader", b);
	}

	public boolean getUseShader() {
		return prefs.getBoolean("shader", true);
	}

	public boolean getAskUserFPS() {
		return prefs.getBoolean("askUserFPS", true);
	}

	public void dontAskUserFPS() {
		prefs.putBoolean("askUserFPS", false);
	}
}
