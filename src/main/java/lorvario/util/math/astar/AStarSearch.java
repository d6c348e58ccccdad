/*
 * Finds a path over a Graph with a best-first search. closedSet holds the discovered nodes not yet
 * expanded, and openSet holds the expanded ones. Each round takes the frontier node with the
 * lowest totalCost and stops if it equals the goal; otherwise the node moves to openSet and its
 * neighbours are read through getNeighborCount followed by nextNeighbor. Nodes come from a pool
 * that this class feeds through get, and they go back to it on both exits, so both sets start
 * empty on the next call.
 */
package lorvario.util.math.astar;

import java.util.List;

import lorvario.util.lang.Functions;
import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.pool.Pool;
import lorvario.util.lang.pool.impl.ObjectPool;

public class AStarSearch<C> extends LoggingBase implements Functions.Supplier {

	Graph<C> graph;

	C start;

	C goal;

	int stepCost = 1;

	OpenSet<C> openSet = new OpenSet<C>();

	OpenSet<C> closedSet = new OpenSet<C>();

	Pool<Node<C>> nodePool = new ObjectPool<Node<C>>(this);

	/**
	 * Pool factory: creates a blank Node whenever the pool has none to reuse.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public final Object get() {
		return new Node();
	}

	/**
	 * Returns true once the goal is polled and, if path is non-null, fills it with the states from
	 * start to goal; returns false when the frontier runs out.
	 */
	public final boolean findPath(Graph<C> graph, C from, C to, List<C> path) {
		this.graph = graph;
		start = from;
		goal = to;

		assert closedSet.isEmpty();
		assert openSet.isEmpty();

		Node<C> start = newNode(from, null);
		closedSet.add(start);

		while (!closedSet.isEmpty()) {
			Node<C> node = closedSet.pollBest();

			// States are compared with equals and also serve as HashMap keys, so C needs equals
			// and hashCode that agree.
			if (node.state.equals(to)) {
				if (path != null) {
					buildPath(node, path);
				}

				releaseAll();
				return true;
			}

			closedSet.remove(node);
			openSet.add(node);

			C neighbor;
			for (int i = 0, n = graph.getNeighborCount(node.state); i < n; i++) {
				neighbor = graph.nextNeighbor();

				// Null neighbours and neighbours that were already expanded are skipped.
				if (neighbor == null || openSet.contains(neighbor)) {
					continue;
				}

				// Every edge costs the same: stepCost times the graph's cost unit.
				int g = node.cost + getStepCost();
				Node<C> neighborNode;
				boolean updated;

				if (!closedSet.contains(neighbor)) {
					// The cost newNode computes is overwritten below, because updated is true for
					// every new node.
					neighborNode = newNode(neighbor, node);
					this.closedSet.add(neighborNode);
					updated = true;
				} else {
					neighborNode = closedSet.get(neighbor);
					// A node already on the frontier is re-parented only when the route through
					// the current node is strictly cheaper.
					updated = g < neighborNode.cost;
				}

				if (updated) {
					neighborNode.parent = node;
					neighborNode.cost = g;
					// heuristic is always the step cost, so totalCost ranks nodes exactly as cost
					// does.
					neighborNode.heuristic = getStepCost();
					neighborNode.totalCost = neighborNode.cost + neighborNode.heuristic;
				}

			}
		}

		releaseAll();
		return false;
	}

	/**
	 * Returns every node in both sets to the pool and empties the sets, which the emptiness
	 * asserts at the start of findPath rely on.
	 */
	private void releaseAll() {
		closedSet.releaseTo(nodePool);
		openSet.releaseTo(nodePool);
	}

	private Node<C> newNode(C state, Node<C> parent) {
		Node<C> node = nodePool.acquire();

		assert state != null;

		node.state = state;
		node.parent = parent;
		node.cost = parent == null ? 0 : parent.cost + stepCost;
		node.heuristic = getStepCost();
		node.totalCost = node.cost + node.heuristic;
		return node;
	}

	/**
	 * Walks parent links from the goal back to the start, then reverses the list by swapping
	 * mirrored indices. Example: with 4 states, n is 3 and i runs over 1 and 0, swapping 1 with 2
	 * and then 0 with 3.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void buildPath(Node node, List path) {
		path.clear();

		while (node != null) {
			path.add(node.state);
			node = node.parent;
		}

		int n = path.size() - 1;
		int n2 = n / 2;

		for (int i = n2; i >= 0; i--) {
			Object tmp = path.get(i);
			int j = n - i;
			path.set(i, path.get(j));
			path.set(j, tmp);
		}
	}

	private int getMoveCost() {
		return getStepCost();
	}

	private int getStepCost() {
		return stepCost * graph.getCostUnit();
	}

	private void initNode(Node<C> node, C state, Node<C> parent) {
		assert state != null;

		node.state = state;
		node.parent = parent;
		node.cost = parent == null ? 0 : parent.cost + stepCost;
		node.heuristic = getStepCost();
		node.totalCost = node.cost + node.heuristic;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static Node createNode() {
		return new Node();
	}
}
