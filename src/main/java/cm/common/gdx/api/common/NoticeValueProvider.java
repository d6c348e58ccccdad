/*
 * Callback that turns a Notice into an int value, with the mapping left to each implementation.
 */
package cm.common.gdx.api.common;

import cm.common.gdx.notice.Notice;

public interface NoticeValueProvider
{
	int getValue(Notice notice);
}
