/*
 * Checks that the device is inside a circuit's confirmation circle before live timing is unlocked.
 * On resume it obtains location permission, offers the location settings once if GPS is off, and
 * registers for GPS updates. The first fix unregisters the listener and compares the distance to
 * the circuit centre with the circuit's radius. A pass stores an activation date under
 * "<circuitid>_ACTIVATE_DATE" and pops back to the "MENU" entry; a fail pops back to "ACTIVATE".
 * gpsFlag carries the outcome to onDestroy, which reports it in a dialog.
 */
package jp.cyvonex.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.Calendar;

import jp.cyvonex.R;
import jp.cyvonex.entity.CircuitEntity;

/**
 * GPS対応フラグメント
 */
public class GpsFragment extends Fragment implements LocationListener {
	/**
	 * ロケーションマネージャ
	 */
	private LocationManager locationManager;
	/**
	 * サーキットエンティティ
	 */
	CircuitEntity circuit = new CircuitEntity();
	/**
	 * パーミッションリクエスト要求ID
	 */
	private final int REQUEST_PERMISSION = 124;
    /**
     * Result of the last check: false until a fix inside the circle arrives, and read by onDestroy
     * to choose its message.
     */
    private boolean gpsFlag = false;
    /**
     * Coordinates of the last fix; they stay 0 until onLocationChanged runs.
     */
    private double lat=0,lon=0;
    /**
     * The location settings are offered once, so coming back from them with GPS still off does
     * not open them again.
     */
    private boolean settingsOpened = false;

	/**
	 * Minimum interval in milliseconds and minimum movement in metres, passed to each
	 * requestLocationUpdates call.
	 */
	private static final int MinTime = 5000;
	private static final float MinDistance = 1;

	/**
	 * インスタンス取得、引数サーキットエンティティ
	 *
	 * @param c Circuit
	 * @return　フラグメント（Gps）
	 */
	public static GpsFragment newInstance(CircuitEntity c) {
		// The circuit travels in the arguments bundle under "circuit", which onCreateView reads
		// back, so the fragment must be built here rather than with the empty constructor.
		GpsFragment fragment = new GpsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("circuit", c);
		fragment.setArguments(bundle);
		return fragment;
	}

	public GpsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained across configuration changes, so a rotation keeps the fields and does not reach
		// onDestroy's result dialog.
		setRetainInstance(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// From Android 6.0 location permission is granted at runtime, so it is checked first; on
		// older versions it was granted at install.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			checkPermission();
		}else {
			locationStart();
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MinTime,
					MinDistance, this);
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		// onResume registers again, so a fix never reaches a fragment that has been left.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // No message while the whole app closes.
	    if (getActivity().isFinishing()) {
	    	return;
	    }
	    // Reached when the fragment is removed, for example by the back-stack pop in okGps or
	    // ngGps; the dialog reports the gpsFlag outcome.
	    if(gpsFlag)
	    {
	    	alert("場内位置確認","場内での位置が確認できました。タイミングモニターが使用可能です。");
	    }
	    else
	    {
	    	alert("場内位置確認","場内の位置が確認できませんでした。");
	    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Replaces the default entity with the one from newInstance; onLocationChanged and okGps
		// both read it.
		circuit = (CircuitEntity) getArguments().getSerializable("circuit");
		return inflater.inflate(R.layout.fragment_gps, container, false);
	}

	/**
	 * Both fine and coarse location must already be granted to start; otherwise it only asks, and
	 * the answer comes back through onRequestPermissionsResult.
	 */
	public void checkPermission(){
		// 既に許可している
		if (ActivityCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED&&
				ActivityCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_COARSE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			System.out.println("CHECK OK");
			locationStart();
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MinTime,
					MinDistance, this);
		}else{
			// 許可されていない
			System.out.println("CHECK NG");
			requestLocationPermission();
		}
	}

	// 許可を求める
	private void requestLocationPermission() {
		// The rationale check is true only after an earlier denial; otherwise a toast explains
		// what is lost. Both branches then request fine location with code 124.
		if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION)) {
			System.out.println("REQUEST ACCESS_COARSE_LOCATION");
			requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
					REQUEST_PERMISSION);
		}else{
			System.out.println("REQUEST NOT ACCESS_COARSE_LOCATION ");

			Toast toast = Toast.makeText(getActivity(),
					"許可されないとタイミングモニターに情報が表示されません。",
					Toast.LENGTH_SHORT);
			toast.show();

			requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
					REQUEST_PERMISSION);
		}
	}

	/**
	 * If GPS is off or there is no manager, this opens the location settings, once, but still
	 * continues. Updates are registered only when fine location is granted.
	 */
	private void locationStart() {
		Log.d("debug", "locationStart()");

		// LocationManager インスタンス生成
		locationManager =
				(LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if(locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            Log.d("debug", "location manager Enabled");
        }else if(!settingsOpened){
            settingsOpened = true;
            // GPSを設定するように促す
            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(settingsIntent);
            Log.d("debug", "not gpsEnable, startActivity");
        }

		// Without fine location it requests it and returns before any updates are registered.
		if (ContextCompat.checkSelfPermission(getContext(),
				Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(getActivity(),
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
					REQUEST_PERMISSION);
			Log.d("debug", "checkSelfPermission false");
			return;
		}

		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,MinTime, MinDistance, this);
	}

	// GPSを設定するように促す
	private void enableLocationSettings() {
		Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(settingsIntent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 使用が許可された
		if (requestCode == REQUEST_PERMISSION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("debug", "checkSelfPermission true");
				locationStart();
			} else {
				// それでも拒否された時の対応
				gpsFlag=false;
				ngGps();
			}
		}
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Provider status changes are only logged; they never change gpsFlag.
		switch (status) {
			case LocationProvider.AVAILABLE:
				Log.d("debug", "LocationProvider.AVAILABLE");
				break;
			case LocationProvider.OUT_OF_SERVICE:
				Log.d("debug", "LocationProvider.OUT_OF_SERVICE");
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				Log.d("debug", "LocationProvider.TEMPORARILY_UNAVAILABLE");
				break;
		}
	}

	public void onProviderEnabled(String provider) {
		Log.d("debug", "onProviderEnabled");
	}

	public void onProviderDisabled(String provider) {
		Log.d("debug", "onProviderDisabled" );
	}

	@Override
	public void onLocationChanged(Location location) {
		System.out.println("Latitude="+String.valueOf(location.getLatitude()));
        System.out.println("Longitude="+String.valueOf(location.getLongitude()));
		lat = location.getLatitude();
		lon = location.getLongitude();
		// Only the first fix is used: the listener is removed at once, and onResume registers it
		// again.
		locationManager.removeUpdates(this);
        // The circuit's radius in metres comes as a string, e.g. "300"; a value below 1, such as
        // "0", skips the position check and passes.
        float dis = Float.parseFloat(circuit.getDistance());

		//確認サークル半径が１m以下の場合位置情報確認なしで場内リアルタイムが表示されるようにする
		if(dis<1) {
			gpsFlag=true;
		}
		//現在地とサークル中心の距離を求める
		//circuit.getDistance() m　以内の場合OK
		else if(lat>0 && lon>0){
			float[] distance = new float[3];
			Location.distanceBetween(Double.parseDouble(circuit.getLat()),Double.parseDouble(circuit.getLon()), lat, lon, distance);
            if(distance[0]<=dis) {
                gpsFlag=true;
                System.out.println("GPS = OK!");
            }else{
                gpsFlag=false;
                System.out.println("GPS = NG!");
            }
            System.out.println("CHECK  DISTANCE = "+distance[0]);
            System.out.println("RESULT DISTANCE = "+circuit.getDistance());
        }else{
            gpsFlag=false;
            System.out.println("GPS = NO!");
        }

		// Each outcome pops the back stack to a named entry, "MENU" from HomeFragment or
		// "ACTIVATE" from MenuFragment.
		if(gpsFlag){
			okGps();
		}else{
			ngGps();
		}
	}

	// サーキットの期限アクティベートデートをSharedPreferencesへセット
	public void okGps() {

		// 現在の日付を取得
		Calendar nowcal = Calendar.getInstance();
		String sysdate = DateFormat.format("yyyyMMdd", nowcal).toString();

		// 日付による制御
		String activatedate = circuit.getActivatedate();
		// An activate date of "0" is replaced by today's yyyyMMdd, so MenuFragment unlocks only
		// while that stored date is today; any other value is stored as is and checked there
		// against its six-day window.
		if(activatedate.equals("0")){
			activatedate = sysdate;
		}
		// 日付をセット
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
		SharedPreferences.Editor editor = pref.edit();
		// commit() writes synchronously, so the new date is saved before the menu is shown again.
		editor.putString(circuit.getCircuitid()+"_ACTIVATE_DATE", activatedate).commit();

		// Flag 0 pops the entries above "MENU" but keeps that entry, returning to the circuit
		// menu.
		getFragmentManager().popBackStack("MENU", 0);

	}

	// ACTIVATEフラグメントへ戻す
	public void ngGps(){
		// Flag 0 keeps the "ACTIVATE" entry itself, so the user lands back on the activation
		// screen.
		getFragmentManager().popBackStack("ACTIVATE", 0);
	}

	private void alert(String title,String mgs)
	{
	    // Wraps the activity in the Holo dialog theme. The OK listener is empty because the
	    // positive button dismisses the dialog by itself.
	    AlertDialog.Builder ad = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog));
	    ad.setTitle(title);
	    ad.setMessage(mgs);

	    // OK ボタンの処理
	    ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface arg0, int arg1) {

	            }
	    });
	    ad.create();
	    ad.show();
	}
}
