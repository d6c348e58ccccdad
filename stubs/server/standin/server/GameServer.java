// Stand-in for the game server: serves the protocol's Processors over HTTP on 127.0.0.1 with in-memory state, and the more-games offers file.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telrilin.bikes.model.challenges.ChallengeDifficulty;
import com.telrilin.dragracing.backup.TBackupService;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesRaceService;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceRaceService;
import com.telrilin.drbikes.server.protocol.face2face.TEloRatingService;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceRaceService;
import com.telrilin.drbikes.server.protocol.resources.TGameResourcesService;
import com.telrilin.drbikes.server.protocol.resources.TGoldPurchase;
import com.telrilin.drbikes.server.protocol.ridersBattle.TRidersBattleRaceService;
import com.telrilin.drbikes.server.protocol.sync.TSyncService;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentRatingService;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentService;
import com.telrilin.drbikes.server.protocol.user.TFriendsService;
import com.telrilin.drbikes.server.protocol.user.TUsersService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

/**
 * The game server on 127.0.0.1: one path per service, as the game's ApiClient names them, each
 * running the generated Processor over a request body in the compact protocol. Requests are served
 * one at a time, so the state needs no locking. Start: java standin.server.GameServer [port]
 * (port 0 or none picks a free one); it prints its base URL, which the game takes from the system
 * property bikes.server.url.
 */
public final class GameServer {
    private final HttpServer http;

    public GameServer(int port, List<TGoldPurchase> goldPrices) throws IOException {
        Accounts accounts = new Accounts(goldPrices);
        Races races = new Races(accounts);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serve("users/", new TUsersService.Processor<>(accounts.users));
        serve("sync/", new TSyncService.Processor<>(accounts.sync));
        serve("resources/", new TGameResourcesService.Processor<>(accounts.resources));
        serve("backup/", new TBackupService.Processor<>(accounts.backup));
        serve("faceToFace/", new TFaceToFaceRaceService.Processor<>(races.faceToFace));
        serve("rating/", new TEloRatingService.Processor<>(races.rating));
        serve("ridersBattle/", new TRidersBattleRaceService.Processor<>(races.ridersBattle));
        serve("betAndRace/", new TBetAndRaceRaceService.Processor<>(races.betAndRace));
        serve("bestRaces/", new TBestRacesRaceService.Processor<>(races.bestRaces));
        serve("friends/", new TFriendsService.Processor<>(races.friends));
        serve("tournament/", new TTournamentService.Processor<>(races.tournament));
        serve("tournamentRating/", new TTournamentRatingService.Processor<>(races.tournamentRating));
        http.createContext("/more-games/", GameServer::offers);
        http.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(String path, final TProcessor processor) {
        http.createContext("/" + path, exchange -> answer(processor, exchange));
    }

    private static void answer(TProcessor processor, HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        TMemoryBuffer reply = new TMemoryBuffer(1024);
        try {
            processor.process(new TCompactProtocol(new TMemoryInputTransport(body)), new TCompactProtocol(reply));
        } catch (TException | RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Arrays.copyOf(reply.getArray(), reply.length());
        exchange.getResponseHeaders().set("Content-Type", "application/x-thrift");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The more-games offers as MoreGamesOffers fetches them: each file of stubs/server/more-games by
     * its name (78.bin, the offers), and version.bin, a checksum of those files that changes with them.
     */
    private static void offers(HttpExchange exchange) throws IOException {
        File folder = new File("stubs/server/more-games");
        File file = new File(folder, exchange.getRequestURI().getPath().substring("/more-games/".length()));
        byte[] bytes = null;
        if (file.getName().equals("version.bin")) {
            CRC32 crc = new CRC32();
            for (File each : folder.listFiles()) {
                crc.update(Files.readAllBytes(each.toPath()));
            }
            bytes = Long.toHexString(crc.getValue()).getBytes(StandardCharsets.UTF_8);
        } else if (file.getParentFile().equals(folder) && file.isFile()) {
            bytes = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    /**
     * The gold prices the game's own code names for what it buys through the server: each
     * challenge difficulty's reload and add packs, at the gold the challenges show for them.
     */
    public static List<TGoldPurchase> gamePrices() {
        List<TGoldPurchase> prices = new ArrayList<TGoldPurchase>();
        for (ChallengeDifficulty difficulty : ChallengeDifficulty.values()) {
            prices.add(Accounts.put(new TGoldPurchase(), 1, difficulty.reload.getValue(), 2, difficulty.reload.name(), 3, difficulty.reloadChallenge.amount.getValue()));
            prices.add(Accounts.put(new TGoldPurchase(), 1, difficulty.add.getValue(), 2, difficulty.add.name(), 3, difficulty.addChallenge.amount.getValue()));
        }
        return prices;
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, gamePrices());
        System.out.println("game server stand-in at " + server.getUrl());
    }
}
