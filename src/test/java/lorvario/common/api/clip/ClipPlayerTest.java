/*
 * Tests ClipPlayerImpl on a clip with one layer of two frames that last 1 and 2 units and have x
 * translations 0 and 5. After createClipSet in prepare, clip.duration holds their sum, 3. The
 * tests step the player with advance and read the current frame and x value from the first layer
 * state.
 */
package lorvario.common.api.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import lorvario.common.api.clip.Clip.Frame;
import lorvario.common.api.clip.Clip.Layer;
import lorvario.common.api.clip.impl.ClipApiImpl;
import lorvario.common.api.clip.impl.ClipPlayerImpl;

import org.junit.Before;
import org.junit.Test;

public class ClipPlayerTest {

	private Clip clip;
	private Frame first;
	private Frame second;
	private final ClipPlayer player = new ClipPlayerImpl();

	private static Frame frame(float duration, float x) {
		Frame frame = new Frame();
		frame.duration = duration;
		frame.transform = new Transform();
		frame.transform.values[Transform.INDEX_TR_X] = x;
		return frame;
	}

	@Before
	public void prepare() {
		first = frame(1, 0);
		second = frame(2, 5);
		Layer layer = new Layer();
		layer.frames = new Frame[] { first, second };
		clip = new Clip();
		clip.id = "drive";
		clip.layers = new Layer[] { layer };
		new ClipApiImpl().createClipSet("set", clip);
	}

	private float x() {
		return player.getLayerStates().get(0).transform.values[Transform.INDEX_TR_X];
	}

	@Test
	public void playsFramesOneAfterAnotherAndFinishes() {
		assertEquals(3, clip.duration, 0);
		player.play(clip);
		assertTrue(player.isPlaying());
		assertSame(first, player.getLayerStates().get(0).frame);

		// At 1.5 the first frame, which covers 0 to 1, has ended, so the second frame, 1 to 3, is
		// current and x is 5.
		player.advance(1.5f);
		assertSame(second, player.getLayerStates().get(0).frame);
		assertEquals(5, x(), 0);

		// 1.5 + 2 = 3.5 passes the end, so the position stops at the duration 3 and the player
		// reports finished.
		player.advance(2);
		assertTrue(player.isFinished());
		assertEquals(3, player.getPosition(), 0);
	}

	@Test
	public void loopedPlaybackWrapsAround() {
		// Speed 2 doubles each advance: 1.75 × 2 = 3.5, which wraps past the 3-unit duration to
		// 0.5, inside the first frame, and looped playback keeps playing.
		player.getSpeed().setValue(2f);
		player.playLooped(clip);
		player.advance(1.75f);
		assertEquals(0.5f, player.getPosition(), 1e-6);
		assertSame(first, player.getLayerStates().get(0).frame);
		assertTrue(player.isPlaying());
	}
}
