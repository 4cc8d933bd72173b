/*
 * Background loader that downloads one database file and reports whether it replaced the local
 * copy. The file's name is both appended to the base URL and used as the name under the app's
 * database directory. Each start of the loader forces a fresh download, and the Boolean result is
 * true only when the finished file was renamed over the database.
 */
package jp.cyvonex.loader;

import android.content.Context;
import android.database.SQLException;
import android.support.v4.content.AsyncTaskLoader;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResultLoaderAsyncTask extends AsyncTaskLoader<Boolean> {
	private Context context = null;
	/**
	 * The constructor always overwrites this default with its own argument.
	 */
	private String baseURL = "http://www.timing-feed.example";
	private String dbName;

	public ResultLoaderAsyncTask(Context context, String dbName, String baseURL) {
		super(context);
		this.context = context;
		this.dbName = dbName;
		this.baseURL = baseURL;
	}
	
	@Override
	public Boolean loadInBackground() {
		boolean retval = false;
		try{
			retval = downloadDatabase(baseURL+"/"+dbName);
		}catch(SQLException e){
			e.printStackTrace();
		}
		return retval;
    }
	
	@Override
    protected void onStartLoading() {
        forceLoad();
    }
	
    /**
     * The download goes to a temporary file that replaces the database only when it is complete,
     * so a failed download keeps the database downloaded before.
     */
    private boolean downloadDatabase(String pathURL) {
    	boolean retval = false;
        HttpURLConnection http = null;
        OutputStream outstream = null;
        File db = context.getDatabasePath(dbName);
        File tmp = new File(db.getPath() + ".tmp");
        try {
            URL url = new URL(pathURL);
            
            http = (HttpURLConnection)url.openConnection();
            http.setConnectTimeout(5000);
            http.connect();
            
            if(http.getResponseCode()==HttpURLConnection.HTTP_OK) {
                // The temporary file is opened only after a 200 response; other status codes leave
                // retval false and touch no file.
                outstream = new FileOutputStream(tmp);
                InputStream in = http.getInputStream();
                DataInputStream ins = new DataInputStream(in);
        
                byte buffer[] = new byte[4096];
                
                int len;
                while((len=ins.read(buffer))!=-1) {
                    if(len>0) outstream.write(buffer, 0, len);
                }
                
                ins.close();
                in.close();
                outstream.flush();
                outstream.close();
                // A failed rename leaves the old database in place, and the temporary file is
                // deleted in the finally block.
                retval = tmp.renameTo(db);
            }    
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing again here handles an exception during the copy, when the earlier close
                // was skipped.
                if(outstream!=null) outstream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(!retval) tmp.delete();
        	if(http!=null) http.disconnect();
        }
        return retval;
    }
	
}
