/*
 * Renders a MessagingStatistics object as an HTML table with one row per recorded entry. dump
 * casts the page value and hands it to writeStatistics, which writes the styles, a header row from
 * COLUMNS, then one row of cells for each entry. Each row must produce exactly as many cells as
 * there are columns, so missing handle or query data is filled with spanning empty cells. The last
 * cell holds the message as pretty-printed JSON, with byte arrays left out.
 */
package lorvario.util.messaging.impl.debug;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;

import lorvario.util.html.HtmlPageHandler;
import lorvario.util.html.HtmlWriter;
import lorvario.util.html.ValuePageHandler;
import lorvario.util.lang.StringUtils;
import lorvario.util.messaging.Message;

public final class MessagingStatisticsHtmlWriter extends ValuePageHandler {

	/**
	 * Order and count (11) must match the cells written per row in writeStatistics.
	 */
	static final String[] COLUMNS = {
		"time", "type", "dir", "size", "thread", "handle thread", "handle begin", "handle duration", "query duration", "query error", "data"
	};
	
	/**
	 * SimpleDateFormat is not thread-safe, so formatTime locks on it.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");

	@Override
	protected final void dump(HtmlPageHandler.RequestContext requestContext, Object value) throws IOException {
		MessagingStatistics stats = (MessagingStatistics) value;
		writeStatistics(requestContext, stats);
	}

	private void writeStatistics(HtmlPageHandler.RequestContext requestContext, MessagingStatistics stats) {
		HtmlWriter html = requestContext.html;
		
		html.writeStyle("table {border-spacing:0; border-collapse:collapse;}");
		html.writeStyle("table, th, td {padding:2px; border:1px solid #888; font:12px Verdana; vertical-align:top}");
		html.writeStyle(".request {background-color: #eeeeff}");
		html.writeStyle(".response{background-color: #eeffee}");
		
		html.openTable();
		html.openRow();
		
		for (int i = 0; i < COLUMNS.length; i++) {
			html.openHeader().text(COLUMNS[i]).closeHeader();
		}
		html.closeRow();
		
		// byte arrays are left out of the JSON dump
		ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
	        @Override
	        public final boolean shouldSkipClass(Class<?> aClass) {
	            return aClass.isArray() && aClass.getComponentType().equals(byte.class);
	        }

	        @Override
	        public final boolean shouldSkipField(FieldAttributes fieldAttributes) {
	            return false;
	        }
	    };
	    
	    
		Gson gson = new GsonBuilder()
		.setPrettyPrinting()
		.setExclusionStrategies(exclusionStrategy)
		.create();
					
		for(MessagingStatistics.Entry entry : stats.entries) {
			Message msg = entry.message;
		    // Incoming entries get the "response" style and outgoing ones the "request" style.
		    html.openRow().withClass(entry.incoming ? "response" : "request");
			
			html.cellContent(formatTime(entry.time));
			html.cellContent("" + entry.type.getSimpleName());
			html.cellContent(entry.incoming ? "rcv" : "snd");
			html.cellContent(Integer.valueOf(entry.length));
			html.cellContent(entry.thread.getName());
			
			if (entry.handleThread != null) {
				html.cellContent(entry.handleThread.getName());
				html.cellContent(formatTime(entry.handleBeginTime));
				
				String handleDuration = null;
				// For example, a handle begin of 1000 and an end of 1250 gives formatDuration(250,
				// true); while the end is still 0 the cell stays empty.
				if (entry.handleEndTime > 0) {
					handleDuration = StringUtils.formatDuration(entry.handleEndTime - entry.handleBeginTime, true);
				}
				html.cellContent(handleDuration);
				
			} else {
				// One empty cell spans the three handle columns (thread, begin, duration) so the
				// row keeps its width.
				html.openCell().withColspan(3).closeCell();
			}
			
			if (entry.query != null) {
				
				String queryDuration = null;
				long h = entry.query.getResponseTime();
				// A response time of 0 means no response yet, so the duration cell is written
				// empty.
				if (h > 0) {
					queryDuration = StringUtils.formatDuration(h - entry.query.getRequestTime(), true);
				}
				
				html.cellContent(queryDuration);
				
				
				if (entry.query.getError() != null) {
					html.cellContent(StringUtils.stackTraceToString(entry.query.getError()));
				} else {
					html.openCell().closeCell();
				}
			} else {
				// Spans the query duration and query error columns.
				html.openCell().withColspan(2).closeCell();
			}
			
			HtmlWriter cellWriter = html.openCell();
			String data = gson.toJson(msg);
			// The pre tag keeps the line breaks of the pretty-printed JSON.
			cellWriter
				.startTag("pre")
				.text(data)
				.endTag("pre")
				.closeCell();
			
			html.closeRow();
		}
		
		html.closeTable();
	}

	private String formatTime(long time) {
		synchronized (dateFormat) {
			return dateFormat.format(Long.valueOf(time));
		}
	}
}
