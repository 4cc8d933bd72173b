/*
 * doInBackground only creates the socket, connects, sends the car number and returns, so
 * onPostExecute reports 1 to the callback while the socket stays open. Messages then arrive on the
 * socket library's thread and are passed to the UI thread through publishProgress. When connecting
 * fails, the callback first receives -1 or -2 from the worker thread and then 1 from
 * onPostExecute. Cancelling the task disconnects the socket, both through onCancelled and on the
 * next incoming message.
 */
package jp.cyvonex.helper;

import android.os.AsyncTask;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.cyvonex.adapter.LiveListPersonalAdapter;
import jp.cyvonex.entity.CircuitEntity;
import jp.cyvonex.entity.PersonalEntity;

/**
 * Streams one car's laps over a WebSocket. After connecting it sends the car number; every "P"
 * message for that car is published as it came and onProgressUpdate refills the adapter on the UI
 * thread, one PersonalEntity per lap.
 */
public class PersonalLiveHepler extends AsyncTask<String, String, Long> {
    public interface PersonalLiveHeplerCallback {
        void postExecute(Long result);
    }

    private WebSocket ws;
    /**
     * If a connection is not made within 1000 ms, connect throws WebSocketException, which is
     * reported as -1.
     */
    private WebSocketFactory factory = new WebSocketFactory().setConnectionTimeout(1000);
    /**
     * Compared as an exact string with the message's CARNO and parsed with Integer.parseInt for
     * each lap, so it must be decimal digits written the way the server writes them: "08" does not
     * match a CARNO of "8".
     */
    private String carno;
    private CircuitEntity circuitEntity;
    private LiveListPersonalAdapter pAdapter;
    private PersonalLiveHeplerCallback callback = null;

    public PersonalLiveHepler(String carno, CircuitEntity circuitEntity, LiveListPersonalAdapter pAdapter,
                              PersonalLiveHeplerCallback callback) {
        this.carno = carno;
        this.circuitEntity = circuitEntity;
        this.pAdapter = pAdapter;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Long aLong) {
        super.onPostExecute(aLong);
        callback.postExecute(1l);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        try {
            // Each message replaces the whole list: the adapter is cleared and rebuilt from
            // "rows", so the display shows only the rows of the newest message.
            JSONArray rows = new JSONObject(values[0]).getJSONArray("rows");
            pAdapter.clear();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                PersonalEntity entity = new PersonalEntity();
                entity.setCarno(Integer.parseInt(carno));
                // LAPS arrives as a string and is parsed. A non-numeric value throws and is caught
                // below, leaving the adapter with only the rows added before it.
                entity.setLaps(Integer.parseInt(row.getString("LAPS")));
                entity.setLaptime(row.getString("LAST_TIME"));
                entity.setSec1time(row.getString("SEC1_TIME"));
                entity.setSec2time(row.getString("SEC2_TIME"));
                entity.setSec3time(row.getString("SEC3_TIME"));
                entity.setSec4time(row.getString("SEC4_TIME"));
                entity.setSpeed(row.getString("SPEED"));
                entity.setPit(row.getString("PIT"));
                pAdapter.add(entity);
            }
        } catch (Exception ex) {
            System.out.println(ex.getStackTrace());
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected Long doInBackground(String... arg0) {
        try {
            ws = factory.createSocket("ws://" + circuitEntity.getIp() + ":" + circuitEntity.getPort2() + "/get");
            ws.addListener(new WebSocketAdapter() {
                @Override
                public void onTextMessage(WebSocket websocket, String message) throws Exception {
                    // Cancellation is checked only when a message arrives, which is why
                    // onCancelled also closes the socket for a quiet connection.
                    if (isCancelled()) {
                        wsClose();
                        return;
                    }
                    JSONObject obj = new JSONObject(message);
                    // Only this car's lap list is shown.
                    if (obj.getString("type").equals("P") && obj.getString("CARNO").equals(carno)) {
                        // The raw text goes to onProgressUpdate on the UI thread, where the rows
                        // are parsed.
                        publishProgress(message);
                    }
                }
            });
            // connect blocks until the handshake succeeds or throws, so the car number is sent
            // only on an open connection.
            ws.connect();
            ws.sendText(carno);
        } catch (WebSocketException e) {
            System.out.format(" WebSocketExeption %s\n", e.getMessage());
            callback.postExecute(-1l);
        } catch (Exception ex) {
            System.out.println(ex.getStackTrace());
            callback.postExecute(-2l);
        }
        // Returns right after sending; the socket keeps delivering messages after the task has
        // finished.
        return null;
    }

    private void wsClose() {
        // The isOpen check lets both the listener and onCancelled call this, and calls after the
        // first disconnect do nothing.
        if (ws != null && ws.isOpen()) {
            ws.disconnect();
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        wsClose();
    }
}
