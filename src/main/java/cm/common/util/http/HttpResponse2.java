package cm.common.util.http;

import java.io.Writer;
import java.util.Map;

/**
 * Headers must be in the map before getWriter() is first called.
 */
public interface HttpResponse2 {
	
    /**
     * Status every response starts with.
     */
    public static final int STATUS_OK = 200;

    public static final String CONTENT_TYPE_HEADER = "Content-Type";

	/**
	 * Gets the map of HTTP headers. The handler should add the desired headers to this map before caling
	 * {@link #getWriter()} to write the content.
	 * 
	 * @return the map of HTTP headers. It is always the same object and as such can be updated before and 
	 * after the call to {@link #getWriter()}, but the updates after the call will not affect the HTTP headers.
	 */
	Map<String, String> getHeaders();

	/**
	 * @return The writer to write the content. after calling this method, any header added to the map
	 * returned by {@link #getHeaders()} will be ignored. 
	 */
	Writer getWriter();

}
