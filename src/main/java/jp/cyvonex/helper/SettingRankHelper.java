/*
 * Fills a rank adapter with the labels 1 to rankcount, each right-aligned to width three, either
 * through an AsyncTask run or directly through setRank. The background step only publishes once,
 * so the adapter is filled on the UI thread in onProgressUpdate, and the callback then receives 1.
 * setRank also stores the selected position in the adapter before refilling it.
 */
package jp.cyvonex.helper;

import android.os.AsyncTask;

import java.util.ArrayList;

import jp.cyvonex.adapter.SettingRankAdapter;

public class SettingRankHelper extends AsyncTask<String, String, Long> {
    private SettingRankAdapter pAdapter;
    private SettingRankCallback callback = null;
    private ArrayList<String> rankList;

    public SettingRankHelper(int rankcount, SettingRankAdapter pAdp, SettingRankCallback cb) {
        pAdapter = pAdp;
        callback = cb;
        rankList = new ArrayList<String>();
        // A rankcount of zero or less leaves the list empty, and the adapter is then only cleared.
        for(int i=1; i<=rankcount; i++){
            // Pads on the left to three characters: 7 becomes "  7", 12 becomes " 12", and 1000
            // stays "1000".
            String rankno = String.format("%3s", i);
            rankList.add(rankno);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Long result) {
        super.onPostExecute(result);
        callback.postExecute((long) 1);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        pAdapter.clear();
        try {
            for(String item : rankList){
                pAdapter.add(item);
            }
        } catch (Exception e) {
            System.out.println(e.getStackTrace());
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected Long doInBackground(String... params) {
        // The empty string only triggers onProgressUpdate, which ignores the values it receives.
        publishProgress("");
        return null;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }


    public interface SettingRankCallback {
        void postExecute(Long result);
    }

    public void setRank(int rank){
        pAdapter.selectPos = rank;
        pAdapter.clear();
        try {
            for(String item : rankList){
                pAdapter.add(item);
            }
        } catch (Exception e) {
            System.out.println(e.getStackTrace());
        }

    }
}
