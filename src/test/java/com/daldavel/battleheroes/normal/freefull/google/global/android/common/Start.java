package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the game in Robolectric and runs a script of steps, separated by ';', printing
 * after each one line of what the game shows. Run by README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		GameHost host = new GameHost();
		System.out.println("start -> " + host.status());
		// With no script property it runs 300 frames, then 60. Steps are trimmed only for
		// printing, so host.step gets each piece as split.
		for (String step : System.getProperty("script", "frames 300; frames 60").split(";")) {
			host.step(step);
			System.out.println(step.trim() + " -> " + host.status());
		}
		host.close();
	}
}
