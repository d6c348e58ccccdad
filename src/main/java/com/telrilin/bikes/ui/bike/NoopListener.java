/*
 * A two-argument acceptor that ignores whatever it receives.
 */
package com.telrilin.bikes.ui.bike;

import cm.common.util.callback.BiAcceptor;

public final class NoopListener implements BiAcceptor<Object, Object> {
	@Override
	public void link(Object o1, Object o2) {
	}

	private static void reset() {
	}
}
