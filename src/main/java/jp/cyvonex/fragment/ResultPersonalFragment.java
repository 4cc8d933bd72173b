/*
 * Builds a dialog that lists one car's personal records for a given race and session. It reads the
 * ids, the car number, the driver and the database name from its arguments, queries the records
 * once and shows them under a title made from the car number and driver.
 */
package jp.cyvonex.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import jp.cyvonex.R;
import jp.cyvonex.adapter.ResultListPersonalAdapter;
import jp.cyvonex.dao.PersonalDao;
import jp.cyvonex.entity.PersonalEntity;
import jp.cyvonex.helper.ResultDatabaseHelper;

public class ResultPersonalFragment extends DialogFragment {
    private int raceid;
    private int sessionid;
    private int carno;
    private String driver;
    private String dbName;

    @Override
    // 個人成績のダイアログを生成
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 引数を取得
        Bundle args = this.getArguments();
        raceid =  args.getInt("raceid");
        sessionid =  args.getInt("sessionid");
        carno = args.getInt("carno");
        driver = args.getString("driver");
        dbName = args.getString("dbName");

        ResultDatabaseHelper rdb = new ResultDatabaseHelper(getActivity(),dbName);
        SQLiteDatabase db;

        db =rdb.openDataBase();
        PersonalDao dao = new PersonalDao(db);
        // The rows are filtered on all three of raceid, sessionid and carno, and the database is
        // closed before the dialog is built.
        List<PersonalEntity> plist = dao.find("raceid = " + raceid + " and sessionid = " + sessionid + " and carno = " + carno);
        db.close();
        // For car number 7, the title is "7 " followed by the driver name.
        String strTitle = carno + " " + driver;

        View v = View.inflate(getActivity(), R.layout.fragment_personal, null);

        // アダプター登録
        ResultListPersonalAdapter adapter = new ResultListPersonalAdapter(getActivity(), 0, plist);
        ListView lv = (ListView) v.findViewById(R.id.resultpersonalview);
        lv.setAdapter(adapter);

        // ダイアログ生成
        AlertDialog dialog = new AlertDialog.Builder(getActivity(),R.style.MyTheme)
                .setTitle(strTitle)
                .setView(v)
                .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                    // The listener is empty because an AlertDialog button dismisses the dialog by
                    // itself.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        return dialog;
    }
}
