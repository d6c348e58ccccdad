/*
 * Covers Curve's table lookup, Dir's rotations and inverses, and AStarSearch over a small graph.
 * The graph is an anonymous Graph that keeps the current neighbor array and a cursor in fields.
 * getNeighborCount loads them for a state and nextNeighbor walks them, so neighbors can only be
 * taken after their count has been asked for.
 */
package lorvario.util.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvario.util.math.astar.AStarSearch;
import lorvario.util.math.astar.Graph;

import org.junit.Test;

public class MathTypesTest {

	@Test
	public void curveInterpolatesAcrossTheWholeTableAndClampsAtTheEnds() {
		Curve curve = new Curve();
		curve.samples = new float[] { 0, 10, 30 };
		// A scale of 4 spreads the three samples over inputs 0 to 4, one every 2. apply(1) lies
		// halfway from 0 to 10 and gives 5, apply(3) lies halfway from 10 to 30 and gives 20, and
		// inputs outside 0 to 4 clamp to the first or last sample.
		curve.scale = 4;

		assertEquals(0, curve.apply(-1), 0);
		assertEquals(5, curve.apply(1), 1e-6);
		assertEquals(10, curve.apply(2), 0);
		assertEquals(20, curve.apply(3), 1e-6);
		assertEquals(30, curve.apply(4), 0);
		assertEquals(30, curve.apply(9), 0);
	}

	@Test
	public void directionsRotateAndInvert() {
		for (Dir dir : Dir.values()) {
			// For each direction, a clockwise then a counterclockwise turn return to it, two
			// clockwise turns equal the inverse, and the inverse negates both vector parts.
			assertSame(dir, dir.rotateCw().rotateCcw());
			assertSame(dir.inverse(), dir.rotateCw().rotateCw());
			assertEquals(-dir.vx, dir.inverse().vx);
			assertEquals(-dir.vy, dir.inverse().vy);
		}
		assertSame(Dir.E, Dir.N.rotateCw());
		assertTrue(Dir.N.isSameAxis(Dir.S));
		// valueOf with an ordinal gives back the same constant.
		assertSame(Dir.NE, Dir.valueOf(Dir.NE.ordinal()));
	}

	@Test
	public void searchFindsTheShortestPathAndReportsUnreachableGoals() {
		final Map<String, String[]> edges = new HashMap<String, String[]>();
		// Two routes reach G: A-B-C-G in 3 steps and A-D-E-F-G in 4; no edge leads to Z.
		edges.put("A", new String[] { "B", "D" });
		edges.put("B", new String[] { "C" });
		edges.put("C", new String[] { "G" });
		edges.put("D", new String[] { "E" });
		edges.put("E", new String[] { "F" });
		edges.put("F", new String[] { "G" });
		edges.put("G", new String[0]);
		edges.put("Z", new String[0]);
		Graph<String> graph = new Graph<String>() {
			String[] neighbors;
			int next;

			@Override
			public int getCostUnit() {
				// Every edge costs one unit, so path length decides.
				return 1;
			}

			@Override
			public int getNeighborCount(String state) {
				// Loads the neighbors of the state and rewinds the cursor that nextNeighbor
				// advances.
				neighbors = edges.get(state);
				next = 0;
				return neighbors.length;
			}

			@Override
			public String nextNeighbor() {
				return neighbors[next++];
			}
		};
		AStarSearch<String> search = new AStarSearch<String>();
		List<String> path = new ArrayList<String>();
		// The shorter route wins, and the path list holds the states from start to goal, both
		// included.
		assertTrue(search.findPath(graph, "A", "G", path));
		assertEquals(Arrays.asList("A", "B", "C", "G"), path);
		// An unreachable goal makes findPath return false.
		assertFalse(search.findPath(graph, "A", "Z", path));
		// The same search and path list are reused; the new path replaces what the list held
		// before.
		assertTrue(search.findPath(graph, "D", "G", path));
		assertEquals(Arrays.asList("D", "E", "F", "G"), path);
		// a goal equal to the graph's state but another object is found too
		assertTrue(search.findPath(graph, "A", new String("G"), path));
	}
}
