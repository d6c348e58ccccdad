/*
 * Holds the event name strings for dropping a single file and for dropping several files.
 */
package cm.common.gdx.api.common;

import cm.common.gdx.notice.NoticeConsumerBase;

public class DragAndDropEvents extends NoticeConsumerBase {

	public static final String SINGLE_FILE_EVENT = "DragAndDropApi.EVENT_DRAG_AND_DROP_SINGLE_FILE";
	public static final String MULTIPLE_FILES_EVENT = "DragAndDropApi.EVENT_DRAG_AND_DROP_MULTIPLE_FILES";

}
