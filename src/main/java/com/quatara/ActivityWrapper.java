package com.quatara;

/**
 * Each action only prints its name to standard output; no other work is done here.
 */
public class ActivityWrapper {

	public void rate() {
		System.out.println("rate");
	}

	public void otherapps() {
		System.out.println("other apps");
	}

	public void facebook() {
		System.out.println("facebook");
	}

	public void twitter() {
		System.out.println("twitter");
	}

	public void lowFPS() {
		System.out.println("Low FPS detected.");
	}
}
