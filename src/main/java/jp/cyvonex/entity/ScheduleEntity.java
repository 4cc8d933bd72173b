/*
 * Holds one schedule slot of a race: date, start time, end time and description as text.
 * ResultCalenderFragment reads raceId to find the race and joins the other fields into a list line
 * "date from-to" with the description on a second line.
 */
package jp.cyvonex.entity;

/**
 * スケジュール エンティティ
 */
public class ScheduleEntity {
	/**
	 * Also used to build the result database name title_raceId.db when the slot is tapped in the
	 * calendar.
	 */
	int raceId;
	int scheduleId;
	String scheduleDate;
	String fromTime;
	String toTime;
	String descr;
	String classType;

	public int getRaceId() {
		return raceId;
	}

	public void setRaceId(int raceId) {
		this.raceId = raceId;
	}

	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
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

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}
}
