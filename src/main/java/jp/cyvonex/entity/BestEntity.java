package jp.cyvonex.entity;

import java.io.Serializable;

/**
 * リザルトBestTime クラス
 * 
 */
public class BestEntity implements Serializable {
	/**
	 * The best-lap time starts at 99999999 rather than 0. A lowest-wins comparison then takes the
	 * first real lap time, so 99999999 still being here means no best lap was recorded.
	 */
	private double bestTime = 99999999; // ベストラップタイム
	/**
	 * Stays 0 until a best lap is set, so 0 means no lap is recorded, not lap zero.
	 */
	private int bestLaps; // ベストラップタイムのラップ
	/**
	 * The car number and driver start as empty strings, not null. Their getters return "" until
	 * set, and return null only if null is passed to the setter.
	 */
	private String bestNo = ""; // ベストラップタイムの車番
	private String bestDriver = ""; // ベストラップタイムのドライバー
	/**
	 * Every sector best starts at the same 99999999 marker as bestTime. Each sector is tracked on
	 * its own, so one sector can hold a real time while another still reads 99999999.
	 */
	private double sec1BestTime = 99999999; // ベストS1タイム
	private int sec1BestLaps; // ベストS1のラップ
	private String sec1BestNo = ""; // ベストS1の車番
	private String sec1BestDriver = ""; // ベストS1のドライバ
	/**
	 * The same 99999999 starting rule applies to sector 2.
	 */
	private double sec2BestTime = 99999999; // ベストS2タイム
	private int sec2BestLaps; // ベストS2のラップ
	private String sec2BestNo = ""; // ベストS2の車番
	private String sec2BestDriver = ""; // ベストS2のドライバ
	/**
	 * The same 99999999 starting rule applies to sector 3.
	 */
	private double sec3BestTime = 99999999; // ベストS3タイム
	private int sec3BestLaps; // ベストS3のラップ
	private String sec3BestNo = ""; // ベストS3の車番
	private String sec3BestDriver = ""; // ベストS3のドライバ
	/**
	 * The same 99999999 starting rule applies to sector 4.
	 */
	private double sec4BestTime = 99999999; // ベストS4タイム
	private int sec4BestLaps; // ベストS4のラップ
	private String sec4BestNo = ""; // ベストS4の車番
	private String sec4BestDriver = ""; // ベストS4のドライバ
	/**
	 * Speed starts at 0, the opposite of the time fields, because the highest speed is the best.
	 * Any real speed above 0 replaces it, and 0 still being here means no speed was recorded.
	 */
	private double speedBest = 0; // スピード最速タイム
	/**
	 * Stays 0 until a speed best is set, the same as the other lap counters.
	 */
	private int speedBestLaps; // スピードベストラップのラップ
	private String speedBestNo = ""; // スピードベストラップの車番
	private String speedBestDriver = ""; // スピードベストラップのドライバ

	/**
	 * @return bestTime を戻します。
	 */
	public double getBestTime() {
		return bestTime;
	}

	/**
	 * @param bestTime
	 *            bestTime を設定。
	 */
	public void setBestTime(double bestTime) {
		// No check is made here, so a value above 99999999 or a negative value is stored as given.
		this.bestTime = bestTime;
	}

	/**
	 * @return bestLaps を戻します。
	 */
	public int getBestLaps() {
		return bestLaps;
	}

	/**
	 * @param bestLaps
	 *            bestLaps を設定。
	 */
	public void setBestLaps(int bestLaps) {
		this.bestLaps = bestLaps;
	}

	/**
	 * @return bestNo を戻します。
	 */
	public String getBestNo() {
		return bestNo;
	}

	/**
	 * @param bestNo
	 *            bestNo を設定。
	 */
	public void setBestNo(String bestNo) {
		this.bestNo = bestNo;
	}

	/**
	 * @return bestDriver を戻します。
	 */
	public String getBestDriver() {
		return bestDriver;
	}

	/**
	 * @param bestDriver
	 *            bestDriver を設定。
	 */
	public void setBestDriver(String bestDriver) {
		this.bestDriver = bestDriver;
	}

	/**
	 * @return sec1BestTime を戻します。
	 */
	public double getSec1BestTime() {
		return sec1BestTime;
	}

	/**
	 * @param sec1BestTime
	 *            sec1BestTime を設定。
	 */
	public void setSec1BestTime(double sec1BestTime) {
		this.sec1BestTime = sec1BestTime;
	}

	/**
	 * @return sec1BestLaps を戻します。
	 */
	public int getSec1BestLaps() {
		return sec1BestLaps;
	}

	/**
	 * @param sec1BestLaps
	 *            sec1BestLaps を設定。
	 */
	public void setSec1BestLaps(int sec1BestLaps) {
		this.sec1BestLaps = sec1BestLaps;
	}

	/**
	 * @return sec1BestNo を戻します。
	 */
	public String getSec1BestNo() {
		return sec1BestNo;
	}

	/**
	 * @param sec1BestNo
	 *            sec1BestNo を設定。
	 */
	public void setSec1BestNo(String sec1BestNo) {
		this.sec1BestNo = sec1BestNo;
	}

	/**
	 * @return sec1BestDriver を戻します。
	 */
	public String getSec1BestDriver() {
		return sec1BestDriver;
	}

	/**
	 * @param sec1BestDriver
	 *            sec1BestDriver を設定。
	 */
	public void setSec1BestDriver(String sec1BestDriver) {
		this.sec1BestDriver = sec1BestDriver;
	}

	/**
	 * @return sec2BestTime を戻します。
	 */
	public double getSec2BestTime() {
		return sec2BestTime;
	}

	/**
	 * @param sec2BestTime
	 *            sec2BestTime を設定。
	 */
	public void setSec2BestTime(double sec2BestTime) {
		this.sec2BestTime = sec2BestTime;
	}

	/**
	 * @return sec2BestLaps を戻します。
	 */
	public int getSec2BestLaps() {
		return sec2BestLaps;
	}

	/**
	 * @param sec2BestLaps
	 *            sec2BestLaps を設定。
	 */
	public void setSec2BestLaps(int sec2BestLaps) {
		this.sec2BestLaps = sec2BestLaps;
	}

	/**
	 * @return sec2BestNo を戻します。
	 */
	public String getSec2BestNo() {
		return sec2BestNo;
	}

	/**
	 * @param sec2BestNo
	 *            sec2BestNo を設定。
	 */
	public void setSec2BestNo(String sec2BestNo) {
		this.sec2BestNo = sec2BestNo;
	}

	/**
	 * @return sec2BestDriver を戻します。
	 */
	public String getSec2BestDriver() {
		return sec2BestDriver;
	}

	/**
	 * @param sec2BestDriver
	 *            sec2BestDriver を設定。
	 */
	public void setSec2BestDriver(String sec2BestDriver) {
		this.sec2BestDriver = sec2BestDriver;
	}

	/**
	 * @return sec3BestTime を戻します。
	 */
	public double getSec3BestTime() {
		return sec3BestTime;
	}

	/**
	 * @param sec3BestTime
	 *            sec3BestTime を設定。
	 */
	public void setSec3BestTime(double sec3BestTime) {
		this.sec3BestTime = sec3BestTime;
	}

	/**
	 * @return sec3BestLaps を戻します。
	 */
	public int getSec3BestLaps() {
		return sec3BestLaps;
	}

	/**
	 * @param sec3BestLaps
	 *            sec3BestLaps を設定。
	 */
	public void setSec3BestLaps(int sec3BestLaps) {
		this.sec3BestLaps = sec3BestLaps;
	}

	/**
	 * @return sec3BestNo を戻します。
	 */
	public String getSec3BestNo() {
		return sec3BestNo;
	}

	/**
	 * @param sec3BestNo
	 *            sec3BestNo を設定。
	 */
	public void setSec3BestNo(String sec3BestNo) {
		this.sec3BestNo = sec3BestNo;
	}

	/**
	 * @return sec3BestDriver を戻します。
	 */
	public String getSec3BestDriver() {
		return sec3BestDriver;
	}

	/**
	 * @param sec3BestDriver
	 *            sec3BestDriver を設定。
	 */
	public void setSec3BestDriver(String sec3BestDriver) {
		this.sec3BestDriver = sec3BestDriver;
	}

	/**
	 * @return sec4BestTime を戻します。
	 */
	public double getSec4BestTime() {
		return sec4BestTime;
	}

	/**
	 * @param sec4BestTime
	 *            sec4BestTime を設定。
	 */
	public void setSec4BestTime(double sec4BestTime) {
		this.sec4BestTime = sec4BestTime;
	}

	/**
	 * @return sec4BestLaps を戻します。
	 */
	public int getSec4BestLaps() {
		return sec4BestLaps;
	}

	/**
	 * @param sec4BestLaps
	 *            sec4BestLaps を設定。
	 */
	public void setSec4BestLaps(int sec4BestLaps) {
		this.sec4BestLaps = sec4BestLaps;
	}

	/**
	 * @return sec4BestNo を戻します。
	 */
	public String getSec4BestNo() {
		return sec4BestNo;
	}

	/**
	 * @param sec4BestNo
	 *            sec4BestNo を設定。
	 */
	public void setSec4BestNo(String sec4BestNo) {
		this.sec4BestNo = sec4BestNo;
	}

	/**
	 * @return sec4BestDriver を戻します。
	 */
	public String getSec4BestDriver() {
		return sec4BestDriver;
	}

	/**
	 * @param sec4BestDriver
	 *            sec4BestDriver を設定。
	 */
	public void setSec4BestDriver(String sec4BestDriver) {
		this.sec4BestDriver = sec4BestDriver;
	}

	/**
	 * @return speedBest を戻します。
	 */
	public double getSpeedBest() {
		return speedBest;
	}

	/**
	 * @param speedBest
	 *            speedBest を設定。
	 */
	public void setSpeedBest(double speedBest) {
		// No check is made here, so a value below the current best overwrites it just the same.
		this.speedBest = speedBest;
	}

	/**
	 * @return speedBestLaps を戻します。
	 */
	public int getSpeedBestLaps() {
		return speedBestLaps;
	}

	/**
	 * @param speedBestLaps
	 *            speedBestLaps を設定。
	 */
	public void setSpeedBestLaps(int speedBestLaps) {
		this.speedBestLaps = speedBestLaps;
	}

	/**
	 * @return speedBestNo を戻します。
	 */
	public String getSpeedBestNo() {
		return speedBestNo;
	}

	/**
	 * @param speedBestNo
	 *            speedBestNo を設定。
	 */
	public void setSpeedBestNo(String speedBestNo) {
		this.speedBestNo = speedBestNo;
	}

	/**
	 * @return speedBestDriver を戻します。
	 */
	public String getSpeedBestDriver() {
		return speedBestDriver;
	}

	/**
	 * @param speedBestDriver
	 *            speedBestDriver を設定。
	 */
	public void setSpeedBestDriver(String speedBestDriver) {
		this.speedBestDriver = speedBestDriver;
	}
}
