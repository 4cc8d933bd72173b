package jp.cyvonex.entity;

/**
 * リザルト クラス 
 * 
 * 
 */
public class ResultEntity {

	/** レースID */
	int raceId;

	/** セッションID */
	int sessionId;

	/** 順位 */
	int pos;

	/** 車番 */
	int carNo;

	/** ドライバー */
	String driver;

	/** チーム */
	String team;

	/** ラップ数 */
	int laps;

	/** 偏差data */
	String gap;

	/** 差分 */
	String diff;

	/** ベストラップ */
	String bestTime;

	/** ベストラップのラップ数 */
	String bestLap;

	/** 総合タイム */
	String totalTime;

	/** 平均タイム */
	String ave;

	/** ピット */
	String pit;

	/**
	 * @return raceId を戻します。
	 */
	public int getRaceId() {
		return raceId;
	}

	/**
	 * @param raceId
	 *            raceId を設定。
	 */
	public void setRaceId(int raceId) {
		this.raceId = raceId;
	}

	/**
	 * @return sessionId を戻します。
	 */
	public int getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId
	 *            sessionId を設定。
	 */
	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * @return pos を戻します。
	 */
	public int getPos() {
		// The position is an int here but text in LiveEntity. It defaults to 0, which means not
		// set rather than a real place.
		return pos;
	}

	/**
	 * @param pos
	 *            pos を設定。
	 */
	public void setPos(int pos) {
		this.pos = pos;
	}

	/**
	 * @return carNo を戻します。
	 */
	public int getCarNo() {
		// Held as an int, so leading zeros in a car number are lost: "07" becomes 7.
		return carNo;
	}

	/**
	 * @param carNo
	 *            carNo を設定。
	 */
	public void setCarNo(int carNo) {
		this.carNo = carNo;
	}

	/**
	 * @return driver を戻します。
	 */
	public String getDriver() {
		return driver;
	}

	/**
	 * @param driver
	 *            driver を設定。
	 */
	public void setDriver(String driver) {
		this.driver = driver;
	}

	/**
	 * @return team を戻します。
	 */
	public String getTeam() {
		return team;
	}

	/**
	 * @param team
	 *            team を設定。
	 */
	public void setTeam(String team) {
		this.team = team;
	}

	/**
	 * @return laps を戻します。
	 */
	public int getLaps() {
		// The lap count is an int that defaults to 0, while the best lap is kept as text in
		// bestLap.
		return laps;
	}

	/**
	 * @param laps
	 *            laps を設定。
	 */
	public void setLaps(int laps) {
		this.laps = laps;
	}

	/**
	 * @return gap を戻します。
	 */
	public String getGap() {
		return gap;
	}

	/**
	 * @param gap
	 *            gap を設定。
	 */
	public void setGap(String gap) {
		this.gap = gap;
	}

	/**
	 * @return diff を戻します。
	 */
	public String getDiff() {
		return diff;
	}

	/**
	 * @param diff
	 *            diff を設定。
	 */
	public void setDiff(String diff) {
		this.diff = diff;
	}

	/**
	 * @return bestTime を戻します。
	 */
	public String getBestTime() {
		// The best time is text and is not parsed here. A caller that compares it must parse it
		// first.
		return bestTime;
	}

	/**
	 * @param bestTime
	 *            bestTime を設定。
	 */
	public void setBestTime(String bestTime) {
		this.bestTime = bestTime;
	}

	/**
	 * @return bestLap を戻します。
	 */
	public String getBestLap() {
		return bestLap;
	}

	/**
	 * @param bestLap
	 *            bestLap を設定。
	 */
	public void setBestLap(String bestLap) {
		this.bestLap = bestLap;
	}

	/**
	 * @return totalTime を戻します。
	 */
	public String getTotalTime() {
		return totalTime;
	}

	/**
	 * @param totalTime
	 *            totalTime を設定。
	 */
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	/**
	 * @return ave を戻します。
	 */
	public String getAve() {
		// The average is kept as text exactly as set, and nothing here works it out from totalTime
		// and laps.
		return ave;
	}

	/**
	 * @param ave
	 *            ave を設定。
	 */
	public void setAve(String ave) {
		this.ave = ave;
	}

	/**
	 * @return pit を戻します。
	 */
	public String getPit() {
		return pit;
	}

	/**
	 * @param pit
	 *            pit を設定。
	 */
	public void setPit(String pit) {
		this.pit = pit;
	}
}
