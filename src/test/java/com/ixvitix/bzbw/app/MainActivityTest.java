/*
 * Checks that the KEY_ACTION extra picks MainActivity's tab, both when the screen starts and when
 * a new intent reaches the running screen. Tab fragments are tagged "tab" plus their index, and a
 * tab counts as shown only when its fragment exists and is not hidden.
 */
package com.ixvitix.bzbw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvitix.bzbw.app.fragment.HomeFragment;
import com.ixvitix.bzbw.app.fragment.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static Intent tab(int index) {
		return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("KEY_ACTION", index);
	}

	/**
	 * Returns null both for a tab that was never added and for one that was added but is hidden,
	 * so a null result cannot tell those two cases apart.
	 */
	private static Fragment shown(MainActivity a, int index) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("tab" + index);
		return f != null && !f.isHidden() ? f : null;
	}

	@Test
	public void keyActionPicksTabOnStart() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class, tab(3)).setup().get();
		assertEquals(3, a.getCurrentTab());
		assertTrue(shown(a, 3) instanceof ListFragment);
	}

	@Test
	public void keyActionPicksTabOnNewIntent() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(shown(c.get(), 0) instanceof HomeFragment);
		// what a CLEAR_TOP | SINGLE_TOP start delivers to the running main screen
		c.pause().newIntent(tab(3)).resume();
		assertEquals(3, c.get().getCurrentTab());
		assertTrue(shown(c.get(), 3) instanceof ListFragment);
		// Tab 0 must now be hidden; it is not enough that tab 3 was added beside it.
		assertFalse(shown(c.get(), 0) != null);
	}
}
