/*
 * Stand-in for the timing feed that the app reads (http://www.timing-feed.example and each
 * circuit's WebSocket feeds), which can't be had here. One program, three parts:
 *  - HTTP: serves the files of a folder (/data/app/version, /data/app/cyvonex.db, the result
 *    databases under each circuit's dataurl); the app reaches it through the JVM's proxy setting.
 *  - live feed (port1, /get): replays a session file, from its first client's connection on, and
 *    sends what LiveViewHelper reads.
 *  - personal feed (port2): the laps of the car whose number a client sends, again after each lap.
 * Start: java ... timingfeed.TimingFeed FOLDER SESSION_FILE [HTTP_PORT [SPEED]] (see README.md).
 */
package timingfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TimingFeed {
    public static final int HTTP_PORT = 8100;
    public static final int LIVE_PORT = 8101;
    public static final int PERSONAL_PORT = 8102;

    /** One car of the session and everything computed from its passings. */
    static class Car {
        String carno, raceClass, driverE, driverJ, teamE, teamJ, tire;
        int startPos, laps, lastPoint, pitCount, bestLap, speedBestLap;
        double lapStart, lastPass, total, last, best, speed, speedBest;
        double[] sec = new double[5], secBest = new double[5];
        int[] secBestLap = new int[5];
        String lastFlag = "0", speedFlag = "0", status = "";
        String[] secFlag = {"0", "0", "0", "0", "0"};
        boolean pitInLap;
        double[] lapSec = new double[5];
        List<Json> lapRows = new ArrayList<Json>();
    }

    /** A JSON object of texts and lists of objects, written out by toString. */
    static class Json extends LinkedHashMap<String, Object> {
        Json with(String key, Object value) {
            put(key, value);
            return this;
        }

        @Override
        public String toString() {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<String, Object> entry : entrySet()) {
                if (out.length() > 1) out.append(',');
                out.append(quote(entry.getKey())).append(':');
                if (entry.getValue() instanceof List) {
                    List<?> list = (List<?>) entry.getValue();
                    out.append('[');
                    for (int i = 0; i < list.size(); i++) out.append(i > 0 ? "," : "").append(list.get(i));
                    out.append(']');
                } else {
                    out.append(quote((String) entry.getValue()));
                }
            }
            return out.append('}').toString();
        }

        private static String quote(String text) {
            StringBuilder out = new StringBuilder("\"");
            for (char c : text.toCharArray()) {
                if (c == '"' || c == '\\') out.append('\\').append(c);
                else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                else out.append(c);
            }
            return out.append('"').toString();
        }
    }

    /** One timed line of the session file. */
    static class Event {
        double time;
        String[] fields;
    }

    private final String type, nameE, nameJ;
    private final int totalLaps;
    private final Map<String, Car> cars = new LinkedHashMap<String, Car>();
    private final List<Event> events = new ArrayList<Event>();
    private String flag = "", weather = "", condition = "", telop = "", telop2 = "";
    // session bests: the car and time of the best lap, of each sector and of the speed
    private Car lapBestCar, spdBestCar;
    private double lapBest, spdBest;
    private double[] lapBestSec = new double[5];
    private Car[] secBestCar = new Car[5];
    private double[] secBest = new double[5];

    private final Map<WebSocket, String> personalCars = new HashMap<WebSocket, String>();
    private HttpServer http;
    private WebSocketServer live, personal;
    private Thread clock;

    private TimingFeed(File sessionFile) throws IOException {
        String[] session = {"session", "B", "", "", "0"};
        for (String line : Files.readAllLines(sessionFile.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",", -1);
            if (f[0].equals("session")) {
                session = f;
            } else if (f[0].equals("entry")) {
                Car car = new Car();
                car.carno = f[1]; car.raceClass = f[2]; car.driverE = f[3]; car.driverJ = f[4];
                car.teamE = f[5]; car.teamJ = f[6]; car.tire = f[7];
                car.startPos = cars.size() + 1;
                cars.put(car.carno, car);
            } else {
                Event event = new Event();
                event.time = Double.parseDouble(f[0]);
                event.fields = f;
                events.add(event);
            }
        }
        events.sort((a, b) -> Double.compare(a.time, b.time));
        type = session[1]; nameE = session[2]; nameJ = session[3];
        totalLaps = Integer.parseInt(session[4]);
    }

    /** Starts the three servers; speed 2 plays the session twice as fast once it starts. */
    public static TimingFeed start(File folder, File sessionFile, int httpPort, int livePort,
                                   int personalPort, double speed) throws Exception {
        TimingFeed feed = new TimingFeed(sessionFile);
        feed.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        feed.http.createContext("/", new FileHandler(folder));
        feed.http.start();
        feed.live = feed.new Server(livePort, false);
        feed.personal = feed.new Server(personalPort, true);
        feed.live.start();
        feed.personal.start();
        feed.clock = new Thread(() -> feed.play(System.currentTimeMillis(), speed), "timing-feed-clock");
        feed.clock.setDaemon(true);
        return feed;
    }

    public void stop() throws InterruptedException {
        clock.interrupt();
        http.stop(0);
        live.stop(1000);
        personal.stop(1000);
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 2 ? Integer.parseInt(args[2]) : HTTP_PORT;
        double speed = args.length > 3 ? Double.parseDouble(args[3]) : 1;
        start(new File(args[0]), new File(args[1]), httpPort, LIVE_PORT, PERSONAL_PORT, speed);
        System.out.println("timing feed: http " + httpPort + ", live " + LIVE_PORT + ", personal " + PERSONAL_PORT);
    }

    /** Serves the file under the folder that the request path names, or 404. */
    static class FileHandler implements HttpHandler {
        private final File folder;

        FileHandler(File folder) {
            this.folder = folder;
        }

        public void handle(HttpExchange exchange) throws IOException {
            File file = new File(folder, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The live feed sends the session state on connect; the personal feed waits for a car number. */
    class Server extends WebSocketServer {
        private final boolean personalFeed;

        Server(int port, boolean personalFeed) {
            super(new InetSocketAddress("127.0.0.1", port));
            this.personalFeed = personalFeed;
            setReuseAddr(true);
        }

        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (!personalFeed) {
                synchronized (TimingFeed.this) {
                    // the session starts when its first live client connects
                    if (clock.getState() == Thread.State.NEW) clock.start();
                    conn.send(session().toString());
                    List<Json> rows = new ArrayList<Json>();
                    for (Car car : cars.values()) rows.add(row(car));
                    conn.send(message("0").with("rows", rows).toString());
                    conn.send(flagMessage());
                    conn.send(weatherMessage());
                    conn.send(message("T").with("msg", telop).toString());
                    conn.send(message("T2").with("msg", telop2).toString());
                }
            }
        }

        public void onMessage(WebSocket conn, String carno) {
            if (personalFeed) {
                synchronized (TimingFeed.this) {
                    personalCars.put(conn, carno.trim());
                    conn.send(laps(carno.trim()).toString());
                }
            }
        }

        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            synchronized (TimingFeed.this) {
                personalCars.remove(conn);
            }
        }

        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        public void onStart() {
        }
    }

    /** Applies each event when its time comes, from the session's start at startMillis. */
    private void play(long startMillis, double speed) {
        try {
            for (Event event : events) {
                long due = startMillis + (long) (event.time * 1000 / speed);
                long wait = due - System.currentTimeMillis();
                if (wait > 0) Thread.sleep(wait);
                synchronized (this) {
                    apply(event);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }

    private void apply(Event event) {
        String[] f = event.fields;
        String what = f[1];
        if (what.equals("flag")) {
            flag = f[2];
            live.broadcast(flagMessage());
        } else if (what.equals("weather")) {
            weather = f[2];
            condition = f[3];
            live.broadcast(weatherMessage());
        } else if (what.equals("telop") || what.equals("telop2")) {
            String msg = String.join(",", java.util.Arrays.copyOfRange(f, 2, f.length));
            if (what.equals("telop")) telop = msg; else telop2 = msg;
            live.broadcast(message(what.equals("telop") ? "T" : "T2").with("msg", msg).toString());
        } else if (what.equals("pitin")) {
            Car car = cars.get(f[2]);
            car.status = "P";
            car.pitCount++;
            car.pitInLap = true;
            live.broadcast(message("I").with("CARNO", car.carno).with("PIT", Integer.toString(car.pitCount)).toString());
        } else if (what.equals("pitout")) {
            Car car = cars.get(f[2]);
            car.status = "";
            live.broadcast(message("O").with("CARNO", car.carno).toString());
        } else {
            passing(cars.get(what), f[2], event.time, f.length > 3 ? Double.parseDouble(f[3]) : 0);
        }
    }

    /** A car passes timing point 1, 2, 3 or the line (L) at the session time t. */
    private void passing(Car car, String point, double t, double speed) {
        int leaderLaps = leaderLaps();
        if (speed > 0) {
            car.speed = speed;
            car.speedFlag = "0";
            if (speed > car.speedBest) {
                car.speedBest = speed;
                car.speedBestLap = car.laps + 1;
                car.speedFlag = "1";
            }
            if (speed > spdBest) {
                spdBest = speed;
                spdBestCar = car;
                car.speedFlag = "2";
            }
        }
        // the sector that ends here: the point's number, or the one after the last point for L
        int sector = point.equals("L") ? car.lastPoint + 1 : Integer.parseInt(point);
        if (!point.equals("L") || car.lastPoint > 0) {
            double time = t - car.lastPass;
            car.sec[sector] = time;
            car.lapSec[sector] = time;
            car.secFlag[sector] = "0";
            if (car.secBest[sector] == 0 || time < car.secBest[sector]) {
                car.secBest[sector] = time;
                car.secBestLap[sector] = car.laps + 1;
                car.secFlag[sector] = "1";
            }
            if (secBest[sector] == 0 || time < secBest[sector]) {
                secBest[sector] = time;
                secBestCar[sector] = car;
                car.secFlag[sector] = "2";
            }
        }
        car.lastPass = t;
        car.lastPoint = point.equals("L") ? 0 : sector;
        if (point.equals("L")) {
            car.laps++;
            car.last = t - car.lapStart;
            car.lapStart = t;
            car.total = t;
            car.lastFlag = "0";
            if (car.best == 0 || car.last < car.best) {
                car.best = car.last;
                car.bestLap = car.laps;
                car.lastFlag = "1";
            }
            if (lapBest == 0 || car.last < lapBest) {
                lapBest = car.last;
                lapBestCar = car;
                lapBestSec = car.lapSec.clone();
                car.lastFlag = "2";
            }
            Json lap = new Json().with("LAPS", Integer.toString(car.laps)).with("LAST_TIME", time(car.last))
                    .with("SPEED", car.speed > 0 ? time(car.speed) : "").with("PIT", car.pitInLap ? "P" : "");
            for (int i = 1; i <= 4; i++) lap.with("SEC" + i + "_TIME", time(car.lapSec[i]));
            car.lapRows.add(lap);
            car.lapSec = new double[5];
            car.pitInLap = false;
        }
        live.broadcast(row(car).with("type", point).toString());
        if (point.equals("L")) {
            live.broadcast(session().toString());
            if (leaderLaps() != leaderLaps) {
                live.broadcast(flagMessage());
            }
            for (Map.Entry<WebSocket, String> client : personalCars.entrySet()) {
                if (client.getValue().equals(car.carno)) client.getKey().send(laps(car.carno).toString());
            }
        }
    }

    private int leaderLaps() {
        int laps = 0;
        for (Car car : cars.values()) laps = Math.max(laps, car.laps);
        return laps;
    }

    /** Laps to go in a race, counted from the leader's laps. */
    private String togo() {
        return totalLaps > 0 ? Integer.toString(Math.max(0, totalLaps - leaderLaps())) : "";
    }

    private static Json message(String type) {
        return new Json().with("type", type);
    }

    private String flagMessage() {
        return message("F").with("flag", flag).with("togo", togo()).toString();
    }

    private String weatherMessage() {
        return message("W").with("weather", weather).with("condition", condition).toString();
    }

    /** Seconds as plain text with three decimals; no time is "". */
    private static String time(double seconds) {
        return seconds > 0 ? String.format(Locale.ROOT, "%.3f", seconds) : "";
    }

    private static String lap(int lap, double time) {
        return time > 0 ? Integer.toString(lap) : "";
    }

    private Json row(Car car) {
        Json row = new Json()
                .with("CARNO", car.carno).with("RACE_CLASS", car.raceClass)
                .with("DRIVER_E", car.driverE).with("DRIVER_J", car.driverJ)
                .with("TEAM_E", car.teamE).with("TEAM_J", car.teamJ).with("TIRE", car.tire)
                .with("START_POS", Integer.toString(car.startPos))
                .with("RUN_FLAG", car.laps > 0 ? "1" : "0")
                .with("LAPS", Integer.toString(car.laps))
                .with("TOTAL_TIME", String.format(Locale.ROOT, "%.3f", car.total))
                .with("BEST_TIME", time(car.best)).with("BEST_LAPS", lap(car.bestLap, car.best))
                .with("LAST_TIME", time(car.last)).with("LAST_FLAG", car.lastFlag)
                .with("SPEED", time(car.speed)).with("SPEED_FLAG", car.speedFlag)
                .with("SPEED_BEST", time(car.speedBest)).with("SPEED_BEST_LAPS", lap(car.speedBestLap, car.speedBest))
                .with("STATUS", car.status).with("PIT", Integer.toString(car.pitCount));
        for (int i = 1; i <= 4; i++) {
            row.with("SEC" + i + "_TIME", time(car.sec[i])).with("SEC" + i + "_FLAG", car.secFlag[i])
                    .with("SEC" + i + "_BEST_TIME", time(car.secBest[i]))
                    .with("SEC" + i + "_BEST_LAPS", lap(car.secBestLap[i], car.secBest[i]));
        }
        return row;
    }

    private Json session() {
        LinkedHashSet<String> classes = new LinkedHashSet<String>();
        for (Car car : cars.values()) classes.add(car.raceClass);
        Json s = message("S").with("DESCR_E", nameE).with("DESCR_J", nameJ).with("RACE_TYPE", type)
                .with("CLASS_LIST", String.join(",", classes));
        best(s, "LAP_BEST_", lapBestCar, "LAP_BEST_TIME", lapBest);
        for (int i = 1; i <= 4; i++) {
            s.with("LAP_BEST_S" + i, time(lapBestSec[i]));
            best(s, "S" + i + "_BEST_", secBestCar[i], "S" + i + "_BEST_TIME", secBest[i]);
        }
        best(s, "SPD_BEST_", spdBestCar, "SPD_BEST_KM", spdBest);
        return s;
    }

    private static void best(Json s, String prefix, Car car, String timeKey, double time) {
        s.with(prefix + "NO", car == null ? "" : car.carno)
                .with(prefix + "DRIVER_E", car == null ? "" : car.driverE)
                .with(prefix + "DRIVER_J", car == null ? "" : car.driverJ)
                .with(timeKey, time(time));
    }

    private Json laps(String carno) {
        Car car = cars.get(carno);
        return message("P").with("CARNO", carno).with("rows", car == null ? new ArrayList<Json>() : car.lapRows);
    }
}
