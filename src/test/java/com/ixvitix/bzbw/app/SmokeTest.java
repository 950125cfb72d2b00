package com.ixvitix.bzbw.app;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void app() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
		assertEquals("#DE2F51".toLowerCase(), String.format("#%06x", RuntimeEnvironment.getApplication().getResources().getColor(R.color.nav_bg_color) & 0xffffff));
	}
}
