package jp.cyvonex.adapter;

import android.content.Context;

import java.util.List;

import jp.cyvonex.entity.PersonalEntity;

/**
 * リザルト画面の個人ラップ表示のAdapter: the live personal rows, filled from the result database.
 */
public class ResultListPersonalAdapter extends LiveListPersonalAdapter {

	public ResultListPersonalAdapter(Context context, int resource, List<PersonalEntity> objects) {
		super(context);
		addAll(objects);
	}
}
