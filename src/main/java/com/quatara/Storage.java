package com.quatara;

/**
 * Level status codes are ordered: values above UNLOCKED mean the level was finished with 0 to 3
 * stars.
 */
public class Storage {

	public static final int LOCKED		=0;
	public static final int UNLOCKED	=1;
	public static final int STARS_0		=2;
	public static final int STARS_1		=3;
	public static final int STARS_2		=4;
	public static final int STARS_3		=5;
	
	/**
	 * Always returns UNLOCKED here, so MainScreen always shows the tutorial.
	 */
	public int getLevelStatus(int l) {
		return 1;
		}

	public void saveLevelStatus(final int l,final int i) {}

	/**
	 * Always level 1 here.
	 */
	public int findContinueLevel() {
		return 1;
	}

	public int sumStars() {
		return 11;
	}

	public void addRateStar() {}

	public void addFaceBookStar() {}

	public void addTwitterStar() {}
	
	public void updateTapJoyStars(int s){
		System.out.println("updateTapJoyStars");
	}
	
	public boolean getPlayMusic(){
		return true;
	}
	
	public boolean getPlaySounds(){
		return true;
	}

	public void saveMusicSettings(boolean mode) {
	}

	public void saveSoundSettings(boolean mode) {
	}

	public boolean getShowBackground() {
		return true;
	}

	public void saveShowBackground(boolean b) {
	}

	public void saveUseShader(boolean b) {
	}

	public boolean getUseShader() {
		return true;
	}

	public boolean getAskUserFPS() {
		return true;
	}

	public void dontAskUserFPS() {
	}
}
