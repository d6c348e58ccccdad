package cm.common.gdx.notice;

/**
 * Receives the notices of every producer it is subscribed to.
 */
public interface NoticeConsumer {
	void consumeNotice(Notice notice);
}
