/*
 * Set of search nodes held in a HashMap keyed by state, so each state maps to at most one node.
 * add and remove keep that one-to-one mapping, which the asserts check.
 */
package lorvario.util.math.astar;

import java.util.HashMap;
import java.util.Map;

import lorvario.util.lang.pool.Pool;

class OpenSet<C> {

	private Map<C, Node<C>> nodes = new HashMap<C, Node<C>>();

	public final boolean isEmpty() {
		return nodes.isEmpty();
	}

	public final Node<C> get(C state) {
		Node<C> node = nodes.get(state);
		assert node != null;
		return node;
	}

	public final void remove(Node<C> node) {
		assert nodes.containsValue(node);
		assert nodes.containsKey(node.state);

		nodes.remove(node.state);
	}

	/**
	 * Linear scan that returns null when the set is empty and leaves the chosen node in place.
	 * Ties go to the node met first in map iteration order, because only a strictly lower
	 * totalCost replaces it.
	 */
	public final Node<C> pollBest() {
		Node<C> best = null;

		for (Node<C> n : nodes.values()) {
			if (best == null) {
				best = n;
				continue;
			}

			Node<C> tmp = n;
			n = best;

			best = (tmp.totalCost < n.totalCost) ? tmp : n;
		}

		return best;
	}

	final boolean contains(C state) {
		return nodes.containsKey(state);
	}

	public final void add(Node<C> node) {
		assert !nodes.containsKey(node.state);
		assert !nodes.containsValue(node);

		nodes.put(node.state, node);
	}

	/**
	 * Hands every node back to the pool, then clears the map so the set is empty again.
	 */
	public final void releaseTo(Pool<Node<C>> nodePool) {
		for (Node<C> node : nodes.values()) {
			nodePool.release(node);
		}
		
		nodes.clear();		
	}
}
