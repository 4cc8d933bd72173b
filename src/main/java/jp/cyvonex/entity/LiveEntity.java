package jp.cyvonex.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * ライブエンティティ
 * 
 */
public class LiveEntity implements Serializable, Comparable<LiveEntity> {

	/** モード */
	String mode;

	/**
	 * モードを取得するメソッド。
	 * 
	 * @return mode
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * モードを設定するメソッド。
	 * 
	 * @param mode
	 *            設定するmode
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * ソート 種類<br>
	 * * [TIME：タイム順] TIME<br>
	 * * [結果順]：RACE<br>
	 * * [車番順]：CARNO<br>
	 * 
	 */
	public static enum SortMethod {
		/** TIME：タイム順 */
		SORT_TIME,
		/** RACE：結果順 */
		SORT_RACE,
		/** CARNO：車番順 */
		SORT_CARNO
	};

	/** ソート 種類 デフォルト（時間順） */
	public static SortMethod method = SortMethod.SORT_TIME;

	/** 車番 */
	String carno;

	/**
	 * 車番を取得するメソッド。
	 * 
	 * @return carno
	 */
	public String getCarno() {
		return carno;
	}

	/**
	 * 車番を設定するメソッド。
	 * 
	 * @param carno
	 *            設定するcarno
	 */
	public void setCarno(String carno) {
		this.carno = carno;
	}

	/** ステータス */
	String status;

	/**
	 * ステータスを取得するメソッド。
	 * 
	 * @return status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * ステータスを設定するメソッド。
	 * 
	 * @param status
	 *            設定するstatus
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/** 順位Flag */
	String posFlag;

	/**
	 * 順位Flagを取得するメソッド。
	 * 
	 * @return posFlag
	 */
	public String getPosFlag() {
		return posFlag;
	}

	/**
	 * 順位Flagを設定するメソッド。
	 * 
	 * @param posFlag
	 *            設定するposFlag
	 */
	public void setPosFlag(String posFlag) {
		this.posFlag = posFlag;
	}

	/** ドライバー */
	String driver;

	/**
	 * ドライバーを取得するメソッド。
	 * 
	 * @return driver
	 */
	public String getDriver() {
		return driver;
	}

	/**
	 * ドライバーを設定するメソッド。
	 * 
	 * @param driver
	 *            設定するdriver
	 */
	public void setDriver(String driver) {
		this.driver = driver;
	}

	/** タイム */
	String besttime;

	/**
	 * タイム取得するメソッド。
	 * 
	 * @return besttime
	 */
	public String getBesttime() {
		return besttime;
	}

	/**
	 * タイム設定するメソッド。
	 * 
	 * @param besttime
	 *            設定するbesttime
	 */
	public void setBesttime(String besttime) {
		this.besttime = besttime;
	}

	/** 偏差 */
	String gap;

	/**
	 * 偏差を取得するメソッド。
	 * 
	 * @return gap
	 */
	public String getGap() {
		return gap;
	}

	/**
	 * 偏差を設定するメソッド。
	 * 
	 * @param gap
	 *            設定するgap
	 */
	public void setGap(String gap) {
		this.gap = gap;
	}

	/** 差 */
	String diff;

	/**
	 * 差分を取得するメソッド。
	 * 
	 * @return diff
	 */
	public String getDiff() {
		return diff;
	}

	/**
	 * 差分を設定するメソッド。
	 * 
	 * @param diff
	 *            設定するdiff
	 */
	public void setDiff(String diff) {
		this.diff = diff;
	}

	/** 第1セクタータイム */
	String sec1;

	/**
	 * 第1セクタータイムを取得するメソッド。
	 * 
	 * @return sec1
	 */
	public String getSec1() {
		return sec1;
	}

	/**
	 * 第1セクタータイムを設定するメソッド。
	 * 
	 * @param sec1
	 *            設定するsec1
	 */
	public void setSec1(String sec1) {
		this.sec1 = sec1;
	}

	/** 第2セクタータイム */
	String sec2;

	/**
	 * 第2セクタータイムを取得するメソッド。
	 * 
	 * @return sec2
	 */
	public String getSec2() {
		return sec2;
	}

	/**
	 * 第2セクタータイムを設定するメソッド。
	 * 
	 * @param sec2
	 *            設定するsec2
	 */
	public void setSec2(String sec2) {
		this.sec2 = sec2;
	}

	/** 第3セクタータイム */
	String sec3;

	/**
	 * 第3セクタータイムを取得するメソッド。
	 * 
	 * @return sec3
	 */
	public String getSec3() {
		return sec3;
	}

	/**
	 * 第3セクタータイムを設定するメソッド。
	 * 
	 * @param sec3
	 *            設定するsec3
	 */
	public void setSec3(String sec3) {
		this.sec3 = sec3;
	}

	/** 第4セクタータイム */
	String sec4;

	/**
	 * 第4セクタータイムを取得するメソッド。
	 * 
	 * @return sec4
	 */
	public String getSec4() {
		return sec4;
	}

	/**
	 * 第4セクタータイムを設定するメソッド。
	 * 
	 * @param sec4
	 *            設定するsec4
	 */
	public void setSec4(String sec4) {
		this.sec4 = sec4;
	}

	/** ラップタイム */
	String laptime;

	/**
	 * ラップタイムを取得するメソッド。
	 * 
	 * @return laptime
	 */
	public String getLaptime() {
		return laptime;
	}

	/**
	 * ラップタイムを設定するメソッド。
	 * 
	 * @param laptime
	 *            設定するlaptime
	 */
	public void setLaptime(String laptime) {
		this.laptime = laptime;
	}

	/** スピード */
	String speed;

	/**
	 * スピードを取得するメソッド。
	 * 
	 * @return speed
	 */
	public String getSpeed() {
		return speed;
	}

	/**
	 * スピードを設定するメソッド。
	 * 
	 * @param speed
	 *            設定するspeed
	 */
	public void setSpeed(String speed) {
		this.speed = speed;
	}

	/** ラップ数 */
	String laps;

	/**
	 * ラップ数を取得するメソッド。
	 * 
	 * @return laps
	 */
	public String getLaps() {
		return laps;
	}

	/**
	 * ラップ数を設定するメソッド。
	 * 
	 * @param laps
	 *            設定するlaps
	 */
	public void setLaps(String laps) {
		this.laps = laps;
	}

	/** 総合時間 */
	String totaltime;

	/**
	 * 総合時間を取得するメソッド。
	 * 
	 * @return totaltime
	 */
	public String getTotaltime() {
		return totaltime;
	}

	/**
	 * 総合時間を設定するメソッド。
	 * 
	 * @param totaltime
	 *            設定するtotaltime
	 */
	public void setTotaltime(String totaltime) {
		this.totaltime = totaltime;
	}

	/** ピット */
	String pit;

	/**
	 * ピットを取得するメソッド。
	 * 
	 * @return pit
	 */
	public String getPit() {
		return pit;
	}

	/**
	 * ピットを設定するメソッド。
	 * 
	 * @param pit
	 *            設定するpit
	 */
	public void setPit(String pit) {
		this.pit = pit;
	}

	/** 追い抜き */
	String passing;

	/**
	 * 追い抜きを取得するメソッド。
	 * 
	 * @return passing
	 */
	public String getPassing() {
		return passing;
	}

	/**
	 * 追い抜きを設定するメソッド。
	 * 
	 * @param passing
	 *            設定するpassing
	 */
	public void setPassing(String passing) {
		this.passing = passing;
	}

	/** チーム */
	String team;

	/**
	 * チームを取得するメソッド。
	 * 
	 * @return team
	 */
	public String getTeam() {
		return team;
	}

	/**
	 * チームを設定するメソッド。
	 * 
	 * @param team
	 *            設定するteam
	 */
	public void setTeam(String team) {
		this.team = team;
	}

	/** 前回ラップタイムの色 */
	String lastTimeColor;

	/**
	 * 前回ラップタイムの色を取得するメソッド。
	 * 
	 * @return lastTimeColor
	 */
	public String getLastTimeColor() {
		return lastTimeColor;
	}

	/**
	 * 前回ラップタイムの色を設定するメソッド。
	 * 
	 * @param lastTimeColor
	 *            設定するlastTimeColor
	 */
	public void setLastTimeColor(String lastTimeColor) {
		this.lastTimeColor = lastTimeColor;
	}

	/** ベストラップタイムの色 */
	String bestTimeColor;

	/**
	 * ベストラップタイムの色を取得するメソッド。
	 * 
	 * @return bestTimeColor
	 */
	public String getBestTimeColor() {
		return bestTimeColor;
	}

	/**
	 * ベストラップタイムの色を設定するメソッド。
	 * 
	 * @param bestTimeColor
	 *            設定するbestTimeColor
	 */
	public void setBestTimeColor(String bestTimeColor) {
		this.bestTimeColor = bestTimeColor;
	}

	/** 第1セクタータイムの色 */
	String sec1TimeColor;

	/**
	 * 第1セクタータイムの色を取得するメソッド。
	 * 
	 * @return sec1TimeColor
	 */
	public String getSec1TimeColor() {
		return sec1TimeColor;
	}

	/**
	 * 第1セクタータイムの色を設定するメソッド。
	 * 
	 * @param sec1TimeColor
	 *            設定するsec1TimeColor
	 */
	public void setSec1TimeColor(String sec1TimeColor) {
		this.sec1TimeColor = sec1TimeColor;
	}

	/** 第2セクタータイムの色 */
	String sec2TimeColor;

	/**
	 * 第2セクタータイムの色を取得するメソッド。
	 * 
	 * @return sec2TimeColor
	 */
	public String getSec2TimeColor() {
		return sec2TimeColor;
	}

	/**
	 * 第2セクタータイムの色を設定するメソッド。
	 * 
	 * @param sec2TimeColor
	 *            設定するsec2TimeColor
	 */
	public void setSec2TimeColor(String sec2TimeColor) {
		this.sec2TimeColor = sec2TimeColor;
	}

	/** 第3セクタータイムの色 */
	String sec3TimeColor;

	/**
	 * 第3セクタータイムの色を取得するメソッド。
	 * 
	 * @return sec3TimeColor
	 */
	public String getSec3TimeColor() {
		return sec3TimeColor;
	}

	/**
	 * 第3セクタータイムの色を設定するメソッド。
	 * 
	 * @param sec3TimeColor
	 *            設定するsec3TimeColor
	 */
	public void setSec3TimeColor(String sec3TimeColor) {
		this.sec3TimeColor = sec3TimeColor;
	}

	/** 第4セクタータイムの色 */
	String sec4TimeColor;

	/**
	 * 第4セクタータイムの色を取得するメソッド。
	 * 
	 * @return sec4TimeColor
	 */
	public String getSec4TimeColor() {
		return sec4TimeColor;
	}

	/**
	 * 第4セクタータイムの色を設定するメソッド。
	 * 
	 * @param sec4TimeColor
	 *            設定するsec4TimeColor
	 */
	public void setSec4TimeColor(String sec4TimeColor) {
		this.sec4TimeColor = sec4TimeColor;
	}

	/** スピードの色 */
	String speedColor;

	/**
	 * スピードの色を取得するメソッド。
	 * 
	 * @return speedColor
	 */
	public String getSpeedColor() {
		return speedColor;
	}

	/**
	 * スピードの色を設定するメソッド。
	 * 
	 * @param speedColor
	 *            設定するspeedColor
	 */
	public void setSpeedColor(String speedColor) {
		this.speedColor = speedColor;
	}

	/** ベストラップ */
	String bestLaps;

	/**
	 * ベストラップを取得するメソッド。
	 * 
	 * @return bestLaps
	 */
	public String getBestLaps() {
		return bestLaps;
	}

	/**
	 * ベストラップを設定するメソッド。
	 * 
	 * @param bestLaps
	 *            設定するbestLaps
	 */
	public void setBestLaps(String bestLaps) {
		this.bestLaps = bestLaps;
	}

	/** 第1セクタートップ */
	String sec1BestTime;

	/**
	 * 第1セクタートップを取得するメソッド。
	 * 
	 * @return sec1BestTime
	 */
	public String getSec1BestTime() {
		return sec1BestTime;
	}

	/**
	 * 第1セクタートップを設定するメソッド。
	 * 
	 * @param sec1BestTime
	 *            設定するsec1BestTime
	 */
	public void setSec1BestTime(String sec1BestTime) {
		this.sec1BestTime = sec1BestTime;
	}

	/** 第1セクターベストラップ */
	String sec1BestLaps;

	/**
	 * 第1セクターベストラップを取得するメソッド。
	 * 
	 * @return sec1BestLaps
	 */
	public String getSec1BestLaps() {
		return sec1BestLaps;
	}

	/**
	 * 第1セクターベストラップを設定するメソッド。
	 * 
	 * @param sec1BestLaps
	 *            設定するsec1BestLaps
	 */
	public void setSec1BestLaps(String sec1BestLaps) {
		this.sec1BestLaps = sec1BestLaps;
	}

	/** 第2セクタートップ */
	String sec2BestTime;

	/**
	 * 第2セクタートップを取得するメソッド。
	 * 
	 * @return sec2BestTime
	 */
	public String getSec2BestTime() {
		return sec2BestTime;
	}

	/**
	 * 第2セクタートップを設定するメソッド。
	 * 
	 * @param sec2BestTime
	 *            設定するsec2BestTime
	 */
	public void setSec2BestTime(String sec2BestTime) {
		this.sec2BestTime = sec2BestTime;
	}

	/** 第2セクターベストラップ */
	String sec2BestLaps;

	/**
	 * 第2セクターベストラップを取得するメソッド。
	 * 
	 * @return sec2BestLaps
	 */
	public String getSec2BestLaps() {
		return sec2BestLaps;
	}

	/**
	 * 第2セクターベストラップを設定するメソッド。
	 * 
	 * @param sec2BestLaps
	 *            設定するsec2BestLaps
	 */
	public void setSec2BestLaps(String sec2BestLaps) {
		this.sec2BestLaps = sec2BestLaps;
	}

	/** 第3セクタートップ */
	String sec3BestTime;

	/**
	 * 第3セクタートップを取得するメソッド。
	 * 
	 * @return sec3BestTime
	 */
	public String getSec3BestTime() {
		return sec3BestTime;
	}

	/**
	 * 第3セクタートップを設定するメソッド。
	 * 
	 * @param sec3BestTime
	 *            設定するsec3BestTime
	 */
	public void setSec3BestTime(String sec3BestTime) {
		this.sec3BestTime = sec3BestTime;
	}

	/** 第3セクターベストラップ */
	String sec3BestLaps;

	/**
	 * 第3セクターベストラップを取得するメソッド。
	 * 
	 * @return sec3BestLaps
	 */
	public String getSec3BestLaps() {
		return sec3BestLaps;
	}

	/**
	 * 第3セクターベストラップを設定するメソッド。
	 * 
	 * @param sec3BestLaps
	 *            設定するsec3BestLaps
	 */
	public void setSec3BestLaps(String sec3BestLaps) {
		this.sec3BestLaps = sec3BestLaps;
	}

	/** 第4セクタートップ */
	String sec4BestTime;

	/**
	 * 第4セクタートップを取得するメソッド。
	 * 
	 * @return sec4BestTime
	 */
	public String getSec4BestTime() {
		return sec4BestTime;
	}

	/**
	 * 第4セクタートップを設定するメソッド。
	 * 
	 * @param sec4BestTime
	 *            設定するsec4BestTime
	 */
	public void setSec4BestTime(String sec4BestTime) {
		this.sec4BestTime = sec4BestTime;
	}

	/** 第4セクターベストラップ */
	String sec4BestLaps;

	/**
	 * 第4セクターベストラップを取得するメソッド。
	 * 
	 * @return sec4BestLaps
	 */
	public String getSec4BestLaps() {
		return sec4BestLaps;
	}

	/**
	 * 第4セクターベストラップを設定するメソッド。
	 * 
	 * @param sec4BestLaps
	 *            設定するsec4BestLaps
	 */
	public void setSec4BestLaps(String sec4BestLaps) {
		this.sec4BestLaps = sec4BestLaps;
	}

	/** 最高スピード */
	String speedBest;

	/**
	 * 最高スピードを取得するメソッド。
	 * 
	 * @return speedBest
	 */
	public String getSpeedBest() {
		return speedBest;
	}

	/**
	 * 最高スピードを設定するメソッド。
	 * 
	 * @param speedBest
	 *            設定するspeedBest
	 */
	public void setSpeedBest(String speedBest) {
		this.speedBest = speedBest;
	}

	/** スピードベストラップ */
	String speedBestLaps;

	/**
	 * スピードベストラップを取得するメソッド。
	 * 
	 * @return speedBestLaps
	 */
	public String getSpeedBestLaps() {
		return speedBestLaps;
	}

	/**
	 * スピードベストラップを設定するメソッド。
	 * 
	 * @param speedBestLaps
	 *            設定するspeedBestLaps
	 */
	public void setSpeedBestLaps(String speedBestLaps) {
		this.speedBestLaps = speedBestLaps;
	}

	/** タイヤ情報 */
	String tire;

	/**
	 * タイヤ情報を取得するメソッド。
	 * 
	 * @return tire
	 */
	public String getTire() {
		return tire;
	}

	/**
	 * タイヤ情報を設定するメソッド。
	 * 
	 * @param tire
	 *            設定するtire
	 */
	public void setTire(String tire) {
		this.tire = tire;
	}

	/** 予選順 */
	String startpos;

	/**
	 * 予選順を取得するメソッド。
	 * 
	 * @return startpos
	 */
	public String getStartpos() {
		return startpos;
	}

	/**
	 * 予選順を設定するメソッド。
	 * 
	 * @param startpos
	 *            設定するstartpos
	 */
	public void setStartpos(String startpos) {
		this.startpos = startpos;
	}

	/** 走行順 */
	String runflag;

	/**
	 * 走行順を取得するメソッド。
	 * 
	 * @return runflag
	 */
	public String getRunflag() {
		return runflag;
	}

	/**
	 * 走行順を設定するメソッド。
	 * 
	 * @param runflag
	 *            設定するrunflag
	 */
	public void setRunflag(String runflag) {
		this.runflag = runflag;
	}

	/** クラス */
	String raceClass;

	/**
	 * クラスを取得するメソッド。
	 * 
	 * @return raceClass
	 */
	public String getRaceClass() {
		return raceClass;
	}

	/**
	 * クラスを設定するメソッド。
	 * 
	 * @param raceClass
	 *            設定するraceClass
	 */
	public void setRaceClass(String raceClass) {
		this.raceClass = raceClass;
	}

	/** 結果順 */
	String pos;

	/**
	 * 結果順を取得するメソッド。
	 * 
	 * @return pos
	 */
	public String getPos() {
		return pos;
	}

	/**
	 * 結果順を設定するメソッド。
	 * 
	 * @param pos
	 *            設定するpos
	 */
	public void setPos(String pos) {
		this.pos = pos;
	}

	/**
	 * ソートするためのメソッド。
	 * 
	 * @param to_cp
	 *            比較対象のLiveEntity
	 */
	@Override
	public int compareTo(LiveEntity to_cp) {
		// The order depends on the static method field, which every LiveEntity shares, so set it
		// before sorting and leave it alone during the sort. If method is null, no branch runs and
		// every pair compares equal. A negative result puts this entity before to_cp in an
		// ascending sort.
		int result = 0;
		// ソート 種類によって、異なるソートを行います。
		if (method == SortMethod.SORT_TIME) {
			// [TIME：タイム順]
			// 走行順
			if (to_cp.runflag != null && to_cp.runflag.length() != 0) {
				// Running order is descending: the sign is flipped so a higher runflag sorts
				// first. Only to_cp's value is checked for null or empty. This entity's runflag
				// must hold an integer, or Integer.valueOf throws NumberFormatException. If
				// to_cp's value is empty, result stays 0 and the next key decides.
				result = -(Integer.valueOf(runflag)
						.compareTo(Integer.valueOf(to_cp.runflag)));
			}
			// ベストタイム
			if (result == 0) {
				// Best time is only a tie-breaker after running order, and the step is skipped
				// when either entity has no time yet.
				if (besttime != null && besttime.length() != 0
						&& to_cp.besttime != null && to_cp.besttime.length() != 0) {
					// The time must be a plain decimal that Double.parseDouble accepts, such as
					// "83.456". A text like "1:23.456" throws NumberFormatException.
					BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(this.besttime));
					// The order is ascending, so the faster time sorts first: "83.456" against
					// "83.5" gives -1. BigDecimal.compareTo ignores scale, so "83.50" and "83.5"
					// tie and fall through to startpos.
					result = bd.compareTo(BigDecimal.valueOf(Double
							.parseDouble(to_cp.besttime)));
				}
			}
			// ポジション
			if (result == 0) {
				if (to_cp.startpos != null && to_cp.startpos.length() != 0) {
					// The qualifying position breaks the last tie in ascending order, so position
					// 1 sorts before 2. This entity's startpos must also parse as an integer.
					result = Integer.valueOf(startpos).compareTo(
							Integer.valueOf(to_cp.startpos));
				}
			}
			// END: [TIME：タイム順]
		} else if (method == SortMethod.SORT_RACE) {
			// [結果順]
			// 走行順
			if (to_cp.runflag != null && to_cp.runflag.length() != 0) {
				// The results order starts with the same descending running-order key as the time
				// order.
				result = -(Integer.valueOf(runflag)
						.compareTo(Integer.valueOf(to_cp.runflag)));
			}
			// ラップ回数
			if (result == 0) {
				if (to_cp.laps != null && to_cp.laps.length() != 0) {
					// Laps are descending, so a car with 30 laps sorts ahead of one with 29,
					// whatever their total times are.
					result = -(Integer.valueOf(laps)
							.compareTo(Integer.valueOf(to_cp.laps)));
				}
			}
			// 総合時間
			if (result == 0) {
				if (to_cp.totaltime != null && to_cp.totaltime.length() != 0) {
					// Total time is compared only between cars on the same lap count. The lower
					// total sorts first, and it must be a plain decimal text.
					BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(this.totaltime));
					result = bd.compareTo(BigDecimal.valueOf(Double
							.parseDouble(to_cp.totaltime)));
				}
			}
			// ポジション
			if (result == 0) {
				if (to_cp.startpos != null && to_cp.startpos.length() != 0) {
					// Cars that are still tied are ordered by qualifying position, in ascending
					// order.
					result = Integer.valueOf(startpos).compareTo(
							Integer.valueOf(to_cp.startpos));
				}
			}
			// END: [結果順]
		} else if (method == SortMethod.SORT_CARNO) {
			// [車番順]
			// 車番
			if (to_cp.carno != null && to_cp.carno.length() != 0) {
				// Car numbers are compared as integers, so "2" sorts before "10", where a text
				// comparison would put "10" first. A car number that is not numeric throws
				// NumberFormatException. If to_cp's number is empty, the pair compares equal.
				result = Integer.valueOf(carno).compareTo(
						Integer.valueOf(to_cp.carno));
			}
			// END: [車番順]
		}

		// This is 0 whenever every applicable key was equal or skipped, and a stable sort then
		// keeps the input order.
		return result;
	}
}
