/*
 * Dialog showing live timing for one car, titled with the car number, driver and team taken from
 * its arguments. A PersonalLiveHepler started in onCreateDialog fills the list adapter and reports
 * back through postExecute. onDestroy tells the helper to stop.
 */
package jp.cyvonex.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import jp.cyvonex.R;
import jp.cyvonex.adapter.LiveListPersonalAdapter;
import jp.cyvonex.entity.CircuitEntity;
import jp.cyvonex.helper.PersonalLiveHepler;

public class LivePersonalFragment extends DialogFragment implements PersonalLiveHepler.PersonalLiveHeplerCallback {

    private LiveListPersonalAdapter pAdapter;
    private PersonalLiveHepler pTask;
    private String carno;
    private String driver;
    private String team;
    private CircuitEntity circuitEntity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 引数取得
        Bundle args = getArguments();
        // The caller must set all four arguments; a missing string comes back null and shows as
        // "null" in the title.
        carno        = args.getString("carno");
        driver       = args.getString("driver");
        team         = args.getString("team");
        circuitEntity     = (CircuitEntity) args.getSerializable("circuit");


        //dialog部分の定義
        View view = View.inflate(getActivity(), R.layout.fragment_live_personal,null);

        ListView lst = (ListView)view.findViewById(R.id.livepersonalview);
        pAdapter = new LiveListPersonalAdapter(getActivity());
        lst.setAdapter(pAdapter);

        // 個人ライブ情報取得タスクの開始
        pTask = new PersonalLiveHepler(carno,circuitEntity,pAdapter,this);
        // The task gets the adapter itself, so it fills the rows directly; the string passed to
        // execute is empty.
        pTask.execute("");

        String title = carno+" "+driver+" "+team;
        Dialog pdlg =  new  AlertDialog.Builder(getActivity(),R.style.MyTheme)
                .setTitle(title)
                .setView(view)
                .setPositiveButton("CLOSE",  new DialogInterface.OnClickListener() {
                    // Empty listener: the positive button closes the dialog by itself.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();

        return pdlg;
    }

    @Override
    public void postExecute(Long result) {
        result.longValue();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The helper is told to stop when the dialog is destroyed, first through onCancelled and
        // then through cancel with false.
        pTask.onCancelled();
        pTask.cancel(false);
    }
}
