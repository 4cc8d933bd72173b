package jp.cyvonex.entity;

import java.io.Serializable;

/**
 * セクタ エンティティ
 * 
 * 
 */
public class SectorEntity implements Serializable {

	/** サーキットID */
	String circuitId;

	/**
	 * サーキットID 取得
	 * 
	 * @return the circuitId
	 */
	public String getCircuitId() {
		return circuitId;
	}

	/**
	 * サーキットID 設定
	 * 
	 * @param circuitId
	 *            the circuitId to set
	 */
	public void setCircuitId(String circuitId) {
		this.circuitId = circuitId;
	}

	/** 順 */
	String seq;

	/**
	 * 順 取得
	 * 
	 * @return the seq
	 */
	public String getSeq() {
		// The sequence is text, so a string sort puts "10" before "2". Parse it as a number to
		// order sectors numerically.
		return seq;
	}

	/**
	 * 順 設定
	 * 
	 * @param seq
	 *            the seq to set
	 */
	public void setSeq(String seq) {
		this.seq = seq;
	}

	/** 表示タイプ */
	String ptype;

	/**
	 * 表示タイプ 取得
	 * 
	 * @return the ptype
	 */
	public String getPtype() {
		// The display type is stored as given, and no value is checked here.
		return ptype;
	}

	/**
	 * 表示タイプ 設定
	 * 
	 * @param ptype
	 *            the ptype to set
	 */
	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	/** 車番x座標 */
	String x;

	/**
	 * 車番x座標 取得
	 * 
	 * @return the x
	 */
	public String getX() {
		// The coordinates are text and must be parsed before drawing. Null is returned until a
		// value is set.
		return x;
	}

	/**
	 * 車番x座標 設定
	 * 
	 * @param x
	 *            the x to set
	 */
	public void setX(String x) {
		this.x = x;
	}

	/** 車番y座標 */
	String y;

	/**
	 * 車番y座標 取得
	 * 
	 * @return the y
	 */
	public String getY() {
		return y;
	}

	/**
	 * 車番y座標 設定
	 * 
	 * @param y
	 *            the y to set
	 */
	public void setY(String y) {
		this.y = y;
	}

	/** ライン1x座標 */
	String p1x;

	/**
	 * ライン1x座標 取得
	 * 
	 * @return the p1x
	 */
	public String getP1x() {
		// Each line endpoint pair, p1 and p2, is set on its own, so one end can be null while the
		// other holds a value.
		return p1x;
	}

	/**
	 * ライン1x座標 設定
	 * 
	 * @param p1x
	 *            the p1x to set
	 */
	public void setP1x(String p1x) {
		this.p1x = p1x;
	}

	/** ライン1y座標 */
	String p1y;

	/**
	 * ライン1y座標 取得
	 * 
	 * @return the p1y
	 */
	public String getP1y() {
		return p1y;
	}

	/**
	 * ライン1y座標 設定
	 * 
	 * @param p1y
	 *            the p1y to set
	 */
	public void setP1y(String p1y) {
		this.p1y = p1y;
	}

	/** ライン2x座標 */
	String p2x;

	/**
	 * ライン2x座標 取得
	 * 
	 * @return the p2x
	 */
	public String getP2x() {
		return p2x;
	}

	/**
	 * ライン2x座標 設定
	 * 
	 * @param p2x
	 *            the p2x to set
	 */
	public void setP2x(String p2x) {
		this.p2x = p2x;
	}

	/** ライン2y座標 */
	String p2y;

	/**
	 * ライン2y座標 取得
	 * 
	 * @return the p2y
	 */
	public String getP2y() {
		return p2y;
	}

	/**
	 * ライン2y座標 設定
	 * 
	 * @param p2y
	 *            the p2y to set
	 */
	public void setP2y(String p2y) {
		this.p2y = p2y;
	}

}
