/*
 * Shows live timing for a circuit. An AsyncTask opens a WebSocket to the circuit's server, and
 * each JSON message updates the car list, the session state or the weather, flag and telop data,
 * then goes through publishProgress to onProgressUpdate on the UI thread. There the helper refills
 * the two list adapters from the filtered, sorted dispLivelist, shows the fastest lap, sector and
 * speed bests, and moves a numbered marker for each car along the course image. The marker routes
 * use sector paths read from the database in onPreExecute. The socket thread and the UI thread
 * share livelist, sessionEntity, bestEntity and dispLivelist, and sortAndDiff builds the last two
 * whole before handing them over. The caller gets results through AsyncWebSocketCallback, and
 * cancel() closes the socket and stops further screen updates.
 */
package jp.cyvonex.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neovisionaries.ws.client.OpeningHandshakeException;
import com.neovisionaries.ws.client.StatusLine;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import jp.cyvonex.R;
import jp.cyvonex.adapter.LiveListDataAdapter;
import jp.cyvonex.adapter.LiveListNameAdapter;
import jp.cyvonex.dao.SectorDao;
import jp.cyvonex.entity.BestEntity;
import jp.cyvonex.entity.CircuitEntity;
import jp.cyvonex.entity.LiveEntity;
import jp.cyvonex.entity.SectorEntity;
import jp.cyvonex.entity.SectorLapEntity;
import jp.cyvonex.entity.SessionEntity;
import jp.cyvonex.live.PathAnimation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Messages arrive on the WebSocket library's own thread, which keeps running after doInBackground
 * has returned. publishProgress carries each message to the UI thread as a four-entry String
 * array: message type, car number, sector or lap time, and race class. The animation listener
 * methods implemented here only print a line.
 */
public class LiveViewHelper extends AsyncTask<String, String, Long> implements Animation.AnimationListener {
    /**
     * Implemented by the screen that starts the helper. setClassList and setLiveList are invoked
     * from onTextMessage, so they run on the socket's thread rather than the UI thread.
     * postExecute gets 1 from onPostExecute, and -1, -2 or -3 from the connection failure paths on
     * the background thread.
     */
    public interface AsyncWebSocketCallback {
        void setClassList(String text);
        void setLiveList(ArrayList<LiveEntity> liveList);
        void postExecute(Long result);
    }

    private WebSocket ws;
    /**
     * A connection attempt gives up after 1000 ms; the library takes this timeout in milliseconds.
     */
    private WebSocketFactory factory = new WebSocketFactory().setConnectionTimeout(1000);
    private CircuitEntity circuitEntity;
    private SessionEntity sessionEntity;

    private Handler mHandler;
    private long startTime;
    private Handler tHandler;
    private long topStartTime;

    private TextView title_cls;
    private TextView title_gap;
    private TextView title_diff;
    private TextView title_sec1;
    private TextView title_sec2;
    private TextView title_sec3;
    private TextView title_sec4;
    private TextView title_laptime;
    private TextView title_speed;
    private TextView title_pit;
    private TextView fastestno;
    private TextView fastestdriver;
    private TextView fastesttime;
    private TextView sec1no;
    private TextView sec1driver;
    private TextView sec1time;
    private TextView sec2no;
    private TextView sec2driver;
    private TextView sec2time;
    private TextView sec3no;
    private TextView sec3driver;
    private TextView sec3time;
    private TextView sec4no;
    private TextView sec4driver;
    private TextView sec4time;
    private TextView speedno;
    private TextView speeddriver;
    private TextView speedkm;
    private TextView telop;
    private TextView telop2;
    private TextView laps;
    private TextView sessionname;
    private TextView condition;
    private ImageView weather;
    private ImageView flag;
    private TextView laps0;
    private TextView laps1;
    private TextView best0;
    private TextView best1;
    private Context context;
    private Activity activity;
    private LiveListNameAdapter nAdapter;
    private LiveListDataAdapter dAdapter;
    private BestEntity bestEntity;
    /**
     * Path points of the course, one list per sector: index 0 holds sector 1 and index 3 holds
     * sector 4. It is filled in onPreExecute and read by carMove to build the route a marker
     * follows.
     */
    private ArrayList<ArrayList<SectorEntity>> sectorList = new ArrayList<ArrayList<SectorEntity>>();
    /**
     * Latest sector times in seconds, keyed by car number; an entry is created on the car's first
     * timing message. onProgressUpdate reads the time stored on the previous lap for the sector
     * the car is entering, to time its marker run, and only then stores the sector just finished.
     */
    private HashMap<String, SectorLapEntity> sectorLap = new HashMap<String, SectorLapEntity>();
    /**
     * Session mode last applied to the list headers by setSchedule. Its initial "0" means the
     * first S message always applies, unless its RACE_TYPE is itself "0".
     */
    private String mode = "0";
    /**
     * Column set for the list: "1" hides every optional header, "2" keeps gap, diff and pit, and
     * any other value shows them all. setSchedule also reads it to decide on the laps and best
     * columns.
     */
    private String columnType = "0";
    /**
     * Filter that sortAndDiff applies: "CARNO", "CLASS" or "RANK". Any other value shows every
     * car.
     */
    private String filterType = "";
    /**
     * Argument of the filter. For CARNO it holds car numbers, each right-aligned to three
     * characters; for CLASS a class name or "ALL"; for RANK a pair "from,to".
     */
    private String listArray = "";
    /**
     * Every car. Each "0" message replaces the list, and later per-car messages update it in
     * place; it is written and sorted only on the socket thread.
     */
    private ArrayList<LiveEntity> livelist;
    /**
     * Cars that pass the filter, in display order, with gap and diff filled in. sortAndDiff
     * replaces the list whole, and the UI thread reads it to refill the adapters and to decide
     * whether a car's marker moves.
     */
    private ArrayList<LiveEntity> dispLivelist;
    private AsyncWebSocketCallback callback = null;
    /**
     * Marker views on the course, keyed by car number. carMove adds entries and carRemoveAll
     * empties the map, while carHidden only detaches the view, so its entry stays.
     */
    private final HashMap<String,TextView> cars = new HashMap<String, TextView>();
    private Timer mTimer = null;
    private Timer tTimer = null;

    private String nextTargetTime = "";

    /**
     * Last CLASS_LIST string passed to the callback, so an S message that repeats the same list is
     * not forwarded again.
     */
    private String classList = "";
    /**
     * Only stores its arguments and creates an empty session. The widgets are looked up later, in
     * onPreExecute, so the activity's layout must be set before execute() is called.
     */
    public LiveViewHelper(Context context, Activity activity, CircuitEntity circuitPreferences, String columnType, String filterType, String listArray,
                          LiveListNameAdapter nAdapter, LiveListDataAdapter dAdapter, AsyncWebSocketCallback callback) {
        this.context = context;
        this.activity = activity;
        this.nAdapter = nAdapter;
        this.dAdapter = dAdapter;
        this.callback = callback;
        sessionEntity = new SessionEntity();
        this.circuitEntity = circuitPreferences;
        this.filterType = filterType;
        this.listArray = listArray;
        this.columnType = columnType;
    }

    /**
     * Runs on the UI thread when execute() is called, before doInBackground. It caches the
     * widgets, reads the four sector paths for this circuit from the database and sets up the list
     * headers.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fastestno = (TextView) activity.findViewById(R.id.fastestno);
        fastestdriver = (TextView) activity.findViewById(R.id.fastestdriver);
        fastesttime = (TextView) activity.findViewById(R.id.fastesttime);
        sec1no = (TextView) activity.findViewById(R.id.sec1no);
        sec1driver = (TextView) activity.findViewById(R.id.sec1driver);
        sec1time = (TextView) activity.findViewById(R.id.sec1time);
        sec2no = (TextView) activity.findViewById(R.id.sec2no);
        sec2driver = (TextView) activity.findViewById(R.id.sec2driver);
        sec2time = (TextView) activity.findViewById(R.id.sec2time);
        sec3no = (TextView) activity.findViewById(R.id.sec3no);
        sec3driver = (TextView) activity.findViewById(R.id.sec3driver);
        sec3time = (TextView) activity.findViewById(R.id.sec3time);
        sec4no = (TextView) activity.findViewById(R.id.sec4no);
        sec4driver = (TextView) activity.findViewById(R.id.sec4driver);
        sec4time = (TextView) activity.findViewById(R.id.sec4time);
        speedno = (TextView) activity.findViewById(R.id.speedno);
        speeddriver = (TextView) activity.findViewById(R.id.speeddriver);
        speedkm = (TextView) activity.findViewById(R.id.speedkm);
        laps = (TextView) activity.findViewById(R.id.lapinfo);
        sessionname = (TextView) activity.findViewById(R.id.sessioninfo);
        condition = (TextView) activity.findViewById(R.id.condition);
        flag = (ImageView)  activity.findViewById(R.id.flagImage);
        weather = (ImageView)  activity.findViewById(R.id.weather);
        telop = (TextView) activity.findViewById(R.id.telop);
        telop2 = (TextView) activity.findViewById(R.id.telop2);
        laps0 = (TextView) activity.findViewById(R.id.list_title_laps0);
        laps1 = (TextView) activity.findViewById(R.id.list_title_laps1);
        best0 = (TextView) activity.findViewById(R.id.list_title_besttime0);
        best1 = (TextView) activity.findViewById(R.id.list_title_besttime1);
        title_cls = (TextView) activity.findViewById(R.id.list_title_cls);
        title_gap = (TextView) activity.findViewById(R.id.list_title_gap);
        title_diff = (TextView) activity.findViewById(R.id.list_title_diff);
        title_sec1 = (TextView) activity.findViewById(R.id.list_title_sec1);
        title_sec2 = (TextView) activity.findViewById(R.id.list_title_sec2);
        title_sec3 = (TextView) activity.findViewById(R.id.list_title_sec3);
        title_sec4 = (TextView) activity.findViewById(R.id.list_title_sec4);
        title_laptime = (TextView) activity.findViewById(R.id.list_title_laptime);
        title_speed = (TextView) activity.findViewById(R.id.list_title_speed);
        title_pit = (TextView) activity.findViewById(R.id.list_title_pitcount);
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.openDataBase();
        SectorDao sectorDao = new SectorDao(db);
        // Added in order 1 to 4, so sectorList.get(n) holds sector n+1. A sector the circuit lacks
        // still gets whatever list the query returns for it.
        sectorList.add(sectorDao.find("circuitid = '" + circuitEntity.getCircuitid() + "' and sectorno = 1"));
        sectorList.add(sectorDao.find("circuitid = '" + circuitEntity.getCircuitid() + "' and sectorno = 2"));
        sectorList.add(sectorDao.find("circuitid = '" + circuitEntity.getCircuitid() + "' and sectorno = 3"));
        sectorList.add(sectorDao.find("circuitid = '" + circuitEntity.getCircuitid() + "' and sectorno = 4"));
        // The database is closed once all four lists have been read; later code uses only the
        // lists.
        db.close();

        // On a three-sector circuit this hides the sector 4 row of the bests panel and its list
        // header. The locals look up the same ids as the fields of the same names.
        if (circuitEntity.getSector().equals("3")) {
            TextView sec4title = (TextView) activity.findViewById(R.id.sec4title);
            TextView sec4no = (TextView) activity.findViewById(R.id.sec4no);
            TextView sec4driver = (TextView) activity.findViewById(R.id.sec4driver);
            TextView sec4time = (TextView) activity.findViewById(R.id.sec4time);
            sec4title.setVisibility(View.GONE);
            sec4no.setVisibility(View.GONE);
            sec4driver.setVisibility(View.GONE);
            sec4time.setVisibility(View.GONE);
            TextView title_sec4 = (TextView) activity.findViewById(R.id.list_title_sec4);
            title_sec4.setVisibility(View.GONE);
        }
        // Runs after the block above and sets title_sec4 again from columnType and the sector
        // count; on a three-sector circuit that header ends up hidden either way.
        setDispColumn();
    }

    /**
     * Runs on the UI thread once doInBackground returns, which happens right after the connection
     * attempt, not when the message stream ends. It always reports 1 and ignores aLong.
     */
    @Override
    protected void onPostExecute(Long aLong) {
        super.onPostExecute(aLong);
        callback.postExecute(1l);
    }

    /**
     * Shows the lap counter and the flag from the latest F message. In a race (mode "R"), togo "1"
     * shows FINAL LAP, "0" shows FINISH and "5" shows 5 LAPS TO GO. In other modes togo is shown
     * as it came.
     */
    private void setHeartBeat() {
        if (sessionEntity.getMode() != null) {
            if (sessionEntity.getMode().equals("R")) {
                if (sessionEntity.getLaps().equals("1")) {
                    laps.setText("FINAL LAP");
                }
                else if (sessionEntity.getLaps().equals("0")){
                    laps.setText("FINISH");
                }
                else{
                    laps.setText(sessionEntity.getLaps() + " LAPS TO GO");
                }
            }
            else{
                laps.setText(sessionEntity.getLaps());
            }
        }
        // The flag step runs after the lap text so it can override it: no flag clears the text,
        // and "F" forces FINISH. A flag value not listed here leaves the previous image in place.
        if (sessionEntity.getFlag().length() == 0 ) {
            flag.setImageResource(R.drawable.flag_);
            laps.setText("");
        }
        else if (sessionEntity.getFlag().equals("G")) {
            flag.setImageResource(R.drawable.flag_green);
        }
        else if (sessionEntity.getFlag().equals("R")) {
            flag.setImageResource(R.drawable.flag_red);
        }
        else if (sessionEntity.getFlag().equals("Y")) {
            flag.setImageResource(R.drawable.flag_yellow);
        }
        else if (sessionEntity.getFlag().equals("F")) {
            flag.setImageResource(R.drawable.flag_finish);
            laps.setText("FINISH");
        }
    }

    /**
     * Swaps the laps and best-time headers between their two positions when the session mode
     * changes, then shows the session name on every S message.
     */
    private void setSchedule() {
        // Headers are touched only on a change of RACE_TYPE; mode "B" uses laps0 and best0, and
        // any other mode uses laps1 and best1.
        if (!sessionEntity.getMode().equals(mode)) {
            if (sessionEntity.getMode().equals("B")) {
                laps1.setVisibility(View.GONE);
                best1.setVisibility(View.GONE);
                best0.setVisibility(View.VISIBLE);
                // The laps column (mode "B") or the best column (other modes) appears only with
                // the full column set "0".
                if (columnType.equals("0")) {
                    laps0.setVisibility(View.VISIBLE);
                }
                else {
                    laps0.setVisibility(View.GONE);
                }
            }
            else{
                laps0.setVisibility(View.GONE);
                best0.setVisibility(View.GONE);
                laps1.setVisibility(View.VISIBLE);
                if (columnType.equals("0")) {
                    best1.setVisibility(View.VISIBLE);
                }
                else {
                    best1.setVisibility(View.GONE);
                }
            }
            mode = sessionEntity.getMode();
        }
        sessionname.setText(sessionEntity.getSessionName());
    }

    /**
     * Sets the list headers in three passes, each able to override the one before: first the
     * column set, then the circuit's sector count, then whether the circuit reports speed.
     */
    private void setDispColumn() {
        if (columnType.equals("1")) {
            title_cls.setVisibility(View.GONE);
            title_gap.setVisibility(View.GONE);
            title_diff.setVisibility(View.GONE);
            title_diff.setVisibility(View.GONE);
            title_sec1.setVisibility(View.GONE);
            title_sec2.setVisibility(View.GONE);
            title_sec3.setVisibility(View.GONE);
            title_sec4.setVisibility(View.GONE);
            title_laptime.setVisibility(View.GONE);
            title_speed.setVisibility(View.GONE);
            title_pit.setVisibility(View.GONE);
        }
        else if (columnType.equals("2")) {
            title_cls.setVisibility(View.GONE);
            title_gap.setVisibility(View.VISIBLE);
            title_diff.setVisibility(View.VISIBLE);
            title_sec1.setVisibility(View.GONE);
            title_sec2.setVisibility(View.GONE);
            title_sec3.setVisibility(View.GONE);
            title_sec4.setVisibility(View.GONE);
            title_laptime.setVisibility(View.GONE);
            title_speed.setVisibility(View.GONE);
            title_pit.setVisibility(View.VISIBLE);
        }
        else {
            title_cls.setVisibility(View.VISIBLE);
            title_gap.setVisibility(View.VISIBLE);
            title_diff.setVisibility(View.VISIBLE);
            title_sec1.setVisibility(View.VISIBLE);
            title_sec2.setVisibility(View.VISIBLE);
            title_sec3.setVisibility(View.VISIBLE);
            title_sec4.setVisibility(View.VISIBLE);
            title_laptime.setVisibility(View.VISIBLE);
            title_speed.setVisibility(View.VISIBLE);
            title_pit.setVisibility(View.VISIBLE);
        }
        // The sector count is applied after the column set, so it can bring back headers the
        // column set hid. For example, with columnType "1" on a two-sector circuit, the sec1 and
        // sec2 headers end up visible.
        if (circuitEntity.getSector().equals("1")) {
            title_sec1.setVisibility(View.GONE);
            title_sec2.setVisibility(View.GONE);
            title_sec3.setVisibility(View.GONE);
            title_sec4.setVisibility(View.GONE);
        }
        else if (circuitEntity.getSector().equals("2")) {
            title_sec1.setVisibility(View.VISIBLE);
            title_sec2.setVisibility(View.VISIBLE);
            title_sec3.setVisibility(View.GONE);
            title_sec4.setVisibility(View.GONE);
        }
        else if (circuitEntity.getSector().equals("3")) {
            title_sec1.setVisibility(View.VISIBLE);
            title_sec2.setVisibility(View.VISIBLE);
            title_sec3.setVisibility(View.VISIBLE);
            title_sec4.setVisibility(View.GONE);
        }
        else if (circuitEntity.getSector().equals("4")) {
            title_sec1.setVisibility(View.VISIBLE);
            title_sec2.setVisibility(View.VISIBLE);
            title_sec3.setVisibility(View.VISIBLE);
            title_sec4.setVisibility(View.VISIBLE);
        }
        // Speed "0" hides the speed header whatever the column set chose.
        if (circuitEntity.getSpeed().equals("0")) {
            title_speed.setVisibility(View.GONE);
        }
        else {
            title_speed.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Copies the bests last published by sortAndDiff into the bests panel. Times go through
     * decToStr, so a value of 0 or 99999999 shows as blank, and the top speed goes through
     * decToKm.
     */
    private void setBest() {
        fastestno.setText(bestEntity.getBestNo());
        fastestdriver.setText(bestEntity.getBestDriver());
        fastesttime.setText(decToStr(bestEntity.getBestTime(),3));
        sec1no.setText(bestEntity.getSec1BestNo());
        sec1driver.setText(bestEntity.getSec1BestDriver());
        sec1time.setText(decToStr(bestEntity.getSec1BestTime(),3));
        sec2no.setText(bestEntity.getSec2BestNo());
        sec2driver.setText(bestEntity.getSec2BestDriver());
        sec2time.setText(decToStr(bestEntity.getSec2BestTime(),3));
        sec3no.setText(bestEntity.getSec3BestNo());
        sec3driver.setText(bestEntity.getSec3BestDriver());
        sec3time.setText(decToStr(bestEntity.getSec3BestTime(),3));
        sec4no.setText(bestEntity.getSec4BestNo());
        sec4driver.setText(bestEntity.getSec4BestDriver());
        sec4time.setText(decToStr(bestEntity.getSec4BestTime(),3));
        speedno.setText(bestEntity.getSpeedBestNo());
        speeddriver.setText(bestEntity.getSpeedBestDriver());
        speedkm.setText(decToKm(bestEntity.getSpeedBest()));
    }

    /**
     * Shows the track condition text and maps the weather name to an icon. An empty name shows the
     * dummy image; any name other than the five listed keeps the previous image.
     */
    private void setCondition() {
        condition.setText(sessionEntity.getCondition());
        if (sessionEntity.getWeather().length() == 0 ) {
            weather.setImageResource(R.drawable.dummy);
        }
        else if (sessionEntity.getWeather().equals("Fine")){
            weather.setImageResource(R.drawable.fine);
        }
        else if (sessionEntity.getWeather().equals("Fine-Cloud")){
            weather.setImageResource(R.drawable.fine_cloud);
        }
        else if (sessionEntity.getWeather().equals("Cloud")){
            weather.setImageResource(R.drawable.cloud);
        }
        else if (sessionEntity.getWeather().equals("Cloud-Rain")){
            weather.setImageResource(R.drawable.cloud_rain);
        }
        else if (sessionEntity.getWeather().equals("Rain")){
            weather.setImageResource(R.drawable.rain);
        }
    }

    /**
     * Passes the class list to the callback. It is called from onTextMessage, so the callback runs
     * on the socket's thread.
     */
    protected void setClassList(String classList) {
        callback.setClassList(classList);
    }
    /**
     * Passes the new car list to the callback, on the socket's thread as well.
     */
    protected void setLiveList(ArrayList<LiveEntity> liveList) {
        callback.setLiveList(liveList);
    }


    /**
     * Shows at most the first 30 characters of the telop; a 45-character message is cut to 30.
     */
    private void setTelop() {
        String tmp = sessionEntity.getTelop();
        if (tmp.length() > 30) {
            tmp = tmp.substring(0,30);
        }
        telop.setText(tmp);
    }

    /**
     * Applies the same 30-character limit to the second telop line.
     */
    private void setTelop2() {
        String tmp = sessionEntity.getTelop2();
        if (tmp.length() > 30) {
            tmp = tmp.substring(0,30);
        }
        telop2.setText(tmp);
    }

    /**
     * Applies one published message on the UI thread, choosing the branch by values[0]. Per-car
     * types also refill the adapters and move or hide that car's marker. Types "R" and "D" match
     * no branch and change nothing.
     */
    @Override
    protected void onProgressUpdate(String... values) {
        // An update queued before cancel() would put this helper's markers back on the course.
        if (isCancelled()) {
            return;
        }
        String type = values[0];
        String seccarno;
        String secTime;
        String sectornum;
        long nextTime;
        boolean isMatch;

        if (type.equals("F")) {
            setHeartBeat();
            // Markers are removed when there is no flag, or any flag other than green "G" or
            // chequered "F" (for example red or yellow). carRemoveAll also empties cars, so
            // carMove builds new markers on the next pass.
            if (sessionEntity.getFlag().length() == 0) {
                carRemoveAll();
            }
            else if (!sessionEntity.getFlag().equals("G") && !sessionEntity.getFlag().equals("F")) {
                carRemoveAll();
            }
        }
        else if (type.equals("S")) {
            setSchedule();
        }
        else if (type.equals("W")) {
            setCondition();
        }
        else if (type.equals("T")) {
            setTelop();
        }
        else if (type.equals("T2")) {
            setTelop2();
        }
        else if (type.equals("1") || type.equals("2") || type.equals("3") || type.equals("L")) {
            // A car finished a sector ("1", "2", "3") or a lap ("L"). Its marker will run along
            // the next sector in about the time that sector took on the previous lap.
            seccarno = values[1];
            secTime = values[2];
            // Default run of 30 s, in milliseconds. It is kept when the car has no stored time for
            // the next sector or that time is 0.
            nextTime = 30 * 1000;
            // The car's first timing message creates its entry, so every time it reads is still
            // null and the 30 s default is used.
            SectorLapEntity secLap = sectorLap.get(seccarno);
            if (secLap == null) {
                secLap = new SectorLapEntity();
                sectorLap.put(seccarno, secLap);
            }
            if (type.equals("L")) {
                // The stored time of the sector being entered is read before the finished one is
                // written. On a one-sector circuit both are sec1, so the lap is timed by the
                // previous lap rather than by itself.
                if (secLap.getSec1() != null) {
                    if (secLap.getSec1() != 0) {
                        // Converts seconds to milliseconds with truncation: a stored 41.5678 gives
                        // 41567.
                        nextTime = new Double(secLap.getSec1() * 1000).longValue();
                    }
                }
                sectornum = "0";
                // A lap message's time belongs to the circuit's last sector. An empty time stores
                // 30 s, or 60 s for a one-sector lap.
                if (circuitEntity.getSector().equals("4")) {
                    if (secTime.length() == 0) {
                        secLap.setSec4(30d);
                    } else {
                        secLap.setSec4(Double.parseDouble(secTime));
                    }
                } else if (circuitEntity.getSector().equals("3")) {
                    if (secTime.length() == 0) {
                        secLap.setSec3(30d);
                    } else {
                        secLap.setSec3(Double.parseDouble(secTime));
                    }
                } else if (circuitEntity.getSector().equals("2")) {
                    if (secTime.length() == 0) {
                        secLap.setSec2(30d);
                    } else {
                        secLap.setSec2(Double.parseDouble(secTime));
                    }
                } else if (circuitEntity.getSector().equals("1")) {
                    if (secTime.length() == 0) {
                        secLap.setSec1(60d);
                    } else {
                        secLap.setSec1(Double.parseDouble(secTime));
                    }
                }
            } else if (type.equals("1")) {
                // For example, type "1" with secTime "35.2" and a stored sec2 of 41.5 sets
                // nextTime to 41500 and sec1 to 35.2. The marker then runs along
                // sectorList.get(1), the sector 2 path, for 41.5 s.
                if (secLap.getSec2() != null) {
                    if (secLap.getSec2() != 0) {
                        nextTime = new Double(secLap.getSec2() * 1000).longValue();
                    }
                }
                sectornum = "1";
                if (secTime.length() == 0) {
                    secLap.setSec1(30.0);
                } else {
                    secLap.setSec1(Double.parseDouble(secTime));
                }
            } else if (type.equals("2")) {
                if (secLap.getSec3() != null) {
                    if (secLap.getSec3() != 0) {
                        nextTime = new Double(secLap.getSec3() * 1000).longValue();
                    }
                }
                sectornum = "2";
                if (secTime.length() == 0) {
                    secLap.setSec2(30.0);
                }
                else {
                    secLap.setSec2(Double.parseDouble(secTime));
                }
            } else if (type.equals("3")) {
                if (secLap.getSec4() != null) {
                    if (secLap.getSec4() != 0) {
                        nextTime = new Double(secLap.getSec4() * 1000).longValue();
                    }
                }
                sectornum = "3";
                if (secTime.length() == 0) {
                    secLap.setSec3(30.0);
                }
                else {
                    secLap.setSec3(Double.parseDouble(secTime));
                }
            } else {
                sectornum = "0";
            }

            // Both adapters are rebuilt from dispLivelist, the snapshot sortAndDiff last
            // published, so the car's new values appear in the list.
            nAdapter.clear();
            dAdapter.clear();
            try {
                isMatch = false;
                for (LiveEntity entity : dispLivelist) {
                    nAdapter.add(entity);
                    dAdapter.add(entity);
                    if (entity.getCarno().equals(seccarno)) {
                        isMatch = true;
                    }
                }
                // A car filtered out of dispLivelist has its marker taken off the course instead
                // of moved.
                if (isMatch) {
                    setBest();
                    carMove(seccarno, Integer.parseInt(sectornum), nextTime);
                }
                else {
                    carHidden(seccarno);
                }
            } catch (Exception ex) {
                // Any failure, such as a car number that is not numeric reaching carMove, is only
                // printed; the adapters keep whatever they were refilled with so far.
                System.out.println(ex.getStackTrace());
            }
        }
        else if (type.equals("0") || type.equals("U")){
            // A whole-list message ("0") or a per-car update that is not a line crossing ("U")
            // refills the list and the bests and leaves the markers alone.
            nAdapter.clear();
            dAdapter.clear();
            try {
                for (LiveEntity entity : dispLivelist) {
                    nAdapter.add(entity);
                    dAdapter.add(entity);
                }
                setBest();
            }
            catch (Exception ex) {
                System.out.println(ex.getStackTrace());
            }

        }
        else if (type.equals("I")) {
            // On pit entry the marker comes off the course until the car's next pass.
            seccarno = values[1];
            carHidden(seccarno);
        }
        else if (type.equals("O")) {
            // On pit exit, a displayed car's marker is sent along the sector 1 path.
            isMatch = false;
            seccarno = values[1];
            for (LiveEntity entity : dispLivelist) {
                if (entity.getCarno().equals(seccarno)) {
                    isMatch = true;
                }
            }
            if (isMatch) {
                // The 30 goes straight to setDuration, so this run lasts 30 ms, while a sector
                // pass uses seconds of run time.
                carMove(seccarno, 0, 30);
            }
        }
        super.onProgressUpdate(values);
    }

    /**
     * Creates the socket, adds its message listener and connects. It returns as soon as wsOpen
     * does; messages then keep arriving on the socket's thread after the task itself has finished.
     */
    @Override
    protected Long doInBackground(String... arg0) {

        try  {
            // The URL is built from the circuit's ip and first port with the path /get. A
            // malformed address throws into the catch below.
            ws = factory.createSocket("ws://" + circuitEntity.getIp() + ":" + circuitEntity.getPort1() + "/get");
            // The listener is added before connecting, so no message is missed.
            ws.addListener(new WebSocketAdapter() {

                @Override
                public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                    super.onConnected(websocket, headers);
                }

                // Runs on the socket's thread for every text frame. It updates the shared state
                // for the message type, then publishes the array for onProgressUpdate.
                @Override
                public void onTextMessage(WebSocket websocket, String message) throws Exception {
                    // A cancelled task closes the socket when its next message arrives.
                    // onCancelled already closes it, so this covers messages that were already on
                    // their way.
                    if (isCancelled()) {
                        wsClose();
                        return;
                    }
                    if (message == null) {
                        return;
                    }
                    // Slot 0 always holds the type. Slots 1 to 3 (car number, time, race class)
                    // are set only by the types that use them and stay null otherwise.
                    final String[] values = new String[4];
                    // Invalid JSON or a missing key throws out of this method before
                    // publishProgress, so that message causes no screen update.
                    final JSONObject obj = new JSONObject(message);
                    String type = obj.getString("type");
                    values[0] = type;
                    String lang;
                    // Names come in Japanese only when the default locale equals Locale.JAPAN
                    // exactly (ja_JP). Every other locale, including a bare Japanese language
                    // setting, gets the English fields.
                    if (Locale.JAPAN.equals(Locale.getDefault())) {
                        lang = "J";
                    }
                    else {
                        lang = "E";
                    }

                    // Type "R" changes nothing but is still published, and onProgressUpdate
                    // ignores it.
                    if (type.equals("R")) {

                    }
                    else if (type.equals("1") || type.equals("2") || type.equals("3") || type.equals("L") || type.equals("U")) {
                        // Per-car timing message: every key read below must be present, or the
                        // whole message is dropped by the exception.
                        values[1] = obj.getString("CARNO");
                        values[3] = obj.getString("RACE_CLASS");
                        if (type.equals("L")) {
                            // The lap message carries the time of the circuit's last sector. On a
                            // one-sector circuit that is the full lap time, which onProgressUpdate
                            // stores as sec1.
                            if (circuitEntity.getSector().equals("1")) {
                                values[2] = obj.getString("LAST_TIME");
                            }
                            else if (circuitEntity.getSector().equals("2")) {
                                values[2] = obj.getString("SEC2_TIME");
                            }
                            else if (circuitEntity.getSector().equals("3")) {
                                values[2] = obj.getString("SEC3_TIME");
                            }
                            else if (circuitEntity.getSector().equals("4")) {
                                values[2] = obj.getString("SEC4_TIME");
                            }
                        }
                        else if (type.equals("1")) {
                            values[2] = obj.getString("SEC1_TIME");
                        }
                        else if (type.equals("2")) {
                            values[2] = obj.getString("SEC2_TIME");
                        }
                        else if (type.equals("3")) {
                            values[2] = obj.getString("SEC3_TIME");
                        }
                        // The matching car gets every field from the message, and its passing
                        // value becomes the message type. The loop does not stop at the match, so
                        // that every other car can be reset.
                        for (LiveEntity entity : livelist) {
                            if (entity.getCarno().equals(obj.getString("CARNO"))) {
                                entity.setMode(sessionEntity.getMode());
                                entity.setCarno(obj.getString("CARNO"));
                                entity.setDriver(obj.getString("DRIVER_" + lang));
                                entity.setTeam(obj.getString("TEAM_" + lang));
                                entity.setBesttime(obj.getString("BEST_TIME"));
                                entity.setSec1(obj.getString("SEC1_TIME"));
                                entity.setSec2(obj.getString("SEC2_TIME"));
                                entity.setSec3(obj.getString("SEC3_TIME"));
                                entity.setSec4(obj.getString("SEC4_TIME"));
                                entity.setLaptime(obj.getString("LAST_TIME"));
                                entity.setSpeed(obj.getString("SPEED"));
                                entity.setLaps(obj.getString("LAPS"));
                                entity.setTotaltime(obj.getString("TOTAL_TIME"));
                                entity.setStatus(obj.getString("STATUS"));
                                entity.setPassing(type);
                                entity.setPosFlag("");
                                entity.setPit(obj.getString("PIT"));
                                entity.setLastTimeColor(obj.getString("LAST_FLAG"));
                                entity.setBestTimeColor("0");
                                entity.setSec1TimeColor(obj.getString("SEC1_FLAG"));
                                entity.setSec2TimeColor(obj.getString("SEC2_FLAG"));
                                entity.setSec3TimeColor(obj.getString("SEC3_FLAG"));
                                entity.setSec4TimeColor(obj.getString("SEC4_FLAG"));
                                entity.setSpeedColor(obj.getString("SPEED_FLAG"));
                                entity.setBestLaps(obj.getString("BEST_LAPS"));
                                entity.setSec1BestTime(obj.getString("SEC1_BEST_TIME"));
                                entity.setSec1BestLaps(obj.getString("SEC1_BEST_LAPS"));
                                entity.setSec2BestTime(obj.getString("SEC2_BEST_TIME"));
                                entity.setSec2BestLaps(obj.getString("SEC2_BEST_LAPS"));
                                entity.setSec3BestTime(obj.getString("SEC3_BEST_TIME"));
                                entity.setSec3BestLaps(obj.getString("SEC3_BEST_LAPS"));
                                entity.setSec4BestTime(obj.getString("SEC4_BEST_TIME"));
                                entity.setSec4BestLaps(obj.getString("SEC4_BEST_LAPS"));
                                entity.setSpeedBest(obj.getString("SPEED_BEST"));
                                entity.setSpeedBestLaps(obj.getString("SPEED_BEST_LAPS"));
                                entity.setTire(obj.getString("TIRE"));
                                entity.setRunflag(obj.getString("RUN_FLAG"));
                                entity.setStartpos(obj.getString("START_POS"));
                                entity.setRaceClass(obj.getString("RACE_CLASS"));
                            } else {
                                // Every other car gets passing "0", so only one car at a time
                                // carries the latest passing type.
                                entity.setPassing("0");
                            }
                        }
                        // "U" changes values without re-sorting or recomputing gaps, so
                        // dispLivelist and the bests stay as the last sortAndDiff left them.
                        if (!type.equals("U")) {
                            sortAndDiff(type);
                        }
                    }
                    else if (type.equals("I")) {
                        // Pit entry sets status "P" and the pit count on the first car with that
                        // number.
                        values[1] = obj.getString("CARNO");
                        for (LiveEntity entity : livelist) {
                            if (entity.getCarno().equals(obj.getString("CARNO"))) {
                                entity.setStatus("P");
                                entity.setPit(obj.getString("PIT"));
                                break;
                            }
                        }
                    }
                    else if (type.equals("O")) {
                        // Pit exit clears that car's status.
                        values[1] = obj.getString("CARNO");
                        for (LiveEntity entity : livelist) {
                            if (entity.getCarno().equals(obj.getString("CARNO"))) {
                                entity.setStatus("");
                                break;
                            }
                        }
                    }
                    else if (type.equals("D")) {
                    }
                    else if (type.equals("S")) {
                        // A session message updates the session-level data used later by
                        // setSchedule. The per-session best fields are stored in sessionEntity,
                        // while the bests panel is filled from bestEntity.
                        sessionEntity.setSessionName(obj.getString("DESCR_" + lang));
                        sessionEntity.setMode(obj.getString("RACE_TYPE"));
                        sessionEntity.setFastestNo(obj.getString("LAP_BEST_NO"));
                        sessionEntity.setFastestDriver(obj.getString("LAP_BEST_DRIVER_" + lang));
                        sessionEntity.setFastestTime(obj.getString("LAP_BEST_TIME"));
                        sessionEntity.setFastestSec1(obj.getString("LAP_BEST_S1"));
                        sessionEntity.setFastestSec2(obj.getString("LAP_BEST_S2"));
                        sessionEntity.setFastestSec3(obj.getString("LAP_BEST_S3"));
                        sessionEntity.setFastestSec4(obj.getString("LAP_BEST_S4"));
                        sessionEntity.setSec1No(obj.getString("S1_BEST_NO"));
                        sessionEntity.setSec1Driver(obj.getString("S1_BEST_DRIVER_" + lang));
                        sessionEntity.setSec1Time(obj.getString("S1_BEST_TIME"));
                        sessionEntity.setSec2No(obj.getString("S2_BEST_NO"));
                        sessionEntity.setSec2Driver(obj.getString("S2_BEST_DRIVER_" + lang));
                        sessionEntity.setSec2Time(obj.getString("S2_BEST_TIME"));
                        sessionEntity.setSec3No(obj.getString("S3_BEST_NO"));
                        sessionEntity.setSec3Driver(obj.getString("S3_BEST_DRIVER_" + lang));
                        sessionEntity.setSec3Time(obj.getString("S3_BEST_TIME"));
                        sessionEntity.setSec4No(obj.getString("S4_BEST_NO"));
                        sessionEntity.setSec4Driver(obj.getString("S4_BEST_DRIVER_" + lang));
                        sessionEntity.setSec4Time(obj.getString("S4_BEST_TIME"));
                        sessionEntity.setSpeedNo(obj.getString("SPD_BEST_NO"));
                        sessionEntity.setSpeedDriver(obj.getString("SPD_BEST_DRIVER_" + lang));
                        sessionEntity.setSpeedKm(obj.getString("SPD_BEST_KM"));

                        // The class list goes to the callback only when it differs from the last
                        // one sent.
                        if (!classList.equals(obj.getString("CLASS_LIST"))) {
                            classList = obj.getString("CLASS_LIST");
                            setClassList(classList);
                        }
                    }
                    else if (type.equals("0")) {
                        // A full list replaces livelist with new entities built from "rows", with
                        // passing and position flag cleared.
                        livelist = new ArrayList<LiveEntity>();
                        JSONArray arr = obj.getJSONArray("rows");
                        for (int i = 0; i < arr.length(); i++) {
                            final JSONObject row = arr.getJSONObject(i);
                            LiveEntity entity = new LiveEntity();
                            entity.setMode(sessionEntity.getMode());
                            entity.setCarno(row.getString("CARNO"));
                            entity.setDriver(row.getString("DRIVER_" + lang));
                            entity.setTeam(row.getString("TEAM_" + lang));
                            entity.setBesttime(row.getString("BEST_TIME"));
                            entity.setSec1(row.getString("SEC1_TIME"));
                            entity.setSec2(row.getString("SEC2_TIME"));
                            entity.setSec3(row.getString("SEC3_TIME"));
                            entity.setSec4(row.getString("SEC4_TIME"));
                            entity.setLaptime(row.getString("LAST_TIME"));
                            entity.setSpeed(row.getString("SPEED"));
                            entity.setLaps(row.getString("LAPS"));
                            entity.setTotaltime(row.getString("TOTAL_TIME"));
                            entity.setStatus(row.getString("STATUS"));
                            entity.setPassing("");
                            entity.setPosFlag("");
                            entity.setPit(row.getString("PIT"));
                            entity.setLastTimeColor(row.getString("LAST_FLAG"));
                            entity.setBestTimeColor("0");
                            entity.setSec1TimeColor(row.getString("SEC1_FLAG"));
                            entity.setSec2TimeColor(row.getString("SEC2_FLAG"));
                            entity.setSec3TimeColor(row.getString("SEC3_FLAG"));
                            entity.setSec4TimeColor(row.getString("SEC4_FLAG"));
                            entity.setSpeedColor(row.getString("SPEED_FLAG"));
                            entity.setBestLaps(row.getString("BEST_LAPS"));
                            entity.setSec1BestTime(row.getString("SEC1_BEST_TIME"));
                            entity.setSec1BestLaps(row.getString("SEC1_BEST_LAPS"));
                            entity.setSec2BestTime(row.getString("SEC2_BEST_TIME"));
                            entity.setSec2BestLaps(row.getString("SEC2_BEST_LAPS"));
                            entity.setSec3BestTime(row.getString("SEC3_BEST_TIME"));
                            entity.setSec3BestLaps(row.getString("SEC3_BEST_LAPS"));
                            entity.setSec4BestTime(row.getString("SEC4_BEST_TIME"));
                            entity.setSec4BestLaps(row.getString("SEC4_BEST_LAPS"));
                            entity.setSpeedBest(row.getString("SPEED_BEST"));
                            entity.setSpeedBestLaps(row.getString("SPEED_BEST_LAPS"));
                            entity.setTire(row.getString("TIRE"));
                            entity.setRunflag(row.getString("RUN_FLAG"));
                            entity.setStartpos(row.getString("START_POS"));
                            entity.setRaceClass(row.getString("RACE_CLASS"));
                            livelist.add(entity);
                        }
                        // The callback receives this same list object. Later messages change its
                        // entries in place, and sortAndDiff reorders it.
                        setLiveList(livelist);
                        sortAndDiff(type);
                    }
                    else if (type.equals("W")) {
                        // Weather, telop and flag messages only store their values;
                        // onProgressUpdate shows them.
                        sessionEntity.setWeather(obj.getString("weather"));
                        sessionEntity.setCondition(obj.getString("condition"));
                    }
                    else if (type.equals("T")) {
                        sessionEntity.setTelop(obj.getString("msg"));
                    }
                    else if (type.equals("T2")) {
                        sessionEntity.setTelop2(obj.getString("msg"));
                    }
                    else if (type.equals("F")) {
                        // The togo value goes into laps, which setHeartBeat reads as laps to go.
                        sessionEntity.setFlag(obj.getString("flag"));
                        sessionEntity.setLaps(obj.getString("togo"));
                    }
                    // Per-car messages are published after sortAndDiff has run, so the UI thread
                    // sees the new dispLivelist.
                    publishProgress(values);
                }
            });
            // Blocks until the handshake ends or fails; failures are reported inside wsOpen.
            wsOpen();
        }
        catch(Exception ex) {
            // Reached when the socket cannot be created, for example because the URL is invalid;
            // the code -3 goes to the callback from the background thread.
            System.out.println(ex.getStackTrace());
            callback.postExecute(-3l);
        }
        // The result is ignored, because onPostExecute reports 1 itself.
        return null;
    }
    /**
     * Re-sorts (for lap and full-list messages), numbers, filters and compares the cars, then
     * publishes the bests and the visible list. It runs on the socket thread after livelist has
     * changed.
     */
    private void sortAndDiff(String type) {
        int secPos1 = 0;
        int secPos2 = 0;
        double lTime = 0;
        double sTime  = 0;
        String diffTimeStr   = "";
        String sDiffTime   = "";
        boolean disp = false;
        int pos = 0;
        boolean isFirst = true;
        Iterator<LiveEntity> carIterator;
        LiveEntity entity;

        // The bests and the list are filled here on the socket thread and handed to bestEntity and
        // dispLivelist only when complete, so the UI thread never reads them half filled.
        BestEntity bestEntity = new BestEntity();
        ArrayList<LiveEntity> list = new ArrayList<LiveEntity>();
        try {
            // Only a line crossing or a full list can change the order. Session mode "B" sorts by
            // time, and every other mode sorts by race order through LiveEntity's static sort
            // method.
            if (type.equals("L") || type.equals("0")) {
                //並び替え
                if (sessionEntity.getMode().equals("B")) {
                    LiveEntity.method = LiveEntity.SortMethod.SORT_TIME;
                }
                else  {
                    LiveEntity.method = LiveEntity.SortMethod.SORT_RACE;
                }
                Collections.sort(livelist);
            }
            // Positions count every car, including those the filter hides, so a filtered list can
            // show positions 3, 7, 12.
            carIterator = livelist.iterator();
            while (carIterator.hasNext())  {
                entity = carIterator.next();
                //setPos
                pos=pos+1;
                entity.setPos(Integer.toString(pos));
                disp = true;
                //フィルタまとめ+ベスト制作+
                if (filterType.equals("CARNO")) {
                    // The car number is padded to three characters on the left and looked up in
                    // listArray: "7" becomes "  7" and "12" becomes " 12".
                    String carno = String.format("%3s",entity.getCarno());
                    if (listArray.indexOf(carno) >= 0) {
                        disp = true;
                    }
                    else {
                        disp = false;
                    }
                }
                else if  (filterType.equals("CLASS")) {
                    // "ALL" shows every class; otherwise only cars whose race class equals
                    // listArray.
                    if (!listArray.equals("ALL") && !entity.getRaceClass().equals(listArray)) {
                        disp = false;
                    }
                    else {
                        disp = true;
                    }

                }
                else if  (filterType.equals("RANK")) {
                    // RANK "from,to" shows positions from+1 through to+1; for example "0,9" shows
                    // positions 1 to 10.
                    String[] arr = listArray.split(",");
                    if (arr.length != 2 ) {
                        disp = false;
                    }
                    else {
                        disp = true;
                    }
                    if (Integer.parseInt(entity.getPos()) < (Integer.parseInt(arr[0]) + 1) || Integer.parseInt(entity.getPos()) > (Integer.parseInt(arr[1]) + 1)) {
                        disp = false;
                    }
                }
                if (!disp) {
                    continue;
                }

                // The lowest best lap among shown cars wins, measured against the starting value
                // of the new BestEntity. Its lap number goes through spaceToZero, so an empty
                // value counts as lap 0.
                if (entity.getBesttime() != null && entity.getBesttime().length() > 0 && bestEntity.getBestTime() > Double.parseDouble(entity.getBesttime()) ) {
                    bestEntity.setBestTime(Double.parseDouble(entity.getBesttime()));
                    bestEntity.setBestLaps(Integer.parseInt(spaceToZero(entity.getBestLaps())));
                    bestEntity.setBestDriver(entity.getDriver());
                    bestEntity.setBestNo(entity.getCarno());
                }
                // The sector bests follow the same rule as the lap best, lowest time wins, but
                // their lap numbers are parsed without the empty-to-zero step.
                if (entity.getSec1BestTime() != null && entity.getSec1BestTime().length() > 0  && bestEntity.getSec1BestTime() > Double.parseDouble(entity.getSec1BestTime()) ) {
                    bestEntity.setSec1BestTime(Double.parseDouble(entity.getSec1BestTime()));
                    bestEntity.setSec1BestLaps(Integer.parseInt(entity.getSec1BestLaps()));
                    bestEntity.setSec1BestDriver(entity.getDriver());
                    bestEntity.setSec1BestNo(entity.getCarno());
                }
                if (entity.getSec2BestTime() != null && entity.getSec2BestTime().length() > 0 && bestEntity.getSec2BestTime() > Double.parseDouble(entity.getSec2BestTime()) ) {
                    bestEntity.setSec2BestTime(Double.parseDouble(entity.getSec2BestTime()));
                    bestEntity.setSec2BestLaps(Integer.parseInt(entity.getSec2BestLaps()));
                    bestEntity.setSec2BestDriver(entity.getDriver());
                    bestEntity.setSec2BestNo(entity.getCarno());
                }
                if (entity.getSec3BestTime() != null && entity.getSec3BestTime().length() > 0 && bestEntity.getSec3BestTime() > Double.parseDouble(entity.getSec3BestTime()) ) {
                    bestEntity.setSec3BestTime(Double.parseDouble(entity.getSec3BestTime()));
                    bestEntity.setSec3BestLaps(Integer.parseInt(entity.getSec3BestLaps()));
                    bestEntity.setSec3BestDriver(entity.getDriver());
                    bestEntity.setSec3BestNo(entity.getCarno());
                }
                if (entity.getSec4BestTime() != null && entity.getSec4BestTime().length() > 0 && bestEntity.getSec4BestTime() > Double.parseDouble(entity.getSec4BestTime()) ) {
                    bestEntity.setSec4BestTime(Double.parseDouble(entity.getSec4BestTime()));
                    bestEntity.setSec4BestLaps(Integer.parseInt(entity.getSec4BestLaps()));
                    bestEntity.setSec4BestDriver(entity.getDriver());
                    bestEntity.setSec4BestNo(entity.getCarno());
                }
                // For speed the highest value wins, hence the opposite comparison.
                if (entity.getSpeedBest() != null && entity.getSpeedBest().length() > 0 && bestEntity.getSpeedBest() < Double.parseDouble(entity.getSpeedBest()) ) {
                    bestEntity.setSpeedBest(Double.parseDouble(entity.getSpeedBest()));
                    bestEntity.setSpeedBestLaps(Integer.parseInt(entity.getSpeedBestLaps()));
                    bestEntity.setSpeedBestDriver(entity.getDriver());
                    bestEntity.setSpeedBestNo(entity.getCarno());
                }
                //gap&diff (lTime/secPos1: 先頭車, sTime/secPos2: 直前の車)
                if (entity.getLaps().length() > 0) {
                    // The first shown car becomes the reference and shows "-" for both gap and
                    // diff. lTime and secPos1 stay fixed for the leader, while sTime and secPos2
                    // move to each car in turn.
                    if (isFirst) {
                        diffTimeStr = "-";
                        sDiffTime = "-";
                        // In mode "B" the reference is the best lap time.
                        if (sessionEntity.getMode().equals("B")) {
                            lTime = strToDec(entity.getBesttime());
                            sTime = strToDec(entity.getBesttime());
                        }
                        else if (sessionEntity.getMode().equals("R") || sessionEntity.getMode().equals("T")) {
                            // In modes "R" and "T" the reference is laps completed plus total
                            // time.
                            secPos1 = Integer.parseInt(entity.getLaps());
                            lTime = strToDec(entity.getTotaltime());
                            sTime = strToDec(entity.getTotaltime());
                            secPos2 = Integer.parseInt(entity.getLaps());
                        }
                    }
                    else {
                        if (sessionEntity.getMode().equals("B")) {
                            // A best time equal to 10000000000 or 0 leaves both blank. Otherwise,
                            // a leader best of 1:35.123 (95.123) against this car's 1:36.000 gives
                            // a gap of "0.877".
                            if (strToDec(entity.getBesttime()) == 10000000000l || strToDec(entity.getBesttime()) == 0){
                                diffTimeStr = "";
                                sDiffTime = "";
                            }
                            else{
                                diffTimeStr = decToStr(strToDec(entity.getBesttime())-lTime,3);
                                sDiffTime = decToStr(strToDec(entity.getBesttime())-sTime,3);
                            }
                            sTime = strToDec(entity.getBesttime());
                        }
                        else if (sessionEntity.getMode().equals("R") || sessionEntity.getMode().equals("T")) {
                            // A car that has done fewer laps shows the lap deficit instead of
                            // time: a leader on 20 laps against a car on 19 gives "1 LAP". On
                            // equal laps, totals of 30:00.000 and 30:05.250 give a gap of "5.250".
                            if (secPos1 > Integer.parseInt(entity.getLaps())) {
                                diffTimeStr = Integer.toString(secPos1-Integer.parseInt(entity.getLaps())) + " LAP";
                            }
                            else{
                                diffTimeStr = decToStr(strToDec(entity.getTotaltime())-lTime,3);
                            }
                            if (secPos2 > Integer.parseInt(entity.getLaps())) {
                                sDiffTime = Integer.toString(secPos2-Integer.parseInt(entity.getLaps())) + " LAP";
                            }
                            else{
                                sDiffTime = decToStr(strToDec(entity.getTotaltime()) - sTime, 3);
                            }
                            sTime = strToDec(entity.getTotaltime());
                            secPos2 = Integer.parseInt(entity.getLaps());
                        }

                        // A zero difference shows as blank.
                        if (diffTimeStr.equals("0.000")) {
                            diffTimeStr = "";
                        }
                        if (sDiffTime.equals("0.000")) {
                            sDiffTime = "";
                        }
                    }
                }
                // 更新されなかった値は直前の車の値を引き継ぐ
                entity.setGap(diffTimeStr);
                entity.setDiff(sDiffTime);
                list.add(entity);
                // isFirst clears after the first shown car even when that car has no laps, so
                // later cars compare against references that were never set.
                isFirst = false;
            }
        }
        catch (Exception ex) {
            // Reached on a parse failure partway through the loop; the cars processed up to that
            // point are still published below.
            System.out.println(ex.getStackTrace());
        }
        // Both references are swapped together at the end, so onProgressUpdate reads a matching
        // pair of bests and list.
        this.bestEntity = bestEntity;
        dispLivelist = list;
    }

    /**
     * Connects the socket created in doInBackground after closing any connection it still has
     * open. Each failure type prints details and, except for a handshake rejection, reports a code
     * to the callback.
     */
    private void wsOpen() {
        wsClose();
        try {
            ws.connect();
        } catch (OpeningHandshakeException e) {
            // ステータスラインとHTTPヘッダーを取得する。
            StatusLine statusLine = e.getStatusLine();
            // A rejected handshake is only printed, with its status line and headers, and no code
            // is sent. Its catch comes before WebSocketException because it is a subclass of it.
            System.out.println("=== ステータス・ライン ===");
            System.out.format("HTTP バージョン    = %s\n",statusLine.getHttpVersion());
            System.out.format("ステータス・コード = %d\n",statusLine.getStatusCode());
            System.out.format("理由               = %s\n",statusLine.getReasonPhrase());

            Map<String,List<String>> headers = e.getHeaders();
            System.out.println("=== HTTP ヘッダー ===");
            for (Map.Entry<String,List<String>> entry : headers.entrySet()) {
                // ヘッダー名。
                String name = entry.getKey();
                List<String> values = entry.getValue();
                //値はリストで返されるのでループで処理
                if (values == null || values.size() == 0) {
                    // 値の無いヘッダー（一般的にありえない）
                    System.out.println(name);
                    continue;
                }
                for (String value : values) {
                    System.out.format("%s: %s\n",name,value);
                }
            }
        } catch (WebSocketException e) {
            System.out.format(" WebSocketExeption %s\n", e.getMessage());
            // Other socket failures, such as a refused connection or the 1000 ms timeout, report
            // -1.
            callback.postExecute(-1l);
        } catch (Exception e) {
            System.out.format("Eception %s\n", e.getMessage());
            // Any other exception reports -2.
            callback.postExecute(-2l);
        }
    }
    /**
     * Disconnects only a socket that is currently open, so it can be called before a connection
     * exists or after one has ended.
     */
    private void wsClose() {
        if (ws != null && ws.isOpen()) {
            ws.disconnect();
        }
    }
    /**
     * Also closes the socket, so a cancelled helper does not wait for the next message to close it.
     */
    @Override
    public void onCancelled() {
        super.onCancelled();
        wsClose();
    }
    /**
     * Detaches every marker from the course and empties cars. It does nothing when the course
     * layout is not in the current screen.
     */
    public void carRemoveAll() {
        RelativeLayout layout = (RelativeLayout)activity.findViewById(R.id.carlocation_content);
        if (layout == null ) {
            return;
        }
        Iterator<Map.Entry<String, TextView>> it = cars.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, TextView> pairs = it.next();
            layout.removeView(pairs.getValue());
        }
        cars.clear();
    }
    /**
     * Takes a car's marker off the course and cancels its run. The entry stays in cars, so carMove
     * can re-attach the same view on the next pass.
     */
    private void carHidden(String carno){
        if (cars.get(carno) == null) {
            return;
        }
        try {
            RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.carlocation_content);
            layout.removeView(cars.get(carno));
            // After removal, the running animation is stopped and set not to hold its end
            // position.
            Animation oldAn = cars.get(carno).getAnimation();
            oldAn.setInterpolator(new LinearInterpolator());
            oldAn.setFillAfter(false);
            oldAn.setRepeatCount(0);
            oldAn.cancel();
        }
        catch (Exception ex) {
            // Errors are ignored here, for example a marker that has no animation.
            ;
        }
    }

    /**
     * Creates the marker for a car number on first use, makes sure it is shown and attached, and
     * runs it along the path of sectorList.get(sector) in animTime milliseconds.
     */
    private void carMove(final String carno, final int sector,final long animTime) {
        final RelativeLayout layout;
        Log.d("carMove","Start....[" + carno + "][" + sector + "][" + animTime + "]");

        layout = (RelativeLayout) activity.findViewById(R.id.carlocation_content);
        TextView car = cars.get(carno);
        if (car == null)
        {
            // A 20 dp square, rounded: at a density of 2.0 it is (int)(40 + 0.5) = 40 px.
            float scale = activity.getResources().getDisplayMetrics().density;
            car = new TextView(context);
            int size = (int) (20 * scale + 0.5f);
            // The view id is the car number itself, so a number that is not numeric throws here,
            // before the marker is added.
            car.setId(Integer.parseInt(carno));
            car.setWidth(size);
            car.setHeight(size);
            car.setTextSize(12);
            car.setGravity(Gravity.CENTER);
            car.setTextColor(ContextCompat.getColor(context, R.color.colorTimeDefault));
            car.setText(carno);
            car.setBackgroundResource(R.drawable.car);
            // Tag 0 marks the marker as unselected, and carSelect toggles it between 0 and 1.
            car.setTag(0);
            layout.addView(car);
            cars.put(carno, car);
        }
        // A marker hidden by visibility is shown again before it moves.
        if (cars.get(carno).getVisibility() == View.GONE ||
                cars.get(carno).getVisibility() == View.INVISIBLE ) {
            cars.get(carno).setVisibility(View.VISIBLE);
        }
        // A marker that carHidden took off the course, at a pit stop, comes back on the next pass.
        if (cars.get(carno).getParent() == null) {
            layout.addView(cars.get(carno));
        }
        // The scale of the image as fitted in the view is the smaller of the width and height
        // ratios. Path points are then scaled to the displayed image.
        final ImageView imageView = (ImageView) activity.findViewById(R.id.courseImage);
        final Rect imageRect = imageView.getDrawable().getBounds(); // 画像のサイズ(原寸)

        // コース画像の現時点での縮尺を取得
        final float imageScale = Math.min(
                (float) imageView.getWidth() / imageRect.width(),
                (float) imageView.getHeight() / imageRect.height());
        // 座標は幅1440(横向きは高さ810)基準なので画面の縮尺に換算
        float detailScale = imageScale * imageRect.width() / 1440f;
        // For example, an image 1440 wide shown in a 1080-pixel-wide view gives an image scale of
        // 0.75 and a point scale of 0.75. In landscape the point scale comes from the image height
        // against 810 instead.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            detailScale = imageScale * imageRect.height() / 810f;
        }
        // Points are drawn at 95 % of that scale, so 0.75 becomes 0.7125 and a point at x = 800
        // lands at 570.
        detailScale = detailScale * 0.95f;

        float oldX;
        float oldY;
        Path animPath  = new Path();
        // Point types build the route in stored order: "0" starts a new subpath, "1" draws a
        // straight line and "2" a cubic curve through two control points. Rows with any other type
        // are skipped.
        final ArrayList<SectorEntity> curList = sectorList.get(sector);
        for (SectorEntity curEntity: curList) {
            if (curEntity.getPtype().equals("0")) {
                oldX = Float.parseFloat(curEntity.getX()) * detailScale;
                oldY = Float.parseFloat(curEntity.getY()) * detailScale;
                animPath.moveTo(oldX, oldY);
            }
            else if (curEntity.getPtype().equals("1")) {
                oldX = Float.parseFloat(curEntity.getX()) * detailScale;
                oldY = Float.parseFloat(curEntity.getY()) * detailScale;
                animPath.lineTo(oldX, oldY);
            }
            else if (curEntity.getPtype().equals("2")) {
                float ctrlX1 = Float.parseFloat(curEntity.getP1x()) * detailScale;
                float ctrlY1 = Float.parseFloat(curEntity.getP1y()) * detailScale;
                float ctrlX2 = Float.parseFloat(curEntity.getP2x()) * detailScale;
                float ctrlY2 = Float.parseFloat(curEntity.getP2y()) * detailScale;
                float endX = Float.parseFloat(curEntity.getX()) * detailScale;
                float endY = Float.parseFloat(curEntity.getY()) * detailScale;
                animPath.cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, endX, endY);
            }
        }
        // The run is linear, plays once and holds its last frame, so the marker waits at the end
        // of the sector until its next pass. Starting it replaces any run still in progress.
        Animation anim = new PathAnimation(animPath);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        anim.setRepeatCount(0);
        anim.setDuration(animTime);
        cars.get(carno).startAnimation(anim);
    }

    /**
     * Formats a time string as a clock value: an empty string stays empty, and "95.123" becomes
     * "1:35.123".
     */
    private String strToStr(String val, int digits) {
        if (val.length() == 0) {
            return "";
        }
        return decToStr(Double.parseDouble(val),digits);
    }

    /**
     * Returns blank for 0 or 99999999; otherwise the value with two decimals in the default
     * locale, so 287.456 gives "287.46".
     */
    private String decToKm(double val) {
        String rtn;
        if (val == 99999999 || val == 0) {
            rtn  = "";
        }
        else {
            rtn  = String.format("%.2f", val);
        }
        return rtn;
    }
    /**
     * Turns null or an empty string into "0" so the result can be parsed as a number.
     */
    private String spaceToZero(String val) {
        String rtn;
        if (val == null || val.length() == 0) {
            rtn  = "0";
        }
        else {
            rtn = val;
        }
        return rtn;
    }
    /**
     * Turns seconds into h:mm:ss.fff, m:ss.fff or s.fff, with 3 or 2 decimal places. It returns
     * blank for 0 or 99999999.
     */
    private String decToStr(double val, int digits) {
        String rtn;
        if (val == 99999999 || val == 0) {
            rtn  = "";
        }
        else {
            double timeHour = 0;
            double timeMinute = 0;
            double timeSecond = 0;
            double timeRemain = 0;
            // Hours and minutes start only above 3600 and 60, not at them: 3725.5 gives
            // "1:02:05.500", and exactly 60 gives "60.000".
            if (val > 3600) {
                timeHour = Math.floor(val / 3600);
            }
            timeRemain = val - (timeHour * 60 * 60);
            if (timeRemain > 60) {
                timeMinute = Math.floor(timeRemain / 60);
            }
            timeSecond = timeRemain - (timeMinute * 60);
            String secondStr;
            secondStr = "00.000";
            // With digits 2 the seconds use two decimals; any value other than 2 gives three.
            if (digits == 2) {
                secondStr = "00.00";
            }
            // Below one minute the seconds are printed without padding, so 42.1 gives "42.100" and
            // a negative difference such as -1.5 gives "-1.500".
            if (timeHour > 0) {
                DecimalFormat df2 = new DecimalFormat(secondStr);
                DecimalFormat df = new DecimalFormat("00");
                rtn = String.format("%.0f", timeHour) + ":" + df.format(timeMinute) + ":" + df2.format(timeSecond);
            } else if (timeMinute > 0) {
                DecimalFormat df2 = new DecimalFormat(secondStr);
                rtn = String.format("%.0f", timeMinute) + ":" + df2.format(timeSecond);
            } else {
                secondStr = "%.3f";
                if (digits == 2) {
                    secondStr = "%.2f";
                }
                rtn = String.format(secondStr, timeSecond);
            }
        }
        return rtn;
    }

    /**
     * Parses h:m:s, m:s or plain seconds into seconds: "1:02:05.5" gives 3725.5 and "1:35.123"
     * gives 95.123. Null, empty or more than three parts give 0.
     */
    private double strToDec(String val) {
        double rtn = 0;
        if (val == null || val.length() == 0) {
            rtn = 0;
        }
        else {
            String[] buff = val.split(":");
            if (buff.length == 3) {
                rtn = Double.parseDouble(buff[0]) * 60 * 60;
                rtn += Double.parseDouble(buff[1]) * 60;
                rtn += Double.parseDouble(buff[2]);
            }
            else if (buff.length == 2) {
                rtn = Double.parseDouble(buff[0]) * 60;
                rtn += Double.parseDouble(buff[1]);
            }
            else if (buff.length == 1){
                rtn = Double.parseDouble(buff[0]);
            }
        }
        return rtn;
    }

    /**
     * Toggles the selected look of one car's marker. It returns without change when there are no
     * markers, no marker for that number, or the marker has no text.
     */
    public void carSelect(String carNo) {
        if (cars == null) {
            return;
        }
        if (cars.size() == 0) {
            return;
        }
        if (cars.get(carNo) == null) {
            return;
        }
        if (cars.get(carNo).getText().length() == 0) {
            return;
        }

        // The tag holds the selection state: 0 switches to the selected background and sets 1, and
        // 1 switches back and sets 0.
        if ((Integer)cars.get(carNo).getTag() == 0) {
            cars.get(carNo).setBackgroundResource(R.drawable.car_select);
            cars.get(carNo).setTag(1);
        }
        else{
            cars.get(carNo).setBackgroundResource(R.drawable.car);
            cars.get(carNo).setTag(0);
        }

        // Brought to the front so a selected marker is drawn over the others where they overlap.
        cars.get(carNo).bringToFront();

        // Keeps the current run linear, playing once and holding its end position; this assumes
        // the marker already has a run.
        Animation oldAn = cars.get(carNo).getAnimation();
        oldAn.setInterpolator(new LinearInterpolator());
        oldAn.setFillAfter(true);
        oldAn.setRepeatCount(0);

        return ;

    }
    /**
     * Only print to standard output.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        System.out.println("ANIMATION Start");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        System.out.println("ANIMATION END");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        System.out.println("ANIMATION Repeat");
    }

    /**
     * Maps a time flag to a text colour: "1" gives the personal-best colour, "2" the overall-best
     * colour, and null or any other value the default colour.
     */
    private int getSecColor(String secColor) {
        int rtn = ContextCompat.getColor(context, R.color.colorTimeDefault);
        if (secColor == null) {
            return rtn;
        }
        if (secColor.equals("1")) {
            rtn = ContextCompat.getColor(context, R.color.colorTimePersonalBest);
        }
        else if (secColor.equals("2")) {
            rtn = ContextCompat.getColor(context, R.color.colorTimeTotalBest);
        }
        return rtn;
    }
}
