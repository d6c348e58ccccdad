/*
 * Tests parts of lorvario.util.lang: an event bus that reuses one event object, an object pool,
 * observable and synchronized lists, a list indexed through a map, a listener that mirrors one
 * list into another, observable values, and a serializable weak cache. Each test builds its own
 * instances. The listeners record into local lists, so the order and content of callbacks can be
 * compared as strings.
 */
package lorvario.util.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import lorvario.util.lang.arraymap.ObjectHasher;
import lorvario.util.lang.event.Event;
import lorvario.util.lang.event.EventListener;
import lorvario.util.lang.event.impl.EventBus;
import lorvario.util.lang.indexed.MapIndexedList;
import lorvario.util.lang.map.WeakCacheMap;
import lorvario.util.lang.pool.Clearable;
import lorvario.util.lang.pool.impl.ObjectPool;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.ObservableListener;
import lorvario.util.lang.registry.impl.EditableListImpl;
import lorvario.util.lang.registry.impl.SyncListener;
import lorvario.util.lang.registry.impl.SynchronizedSortedList;
import lorvario.util.lang.value.ValueTypes;

import org.junit.Test;

public class LangTest {

	@Test
	public void eventBusDeliversNamedEventsAndRecyclesThem() {
		EventBus bus = new EventBus();
		final List<Event> seen = new ArrayList<Event>();
		final List<String> names = new ArrayList<String>();
		// Registered through prepareClipSet, the listener logs the name, both args and the isNamed
		// check as one string.
		bus.prepareClipSet(new EventListener() {
			@Override
			public void onEvent(Event event) {
				seen.add(event);
				names.add(event.getName() + ":" + event.getArg(0) + "," + event.getArg(1) + ":" + event.isNamed("moved"));
			}
		});
		// printf posts an event named "moved" with args 3 and "up"; the assertion right after
		// shows it was delivered before printf returned.
		bus.printf("moved", 3, "up");
		assertEquals("[moved:3,up:true]", names.toString());
		// the same event object is reused, emptied, for the next notification
		assertNull(seen.get(0).getName());
		bus.printf("stopped", 4, null);
		// The same object is delivered twice, so a listener must copy what it needs instead of
		// keeping the event.
		assertSame(seen.get(0), seen.get(1));
	}

	static final class Slot implements Clearable {
		String content;

		@Override
		public void clear() {
			content = null;
		}
	}

	@Test
	public void poolHandsBackClearedInstancesLastReleasedFirst() {
		ObjectPool<Slot> pool = new ObjectPool<Slot>(new Functions.Supplier<Slot>() {
			@Override
			public Slot get() {
				return new Slot();
			}
		});
		Slot a = pool.acquire();
		Slot b = pool.acquire();
		a.content = "x";
		// Released a then b; acquire hands back b first, so idle instances come back last-in
		// first-out.
		pool.release(a);
		pool.release(b);
		assertEquals(2, pool.getIdleCount());
		assertSame(b, pool.acquire());
		Slot again = pool.acquire();
		assertSame(a, again);
		// The pool called clear on the slot, so the reused instance has lost its old content.
		assertNull(again.content);
		// Both slots are in use again, so the active count is back to 2.
		assertEquals(2, pool.getActiveCount());
	}

	@Test
	public void observableListReportsAddsAndRemovesWithIndices() {
		EditableListImpl<String> list = new EditableListImpl<String>();
		final List<String> log = new ArrayList<String>();
		list.add("a");
		list.addListener(new ObservableListener.ListenerAdapter<String>() {
			@Override
			public void onAdded(ObservableList<String> registry, String element, int index) {
				log.add("+" + element + index);
			}

			@Override
			public void onRemoved(ObservableList<String> registry, String element, int index) {
				log.add("-" + element + index);
			}
		}, true);
		list.add("b");
		// Inserting at 0 shifts a to index 1, so its removal is reported as -a1.
		list.insert("c", 0);
		list.remove("a");
		assertEquals("[+a0, +b1, +c0, -a1]", log.toString());
		assertEquals("[c, b]", list.toList().toString());
		// next gives the element that follows c in list order.
		assertEquals("b", list.next("c"));
	}

	@Test
	public void observableListRemovesOnlyWhatIsThere() {
		EditableListImpl<String> list = new EditableListImpl<String>();
		// With duplicates allowed, a sits at indices 0 and 2.
		list.setAllowDuplicates(true);
		list.add("a");
		list.add("b");
		list.add("a");
		final List<String> log = new ArrayList<String>();
		list.addListener(new ObservableListener.ListenerAdapter<String>() {
			@Override
			public void onRemoved(ObservableList<String> registry, String element, int index) {
				log.add("-" + element + index);
			}
		});
		// Removing an element that is not there returns false and notifies no one.
		assertFalse(list.remove("z"));
		// removeAt works by position, so only the second a goes, reported with index 2.
		list.removeAt(2);
		assertEquals("[a, b]", list.toList().toString());
		assertEquals("[-a2]", log.toString());
	}

	@Test
	public void synchronizedListClearsOnlyAfterAnIterationEnds() throws Exception {
		final SynchronizedSortedList<String> list = new SynchronizedSortedList<String>();
		list.add("a");
		final CountDownLatch inside = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		// The reader blocks inside the forEach callback until release is counted down, holding the
		// iteration open.
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				list.forEach(new Functions.Consumer<String>() {
					@Override
					public void accept(String element) {
						inside.countDown();
						try {
							release.await();
						}
						catch (InterruptedException e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		});
		reader.start();
		// Waits until the reader is inside the iteration before the clearer starts.
		inside.await();
		Thread clearer = new Thread(new Runnable() {
			@Override
			public void run() {
				list.clear();
			}
		});
		clearer.start();
		// Allows half a second for clear; a clearer still alive after that was held back by the
		// open iteration.
		clearer.join(500);
		boolean clearedDuringIteration = !clearer.isAlive();
		// Letting the reader finish must then let clear run, so the list ends empty.
		release.countDown();
		reader.join();
		clearer.join();
		assertFalse(clearedDuringIteration);
		assertTrue(list.isEmpty());
	}

	static final class Part {
		final String name;

		Part(String name) {
			this.name = name;
		}
	}

	@Test
	public void mapIndexedListGivesEqualItemsOneIndex() {
		// The comparator on names decides equality, while the hasher uses the name length, so
		// wheel and mount share hash 5 and must still get different indices.
		MapIndexedList<Part> parts = new MapIndexedList<Part>(new Comparator<Part>() {
			@Override
			public int compare(Part a, Part b) {
				return a.name.compareTo(b.name);
			}
		}, new ObjectHasher() {
			@Override
			public int hash(Object part) {
				return ((Part) part).name.length();
			}
		});
		// addIfAbsent returns the index of the new item or of an equal one already there: the
		// second wheel gets 0 again, and axle takes the next free index, 2.
		assertEquals(0, parts.addIfAbsent(new Part("wheel")));
		assertEquals(1, parts.addIfAbsent(new Part("mount")));
		assertEquals(0, parts.addIfAbsent(new Part("wheel")));
		assertEquals(2, parts.addIfAbsent(new Part("axle")));
		assertEquals("mount", parts.getAt(1).name);
		parts.clear();
		// After clear, indices start from 0 again.
		assertEquals(0, parts.addIfAbsent(new Part("axle")));
	}

	@Test
	public void syncListenerMirrorsLaterChangesOfItsSource() {
		EditableListImpl<Integer> source = new EditableListImpl<Integer>();
		source.add(1);
		EditableListImpl<String> target = new EditableListImpl<String>();
		// Changes to source after this point are mirrored into target, each element mapped through
		// the function, so 3 becomes "#3".
		new SyncListener<Integer, String>(source, target, new Functions.Function<String, Integer>() {
			@Override
			public String apply(Integer i) {
				return "#" + i;
			}
		});
		source.add(2);
		source.insert(3, 0);
		source.remove(1);
		// The insert at 0 keeps #3 first, and removing 1 leaves [#3, #2].
		assertEquals("[#3, #2]", target.toList().toString());
	}

	@Test
	public void valueTypesPublishEachChangeToListeners() {
		ValueTypes.IntegerValue value = new ValueTypes.IntegerValue(5);
		final List<String> changes = new ArrayList<String>();
		value.getListeners().add(new ObservableValue.ChangeListener.ChangeAdapter<Object>() {
			@Override
			public void onChanged(ObservableValue<Object> observable, Object newValue, Object oldValue) {
				changes.add(oldValue + "->" + newValue);
			}
		});
		// add returns the new value, 5 + 3 = 8, and publishes 5->8; setValue(1) then publishes
		// 8->1.
		assertEquals(8, value.add(3));
		value.setValue(1);
		assertEquals(1, value.getInt());
		assertEquals("[5->8, 8->1]", changes.toString());
	}

	@Test
	public void weakCacheMapSerializesTheValuesItStillHolds() throws Exception {
		WeakCacheMap<String, String> cache = new WeakCacheMap<String, String>();
		// new String gives a distinct instance that this local keeps strongly reachable while the
		// cache holds it.
		String value = new String("wheel");
		cache.put("part", value);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		// the value goes along in the same stream, so the copy's weak entry stays reachable
		out.writeObject(new Object[] { value, cache });
		out.close();
		Object[] copy = (Object[]) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// Java serialization writes a shared reference once per stream, so the cached value read
		// back is the very object in copy[0].
		assertSame(copy[0], ((WeakCacheMap<?, ?>) copy[1]).get("part"));
	}
}
