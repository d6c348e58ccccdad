/*
 * Records each message passed to sendTyped (as incoming) or sendTypedAsync (as outgoing) as an
 * Entry keyed by the message object, and keeps a running count and total length for each
 * direction. Later calls to send, sendAsync and execute look up that same Entry by message and
 * stamp the handling thread, the handle begin and end times, and the query. Those calls therefore
 * expect the message to have been recorded first. The counters and the registry are changed only
 * while holding the lock on entries.
 */
package lorvario.util.messaging.impl.debug;

import java.util.List;

import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.Identifiable;
import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.registry.KeyedRegistry;
import lorvario.util.lang.registry.impl.KeyedRegistryImpl;
import lorvario.util.messaging.Message;
import lorvario.util.messaging.MessageBus;
import lorvario.util.messaging.Query;

public final class MessagingStatistics extends LoggingBase implements MessageBus {
    /**
     * Incremented only inside recordMessage, under the lock on entries.
     */
    int incomingCount;
    int incomingLength;
    int outgoingCount;
    int outgoingLength;
    /**
     * Keyed by Entry.getId, which is the message object itself, so findEntry can find the entry
     * from the message alone.
     */
    KeyedRegistry<Entry, Message> entries = new KeyedRegistryImpl<>();

    /**
     * Timeline of one message: when it was recorded, when its handling began and ended, and the
     * query answering it; all times are epoch milliseconds.
     */
    public class Entry extends AbstractEntity implements Identifiable<Message> {
		private static final long serialVersionUID = -2372399821688100325L;
		
		public Message message;
        public Class<? extends Message> type;
        public int length;
        public boolean incoming;
        public long time;
        /**
         * Stays 0 until send stamps it; handleEndTime likewise stays 0 until sendAsync, and the
         * HTML writer treats 0 as "not yet".
         */
        public long handleBeginTime;
        public long handleEndTime;
        public Thread thread;
        public Thread handleThread;
        public Query query;

        @Override
        public final Message getId() {
            return message;
        }

        private Message getMessage() {
            return message;
        }
    }

    private <T extends Message> void recordMessage(boolean incoming, Class<T> type, T message, int length) {
        synchronized (entries) {
            if (incoming) {
                incomingCount++;
                incomingLength += length;
            } else {
                outgoingCount++;
                outgoingLength += length;
            }
        }
        // The entry is filled outside the lock; only the counter update and the registry insert
        // need it.
        Entry entry = new Entry();
        entry.incoming = incoming;
        entry.time = System.currentTimeMillis();
        entry.length = length;
        entry.type = type;
        entry.message = message;
        entry.thread = Thread.currentThread();
        synchronized (entries) {
            entries.add(entry);
        }
    }

    @Override
    public final <T extends Message> void sendTyped(Class<T> type, T message, int length) {
        recordMessage(true, type, message, length);
    }

    @Override
    public final <T extends Message> void sendTypedAsync(Class<T> type, T message, int length) {
        recordMessage(false, type, message, length);
    }

    private List<Entry> getEntries() {
        return entries.toList();
    }

    private int getIncomingCount() {
        return incomingCount;
    }

    private int getIncomingLength() {
        return incomingLength;
    }

    private int getOutgoingCount() {
        return outgoingCount;
    }

    private int getOutgoingLength() {
        return outgoingLength;
    }

    @Override
    public final void flush() {
        // nop
    }

    @Override
    public final void execute(Query query) {
        // Attaches the query to the entry recorded for its request message.
        findEntry(query.getRequest()).query = query;
    }

    @Override
    public final <T extends Message> void send(T message) {
        Entry entry = findEntry(message);
        // Marks which thread handled the message and when handling began.
        entry.handleThread = Thread.currentThread();
        entry.handleBeginTime = System.currentTimeMillis();
    }

    @Override
    public final <T extends Message> void sendAsync(T message) {
        findEntry(message).handleEndTime = System.currentTimeMillis();
    }
    
	/**
	 * Lookups share the lock with recordMessage so a registry insert and a lookup never run at the
	 * same time.
	 */
	private Entry findEntry(Message message) {
		synchronized (entries) {
			return entries.get(message);
		}
	}
    

}
