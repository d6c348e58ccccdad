/*
 * Checks how truck definitions are read, fetched, saved and replayed. A hand-built little-endian
 * CarData buffer is parsed into TruckInfo records and raced. A loopback HTTP server feeds
 * RemoteTruckSource and CachingTruckSource, and a serializer writes to a stream that fails after
 * 1000 bytes. One test drives a truck through the simulation, stores it and its action buffer
 * through private BaseGameStorable methods, and hands the bytes to GameValidator. The remote tests
 * reach their server through the trucks.storage.url system property and always clear it in
 * finally, so later tests do not see it.
 */
package com.telrilin.dragracingtrucks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.telrilin.dragracingtrucks.api.components.RaceAction;
import com.telrilin.dragracingtrucks.api.components.RaceActionBuffer;
import com.telrilin.dragracingtrucks.game.DefaultUpgradeEffect;
import com.telrilin.dragracingtrucks.game.FrameListener;
import com.telrilin.dragracingtrucks.game.Truck;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lorvario.util.lang.value.ProtectedInt;
import lorvario.util.math.Point2I;

import org.junit.Test;

/**
 * The truck data files, the truck list from the storage server, and the check of a saved race.
 */
public class TruckDataTest {

    /**
     * Builds a fresh truck on each call, so tests that mutate or collect it (38 copies in the
     * full-disk test) never share state.
     */
    private static TruckInfo truckInfo() {
        TruckInfo info = new TruckInfo();
        info.truckName = "pickup";
        info.displayName = "Pickup";
        info.price = new ProtectedInt(10000);
        info.weight = new ProtectedInt(2000);
        info.defaultTruckLevel = 1;
        info.primaryDrive = 3.5f;
        info.defaultTransmisionValues = new float[]{3.0f, 2.0f, 1.4f, 1.0f};
        // Three curve points as Point2I pairs; the CarData test reads x as the curve's rpm.
        info.powerCurve = new Point2I[]{new Point2I(1000, 300), new Point2I(3000, 400), new Point2I(6000, 350)};
        info.tiresEfficiency = 1f;
        info.wheelDiameter = 0.7f;
        // Wheel length is the circumference of the 0.7 diameter wheel, 0.7 × 3.1415927 ≈ 2.199.
        info.wheelLength = 0.7f * 3.1415927f;
        info.dragCoefficient = 1f;
        info.gearSwitchDelay = 200;
        return info;
    }

    /**
     * getDeclaredMethod finds only methods declared on exactly this class, private ones included,
     * so the declaring class must be passed rather than a subclass. Pass null as target for static
     * methods. Anything the invoked method throws comes back wrapped in InvocationTargetException.
     */
    private static Object call(Object target, Class<?> type, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = type.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    /** One CarData record in its little-endian layout. */
    private static void writeCarData(ByteBuffer b, String name, int[] upgradeLevels) {
        // Strings, ints and floats are written in the fixed order the reader expects, so every
        // record must be written whole for the following record to line up.
        writeString(b, "Old pickup");
        writeString(b, name);
        b.putInt(9000).putInt(1).putInt(4).putInt(1800).putFloat(3.2f);
        b.putInt(4).putFloat(3.0f).putFloat(2.0f).putFloat(1.4f).putFloat(1.0f);
        b.putInt(2).putInt(1000).putInt(300).putInt(6000).putInt(350);
        b.putFloat(1f).putFloat(1f).putFloat(0.7f).putFloat(0.4f).putFloat(2.5f);
        // Eight ints with the values 0 to 7.
        for (int i = 0; i < 8; i++) b.putInt(i);
        for (int i = 0; i < 6; i++) b.putFloat(0.8f);
        // Exactly six levels are expected here, matching the new int[6] and six-element arrays the
        // test passes; entry 0 is the level the test raises to 6.
        for (int level : upgradeLevels) b.putInt(level);
        writeString(b, "");
        writeString(b, "");
        writeString(b, "");
        b.putInt(5).putInt(6).putFloat(0).putFloat(0).putFloat(0);
        writeString(b, "label");
        writeString(b, "info");
        b.putFloat(2.5f).putFloat(0);
        b.putInt(0);
        for (int i = 0; i < 6; i++) b.putInt(0);
    }

    private static void writeString(ByteBuffer b, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_16LE);
        // The length prefix is the UTF-16LE byte count, not the char count, written high byte
        // first, one byte at a time, so it ignores the buffer's little-endian order. "label" is 10
        // bytes, giving 0x00 0x0A and then the 10 bytes.
        b.put((byte) (bytes.length >> 8)).put((byte) bytes.length).put(bytes);
    }

    @Test
    public void carDataIsReadIntoTheTruckFieldsAndRaces() {
        ByteBuffer b = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        // Record count at the head of the file: two CarData records follow.
        b.putInt(2);
        writeCarData(b, "first", new int[6]);
        writeCarData(b, "second", new int[]{6, 0, 0, 0, 0, 0});

        List<TruckInfo> trucks = new ArrayList<TruckInfo>();
        // The stream stops at b.position(), so the unused zero tail of the 1024-byte buffer is
        // never read as data.
        assertTrue(new CarDataSerializer().read(new java.io.ByteArrayInputStream(b.array(), 0, b.position()), trucks));
        assertEquals(2, trucks.size());
        CarData second = (CarData) trucks.get(1);
        // The id is the record's index in the file: the second record gets 1.
        assertEquals(1, second.id);
        assertEquals("second", second.truckName);
        assertEquals(9000, second.price.measure());
        assertEquals(1800, second.weight.measure());
        assertEquals(3.2f, second.primaryDrive, 0f);
        assertEquals(1.4f, second.defaultTransmisionValues[2], 0f);
        // Drag is the product of the two stored floats 0.4 and 2.5, that is 1.0; the tolerance
        // covers float rounding.
        assertEquals(0.4f * 2.5f, second.dragCoefficient, 1e-6f);
        // tier 1 and a stored delay of 0 give the tier default
        assertEquals(250, second.gearSwitchDelay);
        // level 6 of upgrade 0 raises the curve's rpm by 10%
        assertEquals(6000, trucks.get(0).powerCurve[1].x);
        // 6000 × 1.10 = 6600 with upgrade 0 at level 6, against the unchanged 6000 of the first
        // record whose levels are all zero.
        assertEquals(6600, second.powerCurve[1].x);
        assertEquals("info", second.info.name);

        // The parsed record must also load into the simulation and finish 400; the time bound is
        // only a sanity range.
        Truck truck = new Truck();
        truck.load(second);
        truck.startRace(false);
        int time = truck.runToDistance(400);
        assertTrue("time " + time, time > 0 && time < 120000);
    }

    @Test
    public void remoteTruckListReloadsOnlyWhenItsVersionChanges() throws Exception {
        final byte[] data = oneTruckList();
        // A one-element array, because the handler lambda cannot assign a captured local but can
        // change an array slot.
        final int[] dataRequests = {0};

        // Port 0 lets the system pick a free port, read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/drtrucks/car_settings.bin", exchange -> {
            dataRequests[0]++;
            reply(exchange, data);
        });
        // The version file answers the same "7" on every request.
        server.createContext("/drtrucks/car_settings.version.bin", exchange -> reply(exchange, "7\n".getBytes(StandardCharsets.UTF_8)));
        server.start();
        System.setProperty("trucks.storage.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/drtrucks/");
        try {
            RemoteTruckSource source = new RemoteTruckSource();
            List<TruckInfo> trucks = source.getTruckInfos();
            assertEquals(1, trucks.size());
            assertEquals("pickup", trucks.get(0).truckName);
            // the first version seen differs from none, so the list is read again
            assertEquals(1, source.getTruckInfos().size());
            // The third call sees version 7 again and returns null instead of a list, and only the
            // first two calls fetched the data file.
            assertNull(source.getTruckInfos());
            assertEquals(2, dataRequests[0]);
            // the caching source reads the list once and keeps it for its time to live
            CachingTruckSource cached = new CachingTruckSource();
            List<TruckInfo> kept = cached.getTruckInfos();
            assertEquals("pickup", kept.get(0).truckName);
            // The same list instance comes back, and the data file was fetched just once more, for
            // a total of 3.
            assertSame(kept, cached.getTruckInfos());
            assertEquals(3, dataRequests[0]);
        } finally {
            System.clearProperty("trucks.storage.url");
            server.stop(0);
        }
    }

    @Test
    public void remoteTruckListIsReadAgainWhileItsVersionFileIsEmpty() throws Exception {
        final byte[] data = oneTruckList();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/drtrucks/car_settings.bin", exchange -> reply(exchange, data));
        server.createContext("/drtrucks/car_settings.version.bin", exchange -> reply(exchange, new byte[0]));
        server.start();
        System.setProperty("trucks.storage.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/drtrucks/");
        try {
            // An empty version file never matches a stored version, so each of the three calls
            // reads the list again instead of returning null.
            RemoteTruckSource source = new RemoteTruckSource();
            for (int i = 0; i < 3; i++) {
                assertEquals(1, source.getTruckInfos().size());
            }
        } finally {
            System.clearProperty("trucks.storage.url");
            server.stop(0);
        }
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws IOException {
        // The exact body length is announced up front, and closing the body stream completes the
        // exchange.
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    @Test
    public void savedRaceIsAcceptedOnlyWithItsOwnTime() throws Exception {
        TruckInfo info = truckInfo();
        List<TruckInfo> trucks = Collections.singletonList(info);
        RaceActionBuffer race = new RaceActionBuffer();
        // This value is later passed to the truck's setSpeed before the run.
        race.setPosition(1500);
        race.addAction(new RaceAction(RaceAction.RaceActionsTypes.ACTION_TYPE_SHIFT_UP, 1200));
        race.addAction(new RaceAction(RaceAction.RaceActionsTypes.ACTION_TYPE_SHIFT_UP, 3000));

        // the race as driven
        Truck driven = new Truck();
        driven.load(info);
        // A final drive of 3.8 differs from the 3.5 primaryDrive of truckInfo(), so the saved
        // truck is not just the list entry.
        driven.setFinalDrive(3.8f);
        driven.startRace(false);
        driven.setSpeed(race.getPosition());
        // A copy, so whatever processActions does to its list leaves the buffer that is saved
        // below as built.
        ArrayList<RaceAction> pending = new ArrayList<RaceAction>(race.getActions());
        RaceActionProcessor processor = new RaceActionProcessor(new DefaultUpgradeEffect());
        // Fixed steps of 4 until distance 400; the elapsed time after the last step is the claim
        // checked below.
        while (driven.getDistance() < 400) {
            processor.processActions(driven, pending);
            driven.stepSimulation(4, 400);
        }
        int time = driven.getElapsedTime();

        // lorvario's enum checker writes its file in the working directory; cm's twin keeps a file
        // of its own format under the same name there (SaveFileTest).
        new java.io.File("EnumModificationAssertHelper.bin").delete();
        BaseGameStorable save = new BaseGameStorable();
        // saveTruck, saveRaceData and serialize are private, so they are reached through call().
        call(save, BaseGameStorable.class, "saveTruck", new Class<?>[]{Truck.class}, driven);
        call(save, BaseGameStorable.class, "saveRaceData", new Class<?>[]{RaceActionBuffer.class}, race);
        byte[] snapshot = (byte[]) call(save, BaseGameStorable.class, "serialize", new Class<?>[0]);

        Class<?>[] types = {byte[].class, int.class, int.class, int.class, List.class, FrameListener.class};
        // The arguments are the snapshot, the claimed time, 0, the 400 distance, the truck list
        // and no frame listener; the exact driven time is accepted.
        assertEquals(Boolean.TRUE, call(null, GameValidator.class, "validateBytes", types, snapshot, time, 0, 400, trucks, null));
        try {
            call(null, GameValidator.class, "validateBytes", types, snapshot, time - 100, 0, 400, trucks, null);
            fail("a claimed time that the replay does not give is accepted");
        } catch (InvocationTargetException e) {
            // assertSame holds because the validator throws the one exception instance kept on its
            // Error constant.
            assertSame(GameValidator.Error.TRUCK_INCORRECT_TIME.exception, e.getCause());
        }
    }

    @Test
    public void truckListWriteCutShortByAFullDiskFails() {
        List<TruckInfo> trucks = new ArrayList<TruckInfo>();
        // 38 copies make a list longer than the 1000 bytes the stream accepts, so the write cannot
        // finish.
        for (int i = 0; i < 38; i++) {
            trucks.add(truckInfo());
        }
        // the disk takes the first 1000 bytes, then is full
        OutputStream disk = new OutputStream() {
            private int written;

            @Override
            public void write(int b) throws IOException {
                // Counts every byte and throws from byte 1001 on.
                if (++written > 1000) {
                    throw new IOException("No space left on device");
                }
            }
        };
        try {
            new TruckInfoSerializer().write(disk, trucks);
            fail("a truck list cut short is written as if whole");
        } catch (RuntimeException e) {
            // The serializer must rethrow the IOException as the cause of a RuntimeException
            // rather than swallow it.
            assertEquals("No space left on device", e.getCause().getMessage());
        }
    }

    /** The remote list file: one truck in the first of its seven groups. */
    private static byte[] oneTruckList() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The count of trucks in the first group.
        out.writeByte(1);
        truckInfo().save(out, null);
        // Zero counts for the six remaining groups.
        for (int i = 0; i < 6; i++) out.writeByte(0);
        return bytes.toByteArray();
    }
}
