package lorvario.util.math.astar;

import lorvario.util.lang.pool.Clearable;

final class Node<C> implements Clearable {

	C state;

	Node<C> parent;

	/** movement cost from start to this */
	int cost;

	/** estimated movement cost from this to goal */
	int heuristic;

	/** total path cost */
	int totalCost;

	@Override
	public final void clear() {
		state = null;
		parent = null;
		cost = 0;
		heuristic = 0;
		totalCost = 0;
	}

}
