package cm.common.gdx.notice;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.LifecycleListener;

/**
 * Base class of the services: a notice producer that also consumes the notices of other
 * services, with empty lifecycle callbacks for subclasses to override.
 */
public class NoticeConsumerBase extends NoticeProducer implements NoticeConsumer, LifecycleListener {

	@Override
	public void consumeNotice(Notice notice) {
	}

	/**
	 * Subscribes this service to the services registered under the given classes.
	 */
	public void consumeEventsFor(Class<?>... producerTypes) {
		consumeEventsFor(this, producerTypes);
	}

	/**
	 * Returns null when a producer that this service consumes declares the notice id, else the
	 * id itself.
	 */
	public String checkConsumer(String noticeId) {
		NoticeProducer producer = GameApp.findNoticeByValue(noticeId);
		return producer != null && producer.hasNoticeConsumer(this) ? null : noticeId;
	}

	@Override
	public void create() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
