/*
 * Loads race result data in the background, then shows one session's results as a fixed name
 * column beside a data column that scrolls sideways, switchable between a results table and a time
 * chart. On creation it restarts loader 0; when that load reports true, onLoadFinished runs
 * dispInit and then dispChange. dispInit reads the race's sessions, picks a default session and
 * wires the scroll, session, tab and sort controls. dispChange rebuilds both adapters and starts a
 * helper that fills them, and each helper calls back into postExecute. Tapping a name row opens
 * ResultPersonalFragment for that car.
 */
package jp.cyvonex.fragment;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.cyvonex.R;
import jp.cyvonex.adapter.ResultListChartAdapter;
import jp.cyvonex.adapter.ResultListDataAdapter;
import jp.cyvonex.adapter.ResultListNameAdapter;
import jp.cyvonex.dao.SessionInfoDao;
import jp.cyvonex.entity.CircuitEntity;
import jp.cyvonex.entity.ResultEntity;
import jp.cyvonex.entity.SessionInfoEntity;
import jp.cyvonex.helper.ChartViewHelper;
import jp.cyvonex.helper.ResultDatabaseHelper;
import jp.cyvonex.helper.ResultViewHelper;
import jp.cyvonex.live.ResultObservableScrollView;
import jp.cyvonex.loader.ResultLoaderAsyncTask;

/**
 * 結果画面（中央）の制御クラス
 */
public class ResultListFragment extends Fragment implements ResultViewHelper.ResultViewHelperCallback ,ChartViewHelper.ResultViewHelperCallback,LoaderManager.LoaderCallbacks<Boolean>{

    /**
     * mTask and cTask hold only the helper started by the most recent dispChange in each mode, and
     * onStop stops these.
     */
    private ResultViewHelper mTask;
    private ChartViewHelper cTask;
    private ResultListNameAdapter nAdapter;
    private ResultListDataAdapter dAdapter;
    private ResultListChartAdapter cAdapter;
    private String tapCarNo="";
    /**
     * Display mode: 0 shows the results table and 1 the time chart; dispChange treats any nonzero
     * value as the chart.
     */
    private int dispMode=0;
    private String sessiontype;
    private  Button sessionButton;
    private  ImageButton resultButton;
    private  ImageButton timechartButton;
    private  TextView tvResult,tvTimechart;
    private  int raceid = 0;
    /**
     * Stays 0 until dispInit finds at least one session, so onStart uses 0 to mean nothing can be
     * drawn yet.
     */
    private  int sessionid = 0;
    private  String dbName;
    private  CircuitEntity circuit = new CircuitEntity();

    //ファクトリメッソド呼出
    public static ResultListFragment newInstance(CircuitEntity circuit,int raceid,String dbName) {
        // The keys "circuit", "raceid" and "dbName" must match the ones onCreate reads back.
        ResultListFragment fragment = new ResultListFragment();
        Bundle args = new Bundle();
        args.putSerializable("circuit", circuit);
        args.putInt("raceid", raceid);
        args.putString("dbName", dbName);
        fragment.setArguments(args);
        return fragment;
    }

    public ResultListFragment() { }

    //クラス生成時、レイアウトのセット
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_result_list, container, false);

    }
    //クラス生成時、引数パラメータを内部変数にセット
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Copies the factory arguments into fields before the loader starts, since onCreateLoader
        // reads dbName and circuit.
        Bundle args=getArguments();
        circuit =  (CircuitEntity)args.getSerializable("circuit");
        raceid =  args.getInt("raceid");
        dbName = args.getString("dbName");
        // Restarts loader 0, so a fresh ResultLoaderAsyncTask is built from these arguments each
        // time onCreate runs; its Boolean result arrives in onLoadFinished.
        getActivity().getSupportLoaderManager().restartLoader(0, args, this);
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so sessionid, sessiontype and dispMode
        // survive and onStart can redraw the last selection.
        setRetainInstance(true);    // Fragmentを保持するように設定。
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //セッションが選択済みであれば表示を再構築する
    @Override
    public void onStart() {
        super.onStart();
        // A positive sessionid also means dispInit has already assigned the button and label
        // fields that dispChange uses.
        if (sessionid > 0) {
            dispChange();
        }
    }


    //表示系の初期化
    private void  dispInit()
    {
        // The controls are looked up in the activity's view hierarchy, so they must be present
        // there when dispInit runs.
        sessionButton = (Button) getActivity().findViewById(R.id.sessionSelectButton);
        resultButton = (ImageButton) getActivity().findViewById(R.id.resultButton);
        timechartButton = (ImageButton) getActivity().findViewById(R.id.timechartButton);
        tvResult = (TextView) getActivity().findViewById(R.id.tvResult);
        tvTimechart = (TextView) getActivity().findViewById(R.id.tvTimechart);
        ResultDatabaseHelper rdb = new ResultDatabaseHelper(getActivity(),dbName);
        SQLiteDatabase db;
        // If the database cannot be opened, nothing is wired and sessionid stays 0.
        if ((db= rdb.openDataBase()) == null) return;

        //ボタン設定
        SessionInfoDao sessionInfoDao = new SessionInfoDao(db);
        List<SessionInfoEntity> sessionInfoList = sessionInfoDao.find("raceid = " + raceid);
        // The database is closed once the session list has been read, because the click listeners
        // below use only this in-memory list.
        db.close();
        // With an empty session list, no listeners are set and sessionid stays 0.
        if (sessionInfoList.size() > 0) {
            // The last session in the query result becomes the default; with three sessions, index
            // 2 supplies the label, id and type.
            String strSession = "▽ " + sessionInfoList.get(sessionInfoList.size() - 1).getSessionName();
            sessionButton.setText(strSession);
            sessionid = sessionInfoList.get(sessionInfoList.size() - 1).getSessionId();
            sessiontype = sessionInfoList.get(sessionInfoList.size() - 1).getSessionType();

            //リザルト本体画面のスクロールリスナーをセット
            ResultObservableScrollView scrollView = (ResultObservableScrollView) getActivity().findViewById(R.id.result_list_scroll);
            // Moves the title row left by the horizontal scroll offset so the headers stay over
            // their columns; a scrollx of 120 gives setX(-120).
            scrollView.setOnScrollViewListener(new ResultObservableScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(int scrollx, int scrolly, int oldx, int oldy) {
                    LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.result_title_layout);
                    layout.setX(-1 * scrollx);
                }
            });
            //リザルト本体データ部分のスクロールリスナーをセット
            ListView resultdataview = (ListView) getActivity().findViewById(R.id.resultdataview);
            resultdataview.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // When scrolling stops, both lists are snapped to the data list's first
                    // visible row so their rows line up exactly.
                    if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                        int position = view.getFirstVisiblePosition();
                        ListView left = (ListView) getActivity().findViewById(R.id.resultnameview);
                        left.setSelection(position);
                        view.setSelection(position);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // While the data list scrolls, the name list follows its first visible row
                    // continuously.
                    ListView left = (ListView) getActivity().findViewById(R.id.resultnameview);
                    left.setSelection(firstVisibleItem);
                }
            });
            //リザルト本体名前部分のスクロールリスナーをセット
            ListView resultnameview = (ListView) getActivity().findViewById(R.id.resultnameview);
            resultnameview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The name list syncs the data list only when scrolling stops, because its
                    // onScroll below does nothing.
                    if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                        int position = view.getFirstVisiblePosition();
                        ListView right = (ListView) getActivity().findViewById(R.id.resultdataview);
                        right.setSelection(position);
                        view.setSelection(position);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                }
            });

            //セッション選択ボタンの表示とリスナーをセット
            sessionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //セッションインフォエンティティより、リスト作成
                    String[] sessionarrys = new String[sessionInfoList.size()];
                    for (int i = 0; i < sessionInfoList.size(); i++) {
                        sessionarrys[i] = sessionInfoList.get(i).getSessionName();
                    }
                    //ダイアログ表示
                    new AlertDialog.Builder(getActivity())
                            .setTitle("SESSION SELECT")
                            .setItems(sessionarrys, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Selecting a session updates the label, id and type together,
                                    // then redraws in the current display mode.
                                    String strSession = "▽ " + sessionInfoList.get(which).getSessionName();
                                    sessionButton.setText(strSession);
                                    sessionid = sessionInfoList.get(which).getSessionId();
                                    sessiontype = sessionInfoList.get(which).getSessionType();
                                    dispChange();
                                }
                            }).show();
                }
            });


            // Switches to the results table and rebuilds it.
            resultButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //リザルトモードFor=0をセット
                    dispMode = 0;
                    dispChange();
                }
            });

            // Switches to the time chart and rebuilds it.
            timechartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //タイムチャートモード=1をセット
                    dispMode = 1;
                    dispChange();
                }
            });

        }
    }

    //表示切替
    private void dispChange(){

        // Depends on dispInit having assigned resultButton, timechartButton, tvResult and
        // tvTimechart first; the onStart and onLoadFinished paths both guarantee this.
        ListView left = (ListView) getActivity().findViewById(R.id.resultnameview);
        //名前ヘッダーのアダプターセット
        nAdapter = new ResultListNameAdapter(getContext());
        // A new name adapter is built on every call, so the rows from the previous session or mode
        // are dropped.
        left.setAdapter(nAdapter);

        // The active tab gets the tab_active image and the colorResultActive text colour, and the
        // other tab gets the "done" versions.
        if (dispMode == 0)
        {
            //データリストのアダプターセット（以後常にnAdapterとバインドしていく）
            resultButton.setImageResource(R.drawable.tab_active);
            timechartButton.setImageResource(R.drawable.tab_done);
            tvResult.setTextColor(ContextCompat.getColor(getContext(),R.color.colorResultActive));
            tvTimechart.setTextColor(ContextCompat.getColor(getContext(),R.color.colorResultDone));
            ListView right = (ListView) getActivity().findViewById(R.id.resultdataview);
            dAdapter = new ResultListDataAdapter(getContext(),sessiontype);
            right.setAdapter(dAdapter);
            // The results helper receives the session type along with both adapters and this
            // fragment as its callback.
            mTask= new ResultViewHelper(getContext(),getActivity(),nAdapter,dAdapter,this,raceid,sessionid,sessiontype,dbName);
            // Starts the helper for the results table.
            mTask.execute("");
        }
        else
        {
            //データリストのアダプターセット（以後常にnAdapterとバインドしていく）
            resultButton.setImageResource(R.drawable.tab_done);
            timechartButton.setImageResource(R.drawable.tab_active);
            tvResult.setTextColor(ContextCompat.getColor(getContext(),R.color.colorResultDone));
            tvTimechart.setTextColor(ContextCompat.getColor(getContext(),R.color.colorResultActive));
            ListView right = (ListView) getActivity().findViewById(R.id.resultdataview);
            cAdapter = new ResultListChartAdapter(getContext());
            right.setAdapter(cAdapter);
            // The chart helper takes no session type, unlike the results helper.
            cTask= new ChartViewHelper(getContext(),getActivity(),nAdapter,cAdapter,this,raceid,sessionid,dbName);
            cTask.execute("");
        }

        //セルクリック時のイベントリスナーをセット
        left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView dlv = (ListView) parent;
                // Rows in the name list are ResultEntity objects; the car number and driver taken
                // from them select the personal record.
                ResultEntity rse = (ResultEntity)dlv.getItemAtPosition(position);
                int tapCarNo = rse.getCarNo();
                String driverName = rse.getDriver();

                //個人成績ダイアログを表示
                personalDisp(tapCarNo, driverName);

            }
        });
    }

    //フラグメント停止時にタスクを終わらせる
    @Override
    public void onStop(){
        super.onStop();
        // Each helper that has been created is stopped when the fragment stops; a later onStart
        // starts new ones through dispChange.
        if (mTask!=null){
            mTask.onCancelled();
            mTask.cancel(false);
        }
        if (cTask!=null){
            cTask.onCancelled();
            cTask.cancel(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void postExecute(Long result) {
        // A callback value of -1 from either helper makes the view rebuild in the current mode;
        // any other value is ignored.
        if (result == -1) {
            dispChange();
        }
    }

    // 個人成績をダイアログ表示
    private void personalDisp(int cno,String dname)
    {
        DialogFragment fragment = new ResultPersonalFragment();
        Bundle paramBundle = new Bundle();
        // The ints are stored with putSerializable as boxed Integers, which ResultPersonalFragment
        // reads back with getInt.
        paramBundle.putSerializable("raceid", raceid);
        paramBundle.putSerializable("sessionid", sessionid);
        paramBundle.putSerializable("carno",cno);
        paramBundle.putSerializable("driver",dname);
        paramBundle.putSerializable("dbName", dbName);
        fragment.setArguments(paramBundle);

        // ResultPersonalFragment is a framework DialogFragment, so it is shown through the
        // activity's framework fragment manager rather than the support one.
        fragment.show(getActivity().getFragmentManager(), "PersonalDialog");
    }


    // LoaderCallbacksインターフェースで必須のメソッド
    @Override
    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
        // 非同期処理を行うLoaderクラスを返す。
        return new ResultLoaderAsyncTask(getContext(),dbName,circuit.getDataurl());
    }

    // LoaderCallbacksインターフェースで必須のメソッド
    @Override
    public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
        // Only a true result builds the screen; a false result leaves the views unwired and
        // sessionid at 0.
        if( data ) {

            // 受け取ったデータを使って画面を初期化する
            dispInit();
            // リザルトモードFor=0をセット
            dispMode=0;
            // A completed load always opens in results mode, whatever mode was shown before.
            dispChange();


        }
    }

    // LoaderCallbacksインターフェースで必須のメソッド
    @Override
    public void onLoaderReset(Loader<Boolean> loader) {
    }
}
