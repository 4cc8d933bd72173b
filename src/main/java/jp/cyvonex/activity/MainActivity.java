/*
 * Sets up the app's main screen. onCreate loads the activity_main layout, makes a toolbar that
 * shows only the logo into the support action bar, and on a fresh start puts a HomeFragment into
 * the container. The application object is cast to GlobalsEntity and holds a shared position,
 * which is passed to setFragment.
 */
package jp.cyvonex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import jp.cyvonex.R;
import jp.cyvonex.entity.GlobalsEntity;
import jp.cyvonex.fragment.HomeFragment;

/**
 * MainActivity
 *
 */
public class MainActivity extends AppCompatActivity {
	
    private GlobalsEntity globals;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        // The cast needs the manifest's application class to be GlobalsEntity, or it throws
        // ClassCastException.
        globals = (GlobalsEntity) getApplication();
        if(null == globals) {
            globals.setPosition(0);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.ic_logo);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

		// After a configuration change the fragment manager restores the fragment it already
		// committed, so a new one is added only on a fresh launch.
		if (savedInstanceState == null) {
            setFragment(globals.getPosition());
        }
	}

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onUserLeaveHint() {
        System.out.println("Good bye!");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setFragment(int position){
		// replace drops whatever fragment sits in R.id.container, so the container never holds
		// more than one HomeFragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
    }

}
