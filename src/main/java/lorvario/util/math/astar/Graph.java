package lorvario.util.math.astar;

/**
 * Neighbours of the expanded state are read as a count, then that many nextNeighbor calls.
 */
public interface Graph<C> {
	int getCostUnit();

	int getNeighborCount(C state);

	C nextNeighbor();
}
