/*
 * Holds a table ID and its last update date as two plain strings, with getters and setters that do
 * no checks.
 */
package jp.cyvonex.entity;

/**
 * マスタ時刻管理 エンティティ
 * 
 * 
 */
public class DownloadEntity {

	/** テーブルID */
	String tableid;

	/** 最終更新日 */
	String updatedate;

	public String getTableid() {
		return tableid;
	}

	public void setTableid(String tableid) {
		this.tableid = tableid;
	}

	public String getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}
}
