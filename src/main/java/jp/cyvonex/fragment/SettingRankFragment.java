/*
 * Shows a dialog for choosing a rank range with two lists, an upper rank and a lower rank. It
 * parses the current range from the "rankArray" argument, marks the chosen row in each list
 * through its SettingRankHelper, and records each tap in resBundle. Confirming sends the range as
 * "from,to" with request code 200 to the parent fragment's onActivityResult. "Show all cars" sends
 * an empty string with code 201, and "Close" only dismisses.
 */
package jp.cyvonex.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.cyvonex.R;
import jp.cyvonex.adapter.SettingRankAdapter;
import jp.cyvonex.helper.SettingRankHelper;

/**
 * Two SettingRankHelper instances, one per list, report back through postExecute.
 */
public class SettingRankFragment extends DialogFragment implements SettingRankHelper.SettingRankCallback {
    private SettingRankHelper fromTask;
    private SettingRankHelper toTask;
    private SettingRankAdapter fromAdapter;
    private SettingRankAdapter toAdapter;
    private String rankArray;

    private int rankSize;
    private int fromPos = 0;
    private int toPos = 0;
    /**
     * resBundle holds the positions being edited and is what the confirm button reads.
     */
    Bundle resBundle;



    //ファクトリメッソド呼出
    public static SettingRankFragment newInstance(Bundle paramBundle,Fragment fragment)
    {
        SettingRankFragment dialogFragment = new SettingRankFragment();
        dialogFragment.setArguments(paramBundle);
        // Registers the caller as target fragment with request code 1.
        dialogFragment.setTargetFragment(fragment, 1);
        return dialogFragment;
    }

    //ダイアログ表示
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = this.getArguments();
        rankSize = args.getInt("ranksize");
        rankArray = args.getString("rankArray");
        System.out.println("RANK ARRAY ="+rankArray);
        // "ALL" or an empty string leaves both positions at 0; "3,8" gives fromPos 3 and toPos 8,
        // and any other number of parts is ignored.
        if (!rankArray.equals("ALL") && rankArray.length() > 0)
        {
            String[] rankarry = rankArray.split(",");
            if (rankarry.length == 2)
            {
                fromPos = Integer.parseInt(rankarry[0]);
                toPos = Integer.parseInt(rankarry[1]);
            }
        }

        //編集中の引数をセット
        resBundle = new Bundle();
        resBundle.putInt("fromPos",fromPos);
        resBundle.putInt("toPos", toPos);

        View v = View.inflate(getActivity(), R.layout.fragment_setting_rank,null );

        // UPPERのアダプター設定
        fromAdapter = new SettingRankAdapter(getActivity());
        ListView fromListView = (ListView) v.findViewById( R.id.settingRankFromListView);
        fromListView.setAdapter(fromAdapter);
        fromTask = new SettingRankHelper(rankSize, fromAdapter, this);
        // The helper is started first, then setRank marks the current upper position in the list.
        fromTask.execute("");
        fromTask.setRank(fromPos);

        //セルクリック時のイベントリスナーをセット
        fromListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap moves the marker and updates both the field and resBundle.
                fromTask.setRank(position);
                fromPos = position;
                resBundle.putInt("fromPos", position);
            }
        });

        // LOWERのアダプター設定
        toAdapter = new SettingRankAdapter(getActivity());
        ListView toListView = (ListView) v.findViewById( R.id.settingRankToListView);
        toListView.setAdapter(toAdapter);
        toTask = new SettingRankHelper(rankSize,toAdapter,this);
        toTask.execute("");
        // Same as the upper list: start the helper, then mark the current lower position.
        toTask.setRank(toPos);

        //セルクリック時のイベントリスナーをセット
        toListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toTask.setRank(position);
                toPos = position;
                resBundle.putInt("toPos", position);
            }
        });


        // ダイアログ生成
        AlertDialog dialog = new AlertDialog.Builder(getActivity(),R.style.CustomTheme2)
                .setTitle("順位で絞り込み")
                .setView(v)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    Intent intent = new Intent();
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds the range from the last tapped positions; upper 3 and lower 8
                        // give "3,8".
                        String paramArray = Integer.toString(resBundle.getInt("fromPos")) + "," + Integer.toString(resBundle.getInt("toPos"));
                        intent.putExtra("rank" ,  paramArray );
                        // Delivers request code 200 with result code 1 directly to the parent
                        // fragment.
                        getParentFragment().onActivityResult( 200, 1, intent );
                    }
                })
                .setNeutralButton("全車表示", new DialogInterface.OnClickListener() {
                    Intent intent = new Intent();
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        intent.putExtra("rank" , "" );
                        // An empty "rank" with code 201 means no rank filter.
                        getParentFragment().onActivityResult( 201, 1, intent );
                    }
                })
                .setNegativeButton("閉じる", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        return dialog;
    }



    @Override
    public void postExecute(Long result) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both helpers are cancelled when the dialog is destroyed; they are created in
        // onCreateDialog, which runs before this point.
        fromTask.onCancelled();
        fromTask.cancel(false);
        toTask.onCancelled();
        toTask.cancel(false);

    }
}
