/*
 * Holds one car's data within a race session: race and session IDs, car number, total time and lap
 * count as numbers, and lap time, four sector times, tire, speed and pit as strings. The accessors
 * pass values in and out with no checks or conversions, so string fields stay null and numeric
 * fields zero until set.
 */
package jp.cyvonex.entity;

/**
 * リザルト実行データ エンティティ
 * 
 * 
 */
public class PersonalEntity {

	/** レースID */
	int raceid;

	/** セッションID */
	int sessionid;

	/** 車番 */
	int carno;

	/** 総合時間 */
	double totaltime;

	/** ラップ数 */
	int laps;

	/** ラップタイム */
	String laptime;

	/** 第1セクタータイム */
	String sec1time;

	/** 第2セクタータイム */
	String sec2time;

	/** 第3セクタータイム */
	String sec3time;

	/** 第4セクタータイム */
	String sec4time;

	/** タイヤ */
	String tire;

	/** スピード */
	String speed;

	/** ピット */
	String pit;

	/**
	 * The race and session IDs default to 0 when unset, which a caller cannot tell apart from a
	 * real ID of 0.
	 */
	public int getRaceid() {
		return raceid;
	}

	public void setRaceid(int raceid) {
		this.raceid = raceid;
	}

	public int getSessionid() {
		return sessionid;
	}

	public void setSessionid(int sessionid) {
		this.sessionid = sessionid;
	}

	public int getCarno() {
		return carno;
	}

	public void setCarno(int carno) {
		this.carno = carno;
	}

	/**
	 * Total time is kept as a double while the lap and sector times below stay strings, so a
	 * caller comparing them must convert one side.
	 */
	public double getTotaltime() {
		return totaltime;
	}

	public void setTotaltime(double totaltime) {
		this.totaltime = totaltime;
	}

	public int getLaps() {
		return laps;
	}

	public void setLaps(int laps) {
		this.laps = laps;
	}

	/**
	 * The lap time is stored exactly as given; nothing here parses or checks its format.
	 */
	public String getLaptime() {
		return laptime;
	}

	public void setLaptime(String laptime) {
		this.laptime = laptime;
	}

	/**
	 * Each of the four sector times follows the same pattern, an unparsed string that may be null.
	 */
	public String getSec1time() {
		return sec1time;
	}

	public void setSec1time(String sec1time) {
		this.sec1time = sec1time;
	}

	public String getSec2time() {
		return sec2time;
	}

	public void setSec2time(String sec2time) {
		this.sec2time = sec2time;
	}

	public String getSec3time() {
		return sec3time;
	}

	public void setSec3time(String sec3time) {
		this.sec3time = sec3time;
	}

	public String getSec4time() {
		return sec4time;
	}

	public void setSec4time(String sec4time) {
		this.sec4time = sec4time;
	}

	public String getTire() {
		return tire;
	}

	public void setTire(String tire) {
		this.tire = tire;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getPit() {
		return pit;
	}

	public void setPit(String pit) {
		this.pit = pit;
	}
}
