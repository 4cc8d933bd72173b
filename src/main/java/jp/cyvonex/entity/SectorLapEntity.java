/*
 * Holds four sector times as boxed Double values, so each one stays null until it is set.
 */
package jp.cyvonex.entity;

/**
 * リザルトSectorLap クラス
 * 
 * 
 */
public class SectorLapEntity {

	/** セクタ1 */
	Double sec1;

	/** セクタ2 */
	Double sec2;

	/** セクタ3 */
	Double sec3;

	/** セクタ4 */
	Double sec4;

	/**
	 * Returns the boxed value; unboxing a null into a double throws NullPointerException.
	 */
	public Double getSec1() {
		return sec1;
	}

	public void setSec1(Double sec1) {
		this.sec1 = sec1;
	}

	public Double getSec2() {
		return sec2;
	}

	public void setSec2(Double sec2) {
		this.sec2 = sec2;
	}

	public Double getSec3() {
		return sec3;
	}

	public void setSec3(Double sec3) {
		this.sec3 = sec3;
	}

	public Double getSec4() {
		return sec4;
	}

	public void setSec4(Double sec4) {
		this.sec4 = sec4;
	}

}
