/*
 * Holds one navigation drawer row: a title and an int icon, set and read through plain accessors
 * without checks.
 */
package jp.cyvonex.model;

/**
 * ナビゲーションドロワーの１行に表示するアイテムになるModelです。
 */
public class NaviDrawerItem {
	/** タイトル */
	private String title;
	/** アイコン */
	private int icon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
