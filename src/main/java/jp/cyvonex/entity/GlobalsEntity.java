/*
 * Keeps one int position in memory on the Android Application object; it starts at zero until set.
 */
package jp.cyvonex.entity;

import android.app.Application;

/**
 * アプリ内(メモリ)で位置の値を持つアプリケーションクラス
 */
public class GlobalsEntity extends Application {
	int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
