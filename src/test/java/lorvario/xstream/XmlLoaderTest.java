/*
 * Checks XmlSerializer's XML-to-bean loading, IOApiImpl reading a JSON file by a named format, and
 * the callbacks of XmlReader. Aliases map short element names to classes, and properties come
 * either as attributes or as child elements. An unknown property fails the load with a message
 * that gives the position. Several top-level objects come back as a List.
 */
package lorvario.xstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lorvario.common.api.io.impl.IOApiImpl;
import lorvario.common.api.io.impl.XmlSerializer;
import lorvario.util.xml.ElementInfo;
import lorvario.util.xml.XmlReader;

import org.junit.Test;

/**
 * XML reading and the XML-to-bean loader.
 */
public class XmlLoaderTest {

	public static class Car {
		public String name;
		public int wheels;
		/**
		 * A Boolean, not a boolean, so a property the XML leaves out stays null instead of false.
		 */
		public Boolean electric;
	}

	public static class Garage {
		public String owner;
		public ArrayList<Car> cars;
	}

	private static <T> T load(Class<T> type, String xml) throws IOException {
		// The document is encoded as UTF-8 bytes, as a file on disk would be.
		return new XmlSerializer().deserialize(type, new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void loadsObjectGraphWithAliasesAttributesAndLists() throws IOException {
		// The jeep sets its properties as attributes and the trike as child elements; both forms
		// are expected to fill the same fields.
		Garage garage = load(Garage.class,
				"<x:xstream xmlns:x='http://lorvario.eu/schema/xstream'>"
				+ "<x:alias name='garage' class='lorvario.xstream.XmlLoaderTest$Garage'/>"
				+ "<x:alias name='car' class='lorvario.xstream.XmlLoaderTest$Car'/>"
				+ "<garage owner='Ann'><cars>"
				+ "<car name='jeep' wheels='4'/>"
				+ "<car><name>trike</name><wheels>3</wheels><electric>true</electric></car>"
				+ "</cars></garage></x:xstream>");

		assertEquals("Ann", garage.owner);
		assertEquals(2, garage.cars.size());
		assertEquals("jeep", garage.cars.get(0).name);
		assertEquals(4, garage.cars.get(0).wheels);
		assertNull(garage.cars.get(0).electric);
		assertEquals("trike", garage.cars.get(1).name);
		assertEquals(3, garage.cars.get(1).wheels);
		assertEquals(Boolean.TRUE, garage.cars.get(1).electric);
	}

	@Test
	public void severalTopLevelObjectsComeBackAsList() throws IOException {
		// Without an alias, the element name is the class's binary name with '_' in place of '$'.
		// Two top-level objects make the result a List.
		List<Object> cars = load(List.class,
				"<x:xstream xmlns:x='http://lorvario.eu/schema/xstream'>"
				+ "<lorvario.xstream.XmlLoaderTest_Car name='a'/>"
				+ "<lorvario.xstream.XmlLoaderTest_Car name='b'/>"
				+ "</x:xstream>");
		assertEquals(2, cars.size());
		assertEquals("b", ((Car) cars.get(1)).name);
	}

	@Test
	public void unknownPropertyFailsTheLoad() throws IOException {
		try {
			load(Car.class, "<lorvario.xstream.XmlLoaderTest_Car\ncolour='red'/>");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Document parse failed, line=2, column=15", e.getMessage());
		}
	}

	@Test
	public void ioApiReadsAResourceInTheFormatItIsGiven() throws IOException {
		File json = File.createTempFile("car", ".json");
		json.deleteOnExit();
		Files.write(json.toPath(), "{\"name\":\"jeep\",\"wheels\":4}".getBytes("UTF-8"));
		IOApiImpl io = new IOApiImpl();
		io.stop();
		// The format is named explicitly as "json", so the file is read as JSON.
		assertEquals(4, io.read(Car.class, json.getPath(), "json").wheels);
	}

	@Test
	public void readerReportsElementsWithTheirTextAndAttributes() throws IOException {
		final List<String> seen = new ArrayList<String>();
		new XmlReader() {
			@Override
			public void onElementEnd(ElementInfo element) {
				// getAttribute gives null when the element has no such attribute.
				seen.add(element.getName() + "[" + element.getAttribute("id") + "]=" + element.getContent());
			}
		}.parseStream(new ByteArrayInputStream("<a id='1'><b>x &amp; y</b><c/>tail</a>".getBytes("UTF-8")));
		// Elements are reported at their end tags, so children come before their parent. &amp; is
		// decoded, the empty c has null content, and a's content is only the text directly inside
		// it, "tail".
		assertEquals("[b[null]=x & y, c[null]=null, a[1]=tail]", seen.toString());
	}
}
