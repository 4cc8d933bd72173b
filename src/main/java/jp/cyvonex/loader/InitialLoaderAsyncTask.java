/*
 * Background loader that keeps the local database in step with a server-side version string. When
 * started, it fetches the version text and compares it with the "DatabaseVersion" preference,
 * which defaults to "0.0". Only when the two differ does it download the database file into the
 * app's database directory. The new version is stored only once that download has replaced the old
 * file. The loader's result is always true, so callers cannot tell from it whether anything was
 * downloaded.
 */
package jp.cyvonex.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.AsyncTaskLoader;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class InitialLoaderAsyncTask extends AsyncTaskLoader<Boolean> {
	/**
	 * File name resolved once through getDatabasePath in the constructor; the temporary download
	 * file sits beside it with ".tmp" appended.
	 */
	private static String DB_NAME = "cyvonex.db";
	private final Context mContext;
	private final File mDatabasePath;
		
	public InitialLoaderAsyncTask(Context context) {
		super(context);
		mContext = context;
		mDatabasePath = context.getDatabasePath(DB_NAME);
	}
	
	@Override
	public Boolean loadInBackground() {
        String version = getVersionData("http://www.timing-feed.example/data/app/version");
        // An empty version means the request failed, did not answer 200, or had an empty body; the
        // update is then skipped for this start.
        if(version.length()==0) return true;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The version is stored only once its database is in place, so a failed download is tried
        // again at the next start.
        if(!version.equals(pref.getString("DatabaseVersion", "0.0"))
                && getDatabaseFile("http://www.timing-feed.example/data/app/cyvonex.db")) {
            // commit writes synchronously, which is acceptable here because loadInBackground runs
            // off the main thread.
            pref.edit().putString("DatabaseVersion", version).commit();
        }
		return true;
    }
	
	@Override
    protected void onStartLoading() {
        // No result is cached, so every start of the loader repeats the version check and any
        // download.
        forceLoad();
    }
	
    /**
     * Returns the response body with all "\n" characters removed, or "" on any failure. For
     * example, a body of "1.4\n" becomes "1.4".
     */
    private String getVersionData(String pathURL) {
        String ret = "";
        HttpURLConnection http = null;
        InputStream in = null;
        try {
            URL url = new URL(pathURL);
            
            http = (HttpURLConnection)url.openConnection();
            // Only the connect phase is bounded at 5000 ms; reading the body has no timeout set
            // here.
            http.setConnectTimeout(5000);
            http.connect();
            
            if(http.getResponseCode()==HttpURLConnection.HTTP_OK) {
                in = http.getInputStream();
                DataInputStream ins = new DataInputStream(in);
        
                byte buffer[] = new byte[4096];
                
                int len;
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                
                while((len=ins.read(buffer))!=-1) {
                    // Only the bytes actually read are appended, so a short final read does not
                    // add stale buffer contents.
                    if(len>0) bo.write(buffer, 0, len);
                }
                
                ins.close();
                ins.close();
                in.close();

                
                // Decoded with the platform default charset. Only "\n" is stripped on the next
                // line, so a "\r" from a CRLF ending stays in the version string.
                ret = new String(bo.toByteArray());
                ret = ret.replace("\n", "");
                
            }    
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if(http!=null) http.disconnect();
        }
        
        return ret;
    }
    
    private JSONObject getServerData(String pathURL) {
        JSONObject json = new JSONObject();
        HttpURLConnection http = null;
        InputStream in = null;
        try {
            URL url = new URL(pathURL);
            
            http = (HttpURLConnection)url.openConnection();
            http.setConnectTimeout(5000);
            http.connect();
            
            if(http.getResponseCode()==HttpURLConnection.HTTP_OK) {
                in = http.getInputStream();
                DataInputStream ins = new DataInputStream(in);
        
                byte buffer[] = new byte[4096];
                
                int len;
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                
                while((len=ins.read(buffer))!=-1) {
                    if(len>0) bo.write(buffer, 0, len);
                }
                
                ins.close();
                ins.close();
                in.close();

                
                json = new JSONObject(new String(bo.toByteArray()));
                
            }    
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
        	if(http!=null) http.disconnect();
        }
        
        return json;
    }
    
    /**
     * The download goes to a temporary file that replaces the database only when it is complete.
     */
    private boolean getDatabaseFile(String pathURL) {
        boolean retval = false;
        HttpURLConnection http = null;
        InputStream in = null;
        OutputStream outstream = null;
        // The temporary file is a sibling of the database, so the rename stays within one
        // directory.
        File tmp = new File(mDatabasePath.getPath() + ".tmp");
        try {
            URL url = new URL(pathURL);
            
            http = (HttpURLConnection)url.openConnection();
            http.setConnectTimeout(5000);
            http.connect();
            
            if(http.getResponseCode()==HttpURLConnection.HTTP_OK) {
                in = http.getInputStream();
                DataInputStream ins = new DataInputStream(in);
        
                byte buffer[] = new byte[4096];
                
                // The temporary file is created only after a 200 response, so other status codes
                // leave the existing database untouched.
                outstream = new FileOutputStream(tmp);
                int len;
                while((len=ins.read(buffer))!=-1) {
                    if(len>0) outstream.write(buffer, 0, len);
                }
                
                ins.close();
                ins.close();
                in.close();
                outstream.close();
                // retval becomes true only if the rename succeeds, which is what allows the caller
                // to record the new version.
                retval = tmp.renameTo(mDatabasePath);
            }    
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing again here covers an exception thrown partway through the copy, when the
                // earlier close was never reached.
                if(outstream!=null) outstream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Whenever the file was not renamed into place, the partial or unused temporary file
            // is removed.
            if(!retval) tmp.delete();
        	if(http!=null) http.disconnect();
        }
        return retval;
    }
}
