/*
 * Confirms the device is at the circuit by ranging, through the AltBeacon library, iBeacons that
 * carry one fixed UUID. onResume registers the iBeacon layout, asks for location permission on
 * Android M and later, and binds; onBeaconServiceConnect then starts ranging and adds a notifier.
 * The first non-empty result sets beaconFlag and runs okBeacon, which saves an activation date in
 * shared preferences and pops back to "MENU". The tenth empty result, or a refused permission,
 * runs ngBeacon, which pops back to "ACTIVATE". onPause unbinds and, when the fragment is being
 * removed, reports the outcome held in beaconFlag.
 */
package jp.cyvonex.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Collection;

import jp.cyvonex.R;
import jp.cyvonex.entity.CircuitEntity;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class BeaconFragment extends Fragment implements BeaconConsumer {

	private BeaconManager beaconManager;

	private BluetoothAdapter mBtAdapter;

	CircuitEntity circuit = new CircuitEntity();

	private static final String UUID = "00000000-F8E9-1001-B000-001C4DB3313B";

	/**
	 * iBeaconのレイアウト。
	 */
	private static final String IBEACON_FORMAT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

	/**
	 * The request code passed to requestPermissions; onRequestPermissionsResult acts only when
	 * this same code comes back.
	 */
	private final int REQUEST_PERMISSION = 123;

	/**
	 * The ranging callback sets this before okBeacon pops the screen, so the onPause that follows
	 * the pop sees true and shows the success alert.
	 */
	private boolean beaconFlag = false;

	/**
	 * Counts empty ranging results and is never reset in this class, so empty results from an
	 * earlier resume also count toward the limit of ten.
	 */
	private int checkCount = 0;

	public static BeaconFragment newInstance(CircuitEntity circuit) {
		BeaconFragment fragment = new BeaconFragment();

		Bundle args = new Bundle();
		args.putSerializable("circuit", circuit);
		fragment.setArguments(args);
		return fragment;

	}


	public void okBeacon() {

		// Stops the beacon service first, then sets the activation date to today as eight digits
		// in yyyyMMdd form, unless the circuit already carries a date.
		beaconManager.unbind(BeaconFragment.this);

		//アクティベート日
		String actDate=DateFormat.format("yyyyMMdd", Calendar.getInstance()).toString();

		//既にアクティベート日がある場合はそれを使う
		if(!circuit.getActivatedate().equals("0")){
			// Any value other than "0" is kept as the activation date; getActivatedate() must not
			// return null, since equals is called on it.
			actDate=circuit.getActivatedate();
		}

		//アクティベート日の記録
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		// The key joins the circuit id and a suffix, so a circuit id of "12" is stored under
		// "12_ACTIVATE_DATE"; commit writes synchronously.
		prefs.edit().putString(circuit.getCircuitid()+"_ACTIVATE_DATE",actDate).commit();


		// Flag 0 pops every entry above the one named "MENU" and keeps that entry itself, which
		// removes this fragment and so leads to the alert in onPause.
		getFragmentManager().popBackStack("MENU", 0);
	}


	public void ngBeacon() {

		beaconManager.unbind(BeaconFragment.this);
		// Popping to "ACTIVATE" with flag 0 keeps that entry and removes this screen while
		// beaconFlag is still false.
		getFragmentManager().popBackStack("ACTIVATE", 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Activityのonresumeが呼ばれてもnewInstanceが呼ばれないようになる
		setRetainInstance(true);
	}

	@Override
	public void onResume() {
		super.onResume();

		// getInstanceForApplication returns one manager shared across the app, and the iBeacon
		// parser is registered before bind so ranging can decode the advertisements.
		beaconManager = BeaconManager.getInstanceForApplication(getActivity());
		beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_FORMAT));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkPermission();
		}
		beaconManager.bind(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Leaving the screen by either pop path lands here, so the result alert is shown when the
		// screen is removed. A pause while scanning, such as the home key or the permission prompt,
		// shows none; onResume binds again and adds a new notifier.
		beaconManager.unbind(this);
		beaconManager.removeAllRangeNotifiers();


		if (!isRemoving()) {
			return;
		}
		if (beaconFlag) {
			alert("場内位置確認", "場内での位置が確認できました。タイミングモニターが使用可能です。");

		} else {
			alert("場内位置確認", "時間内に位置が確認できませんでした。");
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// サーキット情報取得
		circuit = (CircuitEntity) this.getArguments().getSerializable("circuit");

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		// getDefaultAdapter returns null on a device without Bluetooth; each case is only logged,
		// and scanning still starts in onResume.
		if (mBtAdapter == null) {
			System.out.println("BLE DEVICE NULL");
		} else if (mBtAdapter.isEnabled()) {
			System.out.println("BLE DEVICE OK");
		} else {
			System.out.println("BLE DEVICE NG");
		}


		View view = inflater.inflate(R.layout.fragment_beacon, container, false);

		return view;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();

	}


	@Override
	public void onBeaconServiceConnect() {
		Identifier id1 = Identifier.parse(UUID);
		// Null second and third identifiers match any value, so every beacon with the UUID above
		// falls in this region.
		final Region region = new Region("ibeacon", id1, null, null);

		try {

			beaconManager.startRangingBeaconsInRegion(region);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		beaconManager.addRangeNotifier(new RangeNotifier() {
			@Override
			public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region1) {
				Log.d("didRangeBeaconsInRegion", Integer.toString(beacons.size()));
				// A single result holding one or more beacons ends the check with success; the
				// notifiers are removed first so that later results cannot call okBeacon again.
				if (beacons.size() > 0) {
					beaconFlag = true;
					beaconManager.removeAllRangeNotifiers();
					okBeacon();
				} else {
					//10回検索してダメなら終了
					checkCount++;
					// Only the tenth empty result ends the check; nine in a row keep ranging.
					if (checkCount == 10) {
						beaconManager.removeAllRangeNotifiers();
						ngBeacon();
					}
				}

			}
		});


	}

	/**
	 * These three BeaconConsumer methods route the library's service binding through the host
	 * activity, so they need the fragment attached, where getActivity() is not null.
	 */
	@Override
	public Context getApplicationContext() {
		return getActivity().getApplicationContext();
	}

	@Override
	public void unbindService(ServiceConnection serviceConnection) {
		getActivity().unbindService(serviceConnection);
	}

	@Override
	public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
		return getActivity().bindService(intent, serviceConnection, i);
	}


	public void checkPermission() {
		// Both fine and coarse location must already be granted to skip the request; otherwise
		// only ACCESS_FINE_LOCATION is requested.
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			System.out.println("CHECK OK");
		} else {
			System.out.println("CHECK NG");
			requestLocationPermission();
		}
	}

	private void requestLocationPermission() {
		// Both branches make the same request; the other branch first shows a toast saying that
		// without the permission the monitor shows no information.
		if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
			System.out.println("REQUEST ACCESS_COARSE_LOCATION");
			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
		} else {

			System.out.println("REQUEST NOT ACCESS_COARSE_LOCATION ");

			Toast toast = Toast.makeText(getActivity(), "許可されないとタイミングモニターに情報が表示されません。", Toast.LENGTH_SHORT);
			toast.show();

			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
		}


	}

	/**
	 * A refused permission returns to the "ACTIVATE" entry, as the GPS check does.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grantResults, which Android delivers when the request is cancelled, also counts
		// as refusal; only the first entry is checked because one permission is requested.
		if (requestCode == REQUEST_PERMISSION
				&& (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
			ngBeacon();
		}
	}

	private void alert(String title, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog));

		builder.setTitle(title);
		builder.setMessage(text);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// OKが押された場合の処理
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
