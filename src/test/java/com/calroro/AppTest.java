/*
 * Base for the Robolectric tests. Before each test it builds MainActivity through its full
 * lifecycle, and after each it resets Glide's singleton so no loader state leaks into the next
 * test. Helpers add a launchable package to the fake package manager, run queued main-looper work,
 * and poll a condition while Glide's background loads finish.
 */
package com.calroro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.calroro.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/** Starts MainActivity as the host does; Glide loads on its own threads, so tests wait for it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void resetGlide() throws Exception {
		// tearDown is not public, so it is fetched and opened by reflection; invoking it with a
		// null receiver relies on it being static.
		Method tearDown = Glide.class.getDeclaredMethod("tearDown");
		tearDown.setAccessible(true);
		tearDown.invoke(null);
	}

	/** Installs pkg with a launcher activity in Robolectric's package manager. */
	protected void install(String pkg) throws Exception {
		// The component's class is pkg + ".Main", the name tests later expect on the started
		// intent.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		// The MAIN and LAUNCHER filter is what lets a launch intent for pkg resolve to this
		// component.
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void await(Callable<Boolean> done) throws Exception {
		// At most 200 rounds of 25 ms, about 5 s; each round idles the main looper so results
		// Glide posts back get delivered, and the final assert fails the test if the condition
		// never held.
		for (int i = 0; i < 200 && !done.call(); i++) {
			idle();
			Thread.sleep(25);
		}
		assertTrue(done.call());
	}
}
