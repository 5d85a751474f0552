/*
 * Drives a ViewStack with test screens that record each active, inactive and destroy callback into
 * a shared log. Each test then checks which screen is on top and active, the order of the
 * callbacks and the static InFlag and OutFlag slide flags. Each test clears the log just before
 * the step it checks.
 */
package cn.jj.mobile.common.viewstack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screen stack behind view switching: which screen is active, which are dropped, and which
 * way the screens slide.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewStackTest {

	/**
	 * JUnit makes a new test instance for each test method, so the log starts empty in every test
	 * and is shared by all its screens.
	 */
	private final List<String> log = new ArrayList<String>();

	private class Screen extends ViewController {
		Screen(int id) {
			// The id passed here is what getIdentifier returns, and it is the number that shows up
			// in the log entries.
			super(RuntimeEnvironment.getApplication(), MainController.getInstance(), id);
		}

		@Override
		protected void createView() {
		}

		@Override
		public void onActive() {
			super.onActive();
			log.add("active " + getIdentifier());
		}

		@Override
		public void onInactive() {
			super.onInactive();
			log.add("inactive " + getIdentifier());
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			log.add("destroy " + getIdentifier());
		}
	}

	@Test
	public void pushAndPopSwitchTheActiveScreenAndTheSlideDirection() {
		ViewStack stack = new ViewStack();
		Screen a = new Screen(71);
		Screen b = new Screen(1);
		// After two pushes only the newest screen is active, and InFlag reads 1.
		stack.push(a);
		stack.push(b);
		assertSame(b, stack.getTop());
		assertSame(a, stack.getSecondTop());
		assertEquals(1, ViewStack.InFlag);
		assertFalse(a.isActive());
		assertTrue(b.isActive());

		// Clearing here leaves only the pop's callbacks: the removed screen goes inactive and is
		// destroyed first, and then the screen below becomes active.
		log.clear();
		assertSame(b, stack.pop());
		// After a pop both flags read 2, while a push left InFlag at 1.
		assertEquals(2, ViewStack.InFlag);
		assertEquals(2, ViewStack.OutFlag);
		assertEquals("[inactive 1, destroy 1, active 71]", log.toString());
		assertSame(a, stack.getTop());
		assertTrue(a.isActive());
	}

	@Test
	public void removeDropsAScreenWithoutActivatingAnother() {
		ViewStack stack = new ViewStack();
		stack.push(new Screen(71));
		stack.push(new Screen(3));
		stack.push(new Screen(11));
		log.clear();
		// Removing the top destroys it but leaves 3 inactive, unlike pop.
		stack.remove(11);
		assertEquals("[inactive 11, destroy 11]", log.toString());
		assertFalse(stack.getTop().isActive());
		// Removing a screen below the top also works; only screen 3 is left.
		stack.remove(71);
		assertFalse(stack.contains(71));
		assertEquals(3, stack.getTop().getIdentifier());
		assertNull(stack.get(11));
		assertEquals(1, stack.size());
	}

	@Test
	public void aViewIdWithoutAScreenLeavesTheStackAsItIs() {
		ViewStack stack = new ViewStack();
		stack.push(new Screen(71));
		// A null push is ignored: the size stays 1 and 71 stays active.
		stack.push(null);
		assertEquals(1, stack.size());
		assertTrue(stack.getTop().isActive());
	}
}
