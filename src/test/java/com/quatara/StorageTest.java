/*
 * Checks Storage against the preferences node the harness clears before each test: a level's
 * status only ever rises, bonus stars count once or are replaced, and settings saved by one
 * Storage are read back by a new one.
 */
package com.quatara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class StorageTest extends GdxTest {

	@Test
	public void progressKeepsTheHigherStatus() {
		Storage storage = new Storage();
		// A cleared store opens only level 1.
		assertEquals(Storage.UNLOCKED, storage.getLevelStatus(1));
		assertEquals(Storage.LOCKED, storage.getLevelStatus(2));
		assertEquals(1, storage.findContinueLevel());
		// The lower statuses saved second are ignored, so level 1 keeps three stars and level 12
		// two, for a sum of 5.
		storage.saveLevelStatus(1, Storage.STARS_3);
		storage.saveLevelStatus(1, Storage.STARS_1);
		storage.saveLevelStatus(12, Storage.STARS_2);
		storage.saveLevelStatus(12, Storage.UNLOCKED);
		storage.saveLevelStatus(13, Storage.UNLOCKED);
		assertEquals(Storage.STARS_3, storage.getLevelStatus(1));
		assertEquals(Storage.STARS_2, storage.getLevelStatus(12));
		assertEquals(13, storage.findContinueLevel());
		assertEquals(5, storage.sumStars());
	}

	@Test
	public void bonusStarsCountOnce() {
		Storage storage = new Storage();
		// Level 1 at no stars adds nothing; rating twice adds 1, Facebook and Twitter 1 each, and
		// the TapJoy count is replaced, 4 then 2, giving 1 + 1 + 1 + 2 = 5.
		storage.saveLevelStatus(1, Storage.STARS_0);
		storage.addRateStar();
		storage.addRateStar();
		storage.addFaceBookStar();
		storage.addTwitterStar();
		storage.updateTapJoyStars(4);
		storage.updateTapJoyStars(2);
		assertEquals(5, storage.sumStars());
	}

	@Test
	public void aNewStorageReadsTheSettingsBack() {
		Storage storage = new Storage();
		// The defaults on a cleared store are music on, the frame-rate question on and sound on.
		assertTrue(storage.getPlayMusic() && storage.getAskUserFPS());
		storage.saveMusicSettings(false);
		storage.dontAskUserFPS();
		Storage next = new Storage();
		assertFalse(next.getPlayMusic());
		assertFalse(next.getAskUserFPS());
		assertTrue(next.getPlaySounds());
	}
}
