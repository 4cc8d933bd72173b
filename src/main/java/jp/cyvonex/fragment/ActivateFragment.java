/*
 * Shows a one-column list of two ways to open the timing monitor, GPS and BEACON, for the circuit
 * passed in through the fragment's arguments. newInstance stores the CircuitEntity under the key
 * "circuit", and onCreateView reads it back, builds the list in code and returns a bare GridView
 * as the whole view. Tapping an item replaces the fragment in R.id.container with GpsFragment or
 * BeaconFragment for that circuit. It also pushes a back stack entry named after the choice, so
 * Back returns here.
 */
package jp.cyvonex.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.R;
import jp.cyvonex.adapter.ActivateAdapter;
import jp.cyvonex.entity.ActivateEntity;
import jp.cyvonex.entity.CircuitEntity;

public class ActivateFragment extends Fragment {

	CircuitEntity circuit = new CircuitEntity();

	/**
	 * The circuit travels in the argument Bundle rather than a constructor, so the framework can
	 * rebuild the fragment with it. The key "circuit" must match the reads in onCreateView and the
	 * click listener.
	 */
	public static ActivateFragment newInstance(CircuitEntity circuit) {

		ActivateFragment fragment = new ActivateFragment();

		Bundle args = new Bundle();
		args.putSerializable("circuit", circuit);
		fragment.setArguments(args);
		return fragment;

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
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// サーキット情報取得
		circuit = (CircuitEntity) this.getArguments().getSerializable("circuit");

		//TODO とりあえず縦１カラム
		GridView grid = new GridView(getActivity());
		// Both branches set one column, so at present the layout is the same in either
		// orientation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			grid.setNumColumns(1);
		} else {
			grid.setNumColumns(1); // 縦並び
		}

		// データ生成
		final List<ActivateEntity> activateList = new ArrayList<ActivateEntity>();

		//GPS
		ActivateEntity entity = new ActivateEntity();
		// The ids "GPS" and "BEACON" must match the equals checks in the click listener exactly;
		// an item with any other id does nothing when tapped.
		entity.setActivateId("GPS");
		entity.setActivateDescr("GPSを利用してタイミングモニターを見る");
		activateList.add(entity);

		//BEACON
		entity = new ActivateEntity();
		entity.setActivateId("BEACON");
		entity.setActivateDescr("Buletoothを利用してタイミングモニターを見る");
		activateList.add(entity);

		// The adapter and the listener share activateList, so a tapped position indexes straight
		// into it: position 1 is the BEACON entry.
		grid.setAdapter(new ActivateAdapter(getActivity(), R.layout.item_activate_grid, activateList));
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


				CircuitEntity circuit = (CircuitEntity) ActivateFragment.this.getArguments().getSerializable("circuit");

				// クリックされたグリッドアイテムのデータを取得
				ActivateEntity entity = activateList.get(position);

				if (entity.getActivateId().equals("GPS")) {
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					// The new fragment gets the circuit field set in onCreateView, and the entry
					// name "GPS" lets a later popBackStack target this step.
					transaction.replace(R.id.container, GpsFragment.newInstance(ActivateFragment.this.circuit));
					transaction.addToBackStack("GPS");
					transaction.commit();
				} else if (entity.getActivateId().equals("BEACON")) {
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					// The same sequence for BEACON; BeaconFragment later leaves by popping back to
					// named entries itself.
					transaction.replace(R.id.container, BeaconFragment.newInstance(ActivateFragment.this.circuit));
					transaction.addToBackStack("BEACON");
					transaction.commit();
				}

			}
		});


		return grid;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * アラート
	 *
	 * @param title
	 * @param text
	 */
	private void alert(String title, String text) {

		// The dialog wraps the activity in a Holo dialog theme, and the OK listener is empty, so
		// the button only dismisses it.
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
