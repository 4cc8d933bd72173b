/*
 * A mutable holder for one session's summary: two int identifiers, the session's name and type, a
 * from/to time span, the fastest lap and the best time in each of four sectors, each recorded with
 * car number, driver, time and lap, plus a load flag. Every other field is a String, and getters
 * return exactly what setters stored, with no validation. The fields are package-private, so code
 * in the same package can bypass the accessors.
 */
package jp.cyvonex.entity;

public class SessionInfoEntity {

	/**
	 * As ints these default to 0 rather than null, so an unset id cannot be told apart from an id
	 * of 0.
	 */
	int raceId;
	int sessionId;
	String sessionName;
	String sessionType;

	/**
	 * Both ends of the span are text, and nothing checks that fromTime comes before toTime or that
	 * either parses as a time.
	 */
	String fromTime;
	String toTime;

	String fastestNo;
	String fastestDriver;
	String fastestTime;
	/**
	 * Each record adds a lap field beside number, driver and time, and all four are set
	 * separately, so a record may be only partly filled.
	 */
	String fastestLap;

	String sec1No;
	String sec1Driver;
	String sec1Time;
	String sec1Lap;

	String sec2No;
	String sec2Driver;
	String sec2Time;
	String sec2Lap;

	String sec3No;
	String sec3Driver;
	String sec3Time;
	String sec3Lap;

	String sec4No;
	String sec4Driver;
	String sec4Time;
	String sec4Lap;

	/**
	 * loadFlag is a String, not a boolean, so callers compare its text, and an unset value is
	 * null.
	 */
	String loadFlag;

	/**
	 * All accessors below read or write their field directly, with no copy or check.
	 */
	public int getRaceId() {
		return raceId;
	}

	public void setRaceId(int raceId) {
		this.raceId = raceId;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getSessionType() {
		return sessionType;
	}

	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	public String getFromTime() {
		return fromTime;
	}

	public void setFromTime(String fromTime) {
		this.fromTime = fromTime;
	}

	public String getToTime() {
		return toTime;
	}

	public void setToTime(String toTime) {
		this.toTime = toTime;
	}

	public String getFastestNo() {
		return fastestNo;
	}

	public void setFastestNo(String fastestNo) {
		this.fastestNo = fastestNo;
	}

	public String getFastestDriver() {
		return fastestDriver;
	}

	public void setFastestDriver(String fastestDriver) {
		this.fastestDriver = fastestDriver;
	}

	public String getFastestTime() {
		return fastestTime;
	}

	public void setFastestTime(String fastestTime) {
		this.fastestTime = fastestTime;
	}

	public String getFastestLap() {
		return fastestLap;
	}

	public void setFastestLap(String fastestLap) {
		this.fastestLap = fastestLap;
	}

	public String getSec1No() {
		return sec1No;
	}

	public void setSec1No(String sec1No) {
		this.sec1No = sec1No;
	}

	public String getSec1Driver() {
		return sec1Driver;
	}

	public void setSec1Driver(String sec1Driver) {
		this.sec1Driver = sec1Driver;
	}

	public String getSec1Time() {
		return sec1Time;
	}

	public void setSec1Time(String sec1Time) {
		this.sec1Time = sec1Time;
	}

	public String getSec1Lap() {
		return sec1Lap;
	}

	public void setSec1Lap(String sec1Lap) {
		this.sec1Lap = sec1Lap;
	}

	public String getSec2No() {
		return sec2No;
	}

	public void setSec2No(String sec2No) {
		this.sec2No = sec2No;
	}

	public String getSec2Driver() {
		return sec2Driver;
	}

	public void setSec2Driver(String sec2Driver) {
		this.sec2Driver = sec2Driver;
	}

	public String getSec2Time() {
		return sec2Time;
	}

	public void setSec2Time(String sec2Time) {
		this.sec2Time = sec2Time;
	}

	public String getSec2Lap() {
		return sec2Lap;
	}

	public void setSec2Lap(String sec2Lap) {
		this.sec2Lap = sec2Lap;
	}

	public String getSec3No() {
		return sec3No;
	}

	public void setSec3No(String sec3No) {
		this.sec3No = sec3No;
	}

	public String getSec3Driver() {
		return sec3Driver;
	}

	public void setSec3Driver(String sec3Driver) {
		this.sec3Driver = sec3Driver;
	}

	public String getSec3Time() {
		return sec3Time;
	}

	public void setSec3Time(String sec3Time) {
		this.sec3Time = sec3Time;
	}

	public String getSec3Lap() {
		return sec3Lap;
	}

	public void setSec3Lap(String sec3Lap) {
		this.sec3Lap = sec3Lap;
	}

	public String getSec4No() {
		return sec4No;
	}

	public void setSec4No(String sec4No) {
		this.sec4No = sec4No;
	}

	public String getSec4Driver() {
		return sec4Driver;
	}

	public void setSec4Driver(String sec4Driver) {
		this.sec4Driver = sec4Driver;
	}

	public String getSec4Time() {
		return sec4Time;
	}

	public void setSec4Time(String sec4Time) {
		this.sec4Time = sec4Time;
	}

	public String getSec4Lap() {
		return sec4Lap;
	}

	public void setSec4Lap(String sec4Lap) {
		this.sec4Lap = sec4Lap;
	}

	public String getLoadFlag() {
		return loadFlag;
	}

	public void setLoadFlag(String loadFlag) {
		this.loadFlag = loadFlag;
	}

}
