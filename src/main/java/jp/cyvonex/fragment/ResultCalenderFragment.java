/*
 * Lists the race calendar for one circuit and opens the results of a tapped race. newInstance
 * stores the circuit in the argument Bundle, and onCreateView reads it back. It then walks every
 * schedule row in the app database, keeps the rows whose race is found for the circuit's title,
 * and shows each as a two-line text row. A parallel list of race ids, filled in the same order,
 * maps a tapped position back to its race. That race and a database name built as title_raceid.db
 * go to ResultListFragment in the container.
 */
package jp.cyvonex.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.R;
import jp.cyvonex.dao.RaceDao;
import jp.cyvonex.dao.ScheduleDao;
import jp.cyvonex.entity.CircuitEntity;
import jp.cyvonex.entity.ScheduleEntity;
import jp.cyvonex.helper.DatabaseHelper;

/**
 * レースカレンダーフラグメント
 */
public class ResultCalenderFragment extends Fragment {
	/**
	 * Overwritten in onCreateView from the "circuit" argument. A fragment made without newInstance
	 * has no arguments, so getArguments() returns null there and the call fails.
	 */
	CircuitEntity circuit = new CircuitEntity();

	public static ResultCalenderFragment newInstance(CircuitEntity circuit) {
		ResultCalenderFragment fragment = new ResultCalenderFragment();
		Bundle args = new Bundle();
		args.putSerializable("circuit", circuit);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework recreates fragments through this empty public constructor; the circuit
	 * survives that because it is kept in the argument Bundle.
	 */
	public ResultCalenderFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		circuit = (CircuitEntity) getArguments().getSerializable("circuit");
		ListView listView = new ListView(getActivity());

		// Only the schedule rows whose race belongs to this circuit's title are listed.
		DatabaseHelper helper = new DatabaseHelper(getActivity());
		SQLiteDatabase db = helper.openDataBase();
		RaceDao raceDao = new RaceDao(db);
		// raceList and rows grow together, so entry i of one matches entry i of the other, and the
		// click handler relies on this. raceList is final so the anonymous listener can capture
		// it.
		final List<Integer> raceList = new ArrayList<Integer>();
		List<String> rows = new ArrayList<String>();
		for (ScheduleEntity schedule : new ScheduleDao(db).findAll()) {
			// A schedule row is kept only when findByRaceId returns an entity with a non-null
			// title; this costs one race lookup per schedule row.
			if (raceDao.findByRaceId(circuit.getTitle(), Integer.toString(schedule.getRaceId())).getTitle() != null) {
				raceList.add(schedule.getRaceId());
				rows.add(schedule.getScheduleDate() + " " + schedule.getFromTime() + "-" + schedule.getToTime()
						+ "\n" + schedule.getDescr());
			}
		}
		// The database is closed before the adapter is built, which is possible because the list
		// holds only copied strings and ints.
		db.close();

		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// コンテナのFragmentをレース結果に切り替える。
				int raceid = raceList.get(position);
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// Title "abc" and race 5 give "abc_5.db", the result database file name handed to
				// ResultListFragment.
				ft.replace(R.id.container, ResultListFragment.newInstance(circuit, raceid, circuit.getTitle() + "_" + raceid + ".db"));
				// Back returns from the results to this calendar.
				ft.addToBackStack(null);
				ft.commit();
			}
		});
		return listView;
	}
}
