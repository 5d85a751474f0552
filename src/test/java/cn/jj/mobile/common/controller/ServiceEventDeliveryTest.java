/*
 * Checks how MainController passes service events to the view on top of its view stack. Each test
 * pushes a Table controller with identifier 100, whose handleEvent records every event it gets.
 * The test wraps events in JJRemoteEvent, feeds them through controller.callback, idles the main
 * looper and counts what arrived, while askHoldEvent(true/false, this) holds or releases delivery.
 * MainController is a singleton, so @After removes view 100 and releases the hold, keeping later
 * tests free of this state.
 */
package cn.jj.mobile.common.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.JJEvent;
import cn.jj.service.events.JJRemoteEvent;
import cn.jj.service.events.lobby.PlayerAmountChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The service's events reach the game screen in order through the controller's queue, and wait
 * while the game holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceEventDeliveryTest {

	private final List<IJJEvent> received = new ArrayList<IJJEvent>();

	private static class TableEvent extends JJEvent {
		TableEvent() {
			super(0);
		}
	}

	private class Table extends ViewController {
		Table() {
			// Identifier 100 is the one that dropTheTable removes from the stack afterwards.
			super(RuntimeEnvironment.getApplication(), MainController.getInstance(), 100);
		}

		/**
		 * Only event delivery is under test, so no view is built.
		 */
		@Override
		protected void createView() {
		}

		@Override
		public void handleEvent(IJJEvent e) {
			received.add(e);
		}
	}

	@After
	public void dropTheTable() {
		MainController.getInstance().getViewStack().remove(100);
		MainController.getInstance().askHoldEvent(false, this);
	}

	@Test
	public void heldEventsWaitAndThenArriveInOrder() {
		MainController controller = MainController.getInstance();
		controller.getViewStack().push(new Table());
		TableEvent first = new TableEvent();
		TableEvent second = new TableEvent();

		controller.askHoldEvent(true, this);
		controller.callback.onEvent(new JJRemoteEvent(first));
		controller.callback.onEvent(new JJRemoteEvent(second));
		shadowOf(Looper.getMainLooper()).idle();
		// The looper has run everything posted, so a count of 0 shows held events are kept back
		// rather than merely delayed.
		assertEquals(0, received.size());

		controller.askHoldEvent(false, this);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, received.size());
		// Checking by index proves that both events arrive in the order they were sent.
		assertEquals(first, received.get(0));
		assertEquals(second, received.get(1));
	}

	@Test
	public void aSecondHoldKeepsTheEventsHeld() {
		MainController controller = MainController.getInstance();
		controller.getViewStack().push(new Table());
		controller.askHoldEvent(true, this);
		// The same owner asks to hold twice, yet the single release below delivers the event, so
		// repeated holds by one owner need only one release.
		controller.askHoldEvent(true, this);
		controller.callback.onEvent(new JJRemoteEvent(new TableEvent()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, received.size());

		controller.askHoldEvent(false, this);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
	}

	@Test
	public void playerCountsWithNoScreenOpenAreDropped() {
		// Has no assertion: it passes as long as handling the player-count event with no screen
		// open throws nothing.
		MainController.getInstance().onEvent(new PlayerAmountChangeEvent());
	}
}
