/*
 * Builds the home screen as a plain ListView of circuits read from the local database and opens
 * the chosen circuit's menu. The back-stack entry it adds is named "MENU", which GpsFragment pops
 * back to after a passed position check.
 */
package jp.cyvonex.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.cyvonex.R;
import jp.cyvonex.adapter.HomeAdapter;
import jp.cyvonex.dao.CircuitDao;
import jp.cyvonex.entity.CircuitEntity;
import jp.cyvonex.helper.DatabaseHelper;

/**
 * ホーム画面フラグメント
 */
public class HomeFragment extends Fragment {
	/**
	 * ロケーションマネージャ
	 */
	private LocationManager locationManager;
	/**
	 * パーミッションリクエスト要求ID
	 */
	private final int REQUEST_PERMISSION = 123;
	private boolean gpsFlag = false;
	private double lat=0,lon=0;

	private static final int MinTime = 500;
	private static final float MinDistance = 1;

	public HomeFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		ListView listView = new ListView(getActivity());

		DatabaseHelper helper = new DatabaseHelper(getActivity());
		// The database is opened for a single query and closed straight away; the returned list is
		// used afterwards by both the adapter and the click listener.
		SQLiteDatabase db = helper.openDataBase();
		CircuitDao dao = new CircuitDao(db);
		// Keeps circuits with status '1', ordered by circuitlength descending, with "10" passed as
		// the last argument.
		final List<CircuitEntity> circuitList = dao.find("status='1'", "circuitlength desc", "10");
		db.close();

		HomeAdapter adapter = new HomeAdapter(getActivity(), R.layout.item_home, circuitList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// コンテナのFragmentをメニューに切り替える。

				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// position indexes circuitList directly, since the adapter is built on the same
				// list.
				ft.replace(R.id.container, MenuFragment.newInstance(circuitList.get(position)));
				ft.addToBackStack("MENU");
				ft.commit();
			}
		});
		return listView;
	}
}
