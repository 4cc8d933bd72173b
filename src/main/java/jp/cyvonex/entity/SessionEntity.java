/*
 * A mutable holder for one session's display values, all of them Strings: mode and flag, a fastest
 * lap with four sector splits, a best entry for each of four sectors, top speed, laps, weather,
 * condition, session name and two telop lines. It has no constructor, logic or validation, so each
 * getter returns exactly what its setter last stored, and a field never set reads as null. The
 * fields are package-private, so code in jp.cyvonex.entity can read or write them without the
 * accessors.
 */
package jp.cyvonex.entity;

public class SessionEntity {

	String mode;
	String flag;
	/**
	 * Numbers and times are kept as text, so comparing or sorting them needs parsing first; by
	 * plain string order "10" sorts before "9".
	 */
	String fastestNo;
	String fastestDriver;
	String fastestTime;
	/**
	 * The four fastestSec fields have no number or driver of their own and sit beside fastestNo
	 * and fastestDriver, unlike the sec1 to sec4 groups below, where each sector carries its own
	 * number, driver and time.
	 */
	String fastestSec1;
	String fastestSec2;
	String fastestSec3;
	String fastestSec4;

	/**
	 * Each sector group is three independent fields, and nothing keeps a group complete, so a time
	 * may be set while its number or driver stays null.
	 */
	String sec1No;
	String sec1Driver;
	String sec1Time;
	String sec2No;
	String sec2Driver;
	String sec2Time;
	String sec3No;
	String sec3Driver;
	String sec3Time;
	String sec4No;
	String sec4Driver;
	String sec4Time;

	/**
	 * speedKm is stored as given, with no conversion or range check, and laps likewise stays text
	 * rather than a count.
	 */
	String speedNo;
	String speedDriver;
	String speedKm;
	String laps;
	String weather;
	String condition;
	String sessionName;

	/**
	 * telop and telop2 are separate slots, so setting one leaves the other untouched.
	 */
	String telop;
	String telop2;

	/**
	 * Every accessor below only reads or writes its own field, with no null or empty check.
	 */
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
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

	public String getFastestSec1() {
		return fastestSec1;
	}

	public void setFastestSec1(String fastestSec1) {
		this.fastestSec1 = fastestSec1;
	}

	public String getFastestSec2() {
		return fastestSec2;
	}

	public void setFastestSec2(String fastestSec2) {
		this.fastestSec2 = fastestSec2;
	}

	public String getFastestSec3() {
		return fastestSec3;
	}

	public void setFastestSec3(String fastestSec3) {
		this.fastestSec3 = fastestSec3;
	}

	public String getFastestSec4() {
		return fastestSec4;
	}

	public void setFastestSec4(String fastestSec4) {
		this.fastestSec4 = fastestSec4;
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

	public String getSpeedNo() {
		return speedNo;
	}

	public void setSpeedNo(String speedNo) {
		this.speedNo = speedNo;
	}

	public String getSpeedDriver() {
		return speedDriver;
	}

	public void setSpeedDriver(String speedDriver) {
		this.speedDriver = speedDriver;
	}

	public String getSpeedKm() {
		return speedKm;
	}

	public void setSpeedKm(String speedKm) {
		this.speedKm = speedKm;
	}

	public String getLaps() {
		return laps;
	}

	public void setLaps(String laps) {
		this.laps = laps;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getTelop() {
		return telop;
	}

	public void setTelop(String telop) {
		this.telop = telop;
	}

	public String getTelop2() {
		return telop2;
	}

	public void setTelop2(String telop2) {
		this.telop2 = telop2;
	}

}
