/*
 * Shows a circuit's menu as a grid and sends each tap to the matching screen. Live Timing and
 * Result always appear; HomePage, Facebook and Twitter appear only when the circuit has a
 * non-empty string for them. Live Timing is gated by an activation check that reads the date
 * GpsFragment.okGps stores under "<circuitid>_ACTIVATE_DATE". A failed check opens
 * ActivateFragment on a back-stack entry named "ACTIVATE", which GpsFragment pops back to.
 */
package jp.cyvonex.fragment;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.cyvonex.R;
import jp.cyvonex.adapter.MenuAdapter;
import jp.cyvonex.entity.CircuitEntity;
import jp.cyvonex.entity.MenuEntity;

/**
 * メニューフラグメント
 */
public class MenuFragment extends Fragment {
	CircuitEntity circuit = new CircuitEntity();

	/**
	 * インスタンス取得
	 * @param circuit
	 * @return MenuFragent
	 */
	public static MenuFragment newInstance(CircuitEntity circuit) {
		// The circuit goes into the arguments; both onCreateView and the click handler read it
		// back from there.
		MenuFragment fragment = new MenuFragment();
		Bundle args = new Bundle();
		args.putSerializable("circuit", circuit);
		fragment.setArguments(args);
		return fragment;
	}

	public MenuFragment() {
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
		circuit = (CircuitEntity) getArguments().getSerializable("circuit");
		GridView gridView =new GridView(getActivity());
		// Three columns in landscape and two otherwise, fixed each time the view is created.
		if (getResources().getConfiguration().orientation ==
				Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(3);
		}else{
			gridView.setNumColumns(2);
		}

		final List<MenuEntity> menuList = new ArrayList<MenuEntity>();
		MenuEntity menuLive = new MenuEntity();
		menuLive.setMenuId("LT");
		menuLive.setMenuDescr("Live Timing");
		menuList.add(menuLive);
		MenuEntity menuRes = new MenuEntity();
		menuRes.setMenuId("RS");
		menuRes.setMenuDescr("Result");
		menuList.add(menuRes);
		// An empty string hides that entry, so the list holds two to five items, and tap positions
		// follow this order.
		if(circuit.getUrl().length()>0) {
			MenuEntity menuHp = new MenuEntity();
			menuHp.setMenuId("HP");
			menuHp.setMenuDescr("HomePage");
			menuList.add(menuHp);
		}
		if(circuit.getFacebook().length()>0) {
			MenuEntity menuFb = new MenuEntity();
			menuFb.setMenuId("FB");
			menuFb.setMenuDescr("Facebook");
			menuList.add(menuFb);
		}
		if(circuit.getTwitter().length()>0) {
			MenuEntity menuTw = new MenuEntity();
			menuTw.setMenuId("TW");
			menuTw.setMenuDescr("Twitter");
			menuList.add(menuTw);
		}

		MenuAdapter adapter = new MenuAdapter(getActivity(), R.layout.item_menu_grid, menuList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 選択メニューに応じてコンテナのFragmentを切り替える。
				Bundle args = getArguments();
				CircuitEntity circuit = (CircuitEntity) args.getSerializable("circuit");
				MenuEntity menu = menuList.get(position);

				if(menu.getMenuId().equals("LT")) {
					// サーキットのアクティベート期限による制御処理
					boolean activate = false;

					// A radius of 0 needs no activation and opens live timing directly; any other
					// value requires a stored date.
					if(Integer.parseInt(circuit.getDistance()) != 0) {

						// セーブされたサーキットのアクティベート期限を取得
						SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
						String activatedate = MenuFragment.this.circuit.getActivatedate();
						// 現在の日付を取得
						Calendar nowcal = Calendar.getInstance();
						String sysdate = DateFormat.format("yyyyMMdd", nowcal).toString();
						// アクティベート期限を取得
						String date = pref.getString(MenuFragment.this.circuit.getCircuitid() + "_ACTIVATE_DATE", "");

						// 日付による制御
						if (activatedate.equals("0")) {
							if (sysdate.equals(date)) {
								activate = true;
							}
						} else {
							// If nothing is stored yet, the empty string fails this length test
							// and activate stays false.
							if (date.length() == 8) {
								// システムデート
								Calendar sysCal = Calendar.getInstance();
								// Both calendars are set to midnight: today's with its month plus
								// one, and the activate date's with its month digits as written.
								// Their difference is truncated to whole days.
								sysCal.set(sysCal.get(Calendar.YEAR), sysCal.get(Calendar.MONTH) + 1, sysCal.get(Calendar.DATE), 0, 0, 0);
								// 設定デート
								Calendar setCal = Calendar.getInstance();
								setCal.set(Integer.parseInt(activatedate.substring(0, 4)),
										Integer.parseInt(activatedate.substring(4, 6)),
										Integer.parseInt(activatedate.substring(6, 8)),
										0, 0, 0);
								// 現在絵日付と６日後の日付比較
								//２つの日付を経過ミリ秒単位で取得比較。
								long diff_time = setCal.getTimeInMillis() - sysCal.getTimeInMillis();
								// For example, an activate date three days after today gives
								// diff_days 3 and passes, while seven days ahead gives 7 and
								// fails. A past activate date gives a negative value, which also
								// passes.
								long diff_days = diff_time / (1000 * 60 * 60 * 24);
								// ６日未満かつ アクティベート日付 ≧ 保存日付
								if (diff_days < 6) {
									// yyyyMMdd strings compare lexically in date order, so this
									// requires the stored date to be on or before the activate
									// date.
									if (activatedate.compareTo(date) >= 0) {
										activate = true;
									}
								}
							}
						}
					}else{
						activate = true;
					}
					if(activate){
						LiveFragment liveFragment = new LiveFragment();
						FragmentManager fm = getFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						// LiveFragment receives the circuit and true, and its back-stack entry is
						// unnamed.
						ft.replace(R.id.container, LiveFragment.newInstance(circuit,true));
						ft.addToBackStack(null);
						ft.commit();
					} else{
						ActivateFragment activateFragment = new ActivateFragment();
						FragmentManager fm = getFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						ft.replace(R.id.container, ActivateFragment.newInstance(circuit));
						// Named so GpsFragment can pop back to this activation screen after a
						// failed or denied check.
						ft.addToBackStack("ACTIVATE");
						ft.commit();
					}
				}
				else if(menu.getMenuId().equals("RS")) {
					ResultCalenderFragment resultFragment = new ResultCalenderFragment();
					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					ft.replace(R.id.container, ResultCalenderFragment.newInstance(circuit));
					ft.addToBackStack(null);
					ft.commit();
				}
				else if(menu.getMenuId().equals("HP")) {
					new WebFragment();
					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					// HP, FB and TW all open a WebFragment and differ only in the URL passed to
					// it.
					ft.replace(R.id.container, WebFragment.newInstance(circuit.getUrl()));
					ft.addToBackStack(null);
					ft.commit();
				}
				else if(menu.getMenuId().equals("FB")) {
					new WebFragment();
					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					ft.replace(R.id.container, WebFragment.newInstance(circuit.getFacebook()));
					ft.addToBackStack(null);
					ft.commit();
				}
				else if(menu.getMenuId().equals("TW")) {
					new WebFragment();
					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					ft.replace(R.id.container, WebFragment.newInstance(circuit.getTwitter()));
					ft.addToBackStack(null);
					ft.commit();
				}
			}
		});
		return gridView;
	}
}
