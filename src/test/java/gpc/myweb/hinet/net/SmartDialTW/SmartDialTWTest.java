package gpc.myweb.hinet.net.SmartDialTW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartDialTWTest {
	private SmartDialTW screen;

	@Before
	public void start() throws Exception {
		Host.phone();
		screen = Robolectric.buildActivity(SmartDialTW.class).setup().get();
		Host.waitLoaded(screen);
	}

	@Test
	public void startsWithKeypadAndList() {
		assertEquals(View.VISIBLE, screen.findViewById(R.id.keypad).getVisibility());
		assertEquals("5", ((Button) screen.findViewById(R.id.key5)).getText().toString());
		// Ann's two numbers, Bob's and Carol's; Dave has none
		assertEquals(4, screen.resultList.getAdapter().getCount());
		assertEquals("Ann Chen", screen.results.names.get(0));
		assertTrue(screen.getTitle().toString().contains("idle"));
	}
}
