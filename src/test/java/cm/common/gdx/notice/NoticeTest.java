/*
 * Checks notice delivery between producers and consumers. A NoticeConsumerBase subclass registered
 * in GameApp fires notices whose ids are the class's getNoticePrefix plus a name. Consumers
 * subscribed through consumeEventsFor on that producer class receive each notice with its
 * arguments. Before each test ScoreApi and TrophyApi are registered in a fresh registry, which is
 * cleared afterwards. The tests cover removing a consumer, firing a notice from inside a delivery,
 * checkConsumer, and checkArg and checkArgs comparison.
 */
package cm.common.gdx.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.lifecycle.ComponentRegistry;
import cm.common.gdx.lifecycle.GameApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NoticeTest {

	public static class ScoreApi extends NoticeConsumerBase {
		/**
		 * As the first test asserts, the prefix is the simple class name plus a dot, giving
		 * ScoreApi.SCORE_CHANGED.
		 */
		public static final String SCORE_CHANGED = getNoticePrefix(ScoreApi.class) + "SCORE_CHANGED";
		public static final String BONUS = getNoticePrefix(ScoreApi.class) + "BONUS";
	}

	public static class TrophyApi extends NoticeConsumerBase {
	}

	/**
	 * Keeps arguments 0 and 1 of each SCORE_CHANGED notice and counts BONUS notices.
	 */
	static class Recorder implements NoticeConsumer {
		final List<Object> scores = new ArrayList<Object>();
		final List<Object> owners = new ArrayList<Object>();
		int bonuses;

		@Override
		public void consumeNotice(Notice notice) {
			if (notice.matchesId(ScoreApi.SCORE_CHANGED)) {
				scores.add(notice.getArg(0));
				owners.add(notice.getArg(1));
			} else if (notice.matchesId(ScoreApi.BONUS)) {
				bonuses++;
			}
		}
	}

	private ScoreApi scoreApi;

	@Before
	public void registerServices() {
		GameApp.services = new ComponentRegistry();
		scoreApi = new ScoreApi();
		GameApp.registerInstanceOf(scoreApi);
		GameApp.registerInstanceOf(new TrophyApi());
	}

	@After
	public void clearServices() {
		GameApp.services = null;
	}

	@Test
	public void noticeReachesTheConsumerSubscribedToItsProducer() {
		Recorder recorder = new Recorder();
		NoticeConsumerBase.consumeEventsFor(recorder, ScoreApi.class);

		scoreApi.fireNotice(ScoreApi.SCORE_CHANGED, 7, "rider");

		assertEquals("ScoreApi.SCORE_CHANGED", ScoreApi.SCORE_CHANGED);
		assertEquals(1, recorder.scores.size());
		assertEquals(7, recorder.scores.get(0));
		assertEquals("rider", recorder.owners.get(0));
	}

	@Test
	public void removedConsumerGetsNothingWhileOthersStillDo() {
		Recorder kept = new Recorder();
		Recorder removed = new Recorder();
		NoticeConsumerBase.consumeEventsFor(kept, ScoreApi.class);
		NoticeConsumerBase.consumeEventsFor(removed, ScoreApi.class);

		NoticeConsumerBase.removeConsumeEventsFor(removed, ScoreApi.class);
		scoreApi.fireNotice(ScoreApi.SCORE_CHANGED, 1, "a");

		assertEquals(1, kept.scores.size());
		assertTrue(removed.scores.isEmpty());
	}

	@Test
	public void noticeFiredWhileAnotherIsDeliveredLeavesTheFirstIntact() {
		NoticeConsumer firesBonus = new NoticeConsumer() {
			@Override
			public void consumeNotice(Notice notice) {
				if (notice.matchesId(ScoreApi.SCORE_CHANGED)) {
					scoreApi.fireNotice(ScoreApi.BONUS, 100, "bonus");
				}
			}
		};
		Recorder after = new Recorder();
		// firesBonus is subscribed before after, so each SCORE_CHANGED fires a BONUS in the middle
		// of its own delivery. after must still read the outer notice's arguments (5 and first),
		// so the nested notice must not overwrite them. bonuses reaches 2, one per score notice.
		NoticeConsumerBase.consumeEventsFor(firesBonus, ScoreApi.class);
		NoticeConsumerBase.consumeEventsFor(after, ScoreApi.class);

		scoreApi.fireNotice(ScoreApi.SCORE_CHANGED, 5, "first");
		scoreApi.fireNotice(ScoreApi.SCORE_CHANGED, 6, "second");

		assertEquals(2, after.bonuses);
		assertEquals(5, after.scores.get(0));
		assertEquals("first", after.owners.get(0));
		assertEquals(6, after.scores.get(1));
	}

	@Test
	public void checkConsumerNamesOnlyIdsOfProducersNotConsumed() {
		TrophyApi trophyApi = GameApp.getService(TrophyApi.class);
		// checkConsumer returns the id while TrophyApi does not consume that id's producer, and
		// null once it does. An id with an unknown name after the ScoreApi prefix still comes
		// back.
		assertEquals(ScoreApi.SCORE_CHANGED, trophyApi.checkConsumer(ScoreApi.SCORE_CHANGED));

		trophyApi.consumeEventsFor(ScoreApi.class);

		assertNull(trophyApi.checkConsumer(ScoreApi.SCORE_CHANGED));
		assertEquals("ScoreApi.UNKNOWN", trophyApi.checkConsumer("ScoreApi.UNKNOWN"));
	}

	@Test
	public void argumentChecksCompareByEqualsAgainstOneOrAnyValue() {
		final List<Boolean> results = new ArrayList<Boolean>();
		NoticeConsumerBase.consumeEventsFor(new NoticeConsumer() {
			@Override
			public void consumeNotice(Notice notice) {
				results.add(notice.checkArg(Boolean.TRUE, Notice.ICheck.EQUALS, 0, null));
				results.add(notice.checkArgs(new Object[] { "x", "rider" }, Notice.ICheck.EQUALS, 1, null));
				results.add(notice.checkArgs(new Object[] { "x", "y" }, Notice.ICheck.EQUALS, 1, null));
			}
		}, ScoreApi.class);

		// new String makes a distinct instance, so the true result for rider shows that equals is
		// used, not identity. The first notice yields true, true, false and the second false,
		// false, true.
		scoreApi.fireNotice(ScoreApi.SCORE_CHANGED, true, new String("rider"));
		scoreApi.fireNotice(ScoreApi.SCORE_CHANGED, false, "y");

		assertTrue(results.get(0));
		assertTrue(results.get(1));
		assertFalse(results.get(2));
		assertFalse(results.get(3));
		assertFalse(results.get(4));
		assertTrue(results.get(5));
	}
}
