package lorvario.util.math.astar;

/**
 * Neighbours are read as a count, then that many nextNeighbor calls.
 */
public interface Graph<C> {
	int getCostUnit();

	int getNeighborCount();

	C nextNeighbor();
}
