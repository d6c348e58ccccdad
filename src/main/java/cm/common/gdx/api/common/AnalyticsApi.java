/*
 * Declares the analytics service contract: an init and flush pair, a notice name built from this
 * interface's own notice prefix, and the supported provider kinds.
 */
package cm.common.gdx.api.common;

import cm.common.gdx.notice.NoticeProducer;

public interface AnalyticsApi {

	static final String NOTICE_PREFIX = NoticeProducer.getNoticePrefix(AnalyticsApi.class);

	static final String ANALYTICS_EVENT = NOTICE_PREFIX + "ANALYTICS_EVENT";

	public void init();

	public void flush();

	public static enum EventProviderType {
		FLURRY;
	}

}
