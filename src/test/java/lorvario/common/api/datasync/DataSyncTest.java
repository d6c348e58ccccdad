/*
 * ServerDataWriter.create registers an object graph, wrap turns it into an EncodedHolder, and
 * toBytes gives a full snapshot that ClientDataReader.fromBytes rebuilds as a separate graph.
 * After edits on the server, encode gives only the changes, which setBytes applies to the same
 * client entry, and encode returns null once nothing has changed. The second test removes a car
 * and adds it back after create, then checks that a new client still gets its full state.
 */
package lorvario.common.api.datasync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import lorvario.common.api.datasync.encoding.EncodedHolder;
import lorvario.common.api.datasync.encoding.TypedData;
import lorvario.common.api.datasync.impl.client.ClientDataReader;
import lorvario.common.api.datasync.impl.server.ServerDataWriter;
import lorvario.common.api.datasync.store.DataEntry;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.impl.EditableListImpl;

import org.junit.Test;

/**
 * A server object graph sent to a client as a snapshot, then kept in step by change records.
 */
public class DataSyncTest {

	public static class Engine {
		public int power = 300;
	}

	public static class Car {
		public String name = "jeep";
		public Engine engine = new Engine();
		/**
		 * status and tags are the members edited after the snapshot; name and power are only
		 * checked in the snapshot copy.
		 */
		public final MutableValue<String> status = new MutableValue.ValueBase<String>("idle");
		public final EditableObservableList<String> tags = new EditableListImpl<String>();
	}

	@Test
	public void clientFollowsSnapshotAndChanges() {
		ServerDataWriter server = new ServerDataWriter();
		Car car = new Car();
		car.tags.add("red");
		EncodedHolder<Car> state = server.wrap(server.create(Car.class, car));

		ClientDataReader client = new ClientDataReader();
		DataEntry<Car> entry = client.fromBytes(Car.class, server.toBytes(state));
		Car copy = entry.getValue();
		assertNotSame(car, copy);
		assertEquals("jeep", copy.name);
		assertEquals(300, copy.engine.power);
		assertEquals("idle", copy.status.getValue());
		assertEquals("[red]", copy.tags.toList().toString());

		car.status.setValue("busy");
		car.tags.add("fast");
		car.tags.remove("red");
		// The status change and the tag add and remove travel in one batch, so the client ends at
		// the final state [fast].
		client.setBytes(entry, server.encode(state));
		assertEquals("busy", copy.status.getValue());
		assertEquals("[fast]", copy.tags.toList().toString());

		// nothing changed since the last encode
		assertNull(server.encode(state));
	}

	public static class Garage {
		public final EditableObservableList<Car> cars = new EditableListImpl<Car>();
	}

	@Test
	public void carPutBackIntoTheGarageReachesANewClient() {
		ServerDataWriter server = new ServerDataWriter();
		Garage garage = new Garage();
		Car car = new Car();
		car.tags.add("red");
		garage.cars.add(car);
		TypedData<Garage> data = server.create(Garage.class, garage);
		// The car is removed and added back after create, so the snapshot must still carry its
		// status and tags.
		garage.cars.remove(car);
		garage.cars.add(car);

		Garage copy = new ClientDataReader().fromBytes(Garage.class, server.toBytes(server.wrap(data))).getValue();
		Car carCopy = copy.cars.toList().get(0);
		assertEquals("idle", carCopy.status.getValue());
		assertEquals("[red]", carCopy.tags.toList().toString());
	}
}
