package cm.common.gdx.notice;

import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Fires notices to its consumers. Consumers subscribe to a producer through the class the
 * producer is registered under in GameApp.
 */
public class NoticeProducer {
	private static final Pool<Notice> noticePool = new Pool<Notice>() {
		@Override
		protected Notice newObject() {
			return new Notice();
		}
	};

	final SnapshotArray<NoticeConsumer> consumers = new SnapshotArray<NoticeConsumer>(NoticeConsumer.class);

	/**
	 * Notice ids of a producer start with this prefix, e.g. "ScreenApi." for ScreenApi.
	 */
	public static String getNoticePrefix(Class<?> producerType) {
		return producerType.getSimpleName() + ".";
	}

	/**
	 * Subscribes the consumer to the services registered under the given classes.
	 */
	public static void consumeEventsFor(NoticeConsumer consumer, Class<?>... producerTypes) {
		for (Class<?> producerType : producerTypes) {
			getProducer(producerType).addNoticeConsumer(consumer);
		}
	}

	public static void removeConsumeEventsFor(NoticeConsumer consumer, Class<?>... producerTypes) {
		for (Class<?> producerType : producerTypes) {
			getProducer(producerType).removeNoticeConsumer(consumer);
		}
	}

	private static NoticeProducer getProducer(Class<?> producerType) {
		return (NoticeProducer) GameApp.getService(producerType);
	}

	public static void clearNoticePool() {
		synchronized (noticePool) {
			noticePool.clear();
		}
	}

	public void addNoticeConsumer(NoticeConsumer consumer) {
		if (!consumers.contains(consumer, true)) {
			consumers.add(consumer);
		}
	}

	public void removeNoticeConsumer(NoticeConsumer consumer) {
		consumers.removeValue(consumer, true);
	}

	final boolean hasNoticeConsumer(NoticeConsumer consumer) {
		return consumers.contains(consumer, true);
	}

	/**
	 * Hands the notice to every consumer, in subscription order, on the calling thread.
	 */
	public void fireNotice(String id, Object... args) {
		Notice notice;
		synchronized (noticePool) {
			notice = noticePool.obtain();
		}
		notice.id = id;
		notice.args = args;

		NoticeConsumer[] items = consumers.begin();
		try {
			for (int i = 0, n = consumers.size; i < n; i++) {
				items[i].consumeNotice(notice);
			}
		} finally {
			consumers.end();
			synchronized (noticePool) {
				noticePool.free(notice);
			}
		}
	}
}
