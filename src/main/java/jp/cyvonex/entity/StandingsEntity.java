/*
 * Holds one line of a standings table: type, rank, car number, name, total points, and nine
 * per-round points stored both as strings (point1 to point9) and as doubles (pp1 to pp9). Only
 * rank, carno, name and totalpoint have getters; the other fields have setters only.
 */
package jp.cyvonex.entity;

/**
 * ランキング エンティティ
 */
public class StandingsEntity {
	int standingtype;
	int rank;
	String carno;
	String name;
	/**
	 * Stored as text, so sorting or summing totals needs parsing; rank is already an int for
	 * ordering.
	 */
	String totalpoint;
	String point1;
	String point2;
	String point3;
	String point4;
	String point5;
	String point6;
	String point7;
	String point8;
	String point9;
	/**
	 * Unset double fields stay 0.0 while unset String fields stay null, so the same missing round
	 * reads as 0.0 in pp and null in point.
	 */
	double pp1;
	double pp2;
	double pp3;
	double pp4;
	double pp5;
	double pp6;
	double pp7;
	double pp8;
	double pp9;

	public void setStandingtype(int standingtype) {
		this.standingtype = standingtype;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTotalpoint() {
		return totalpoint;
	}

	public void setTotalpoint(String totalpoint) {
		this.totalpoint = totalpoint;
	}

	public void setPoint1(String point1) {
		this.point1 = point1;
	}

	public void setPoint2(String point2) {
		this.point2 = point2;
	}

	public void setPoint3(String point3) {
		this.point3 = point3;
	}

	public void setPoint4(String point4) {
		this.point4 = point4;
	}

	public void setPoint5(String point5) {
		this.point5 = point5;
	}

	public void setPoint6(String point6) {
		this.point6 = point6;
	}

	public void setPoint7(String point7) {
		this.point7 = point7;
	}

	public void setPoint8(String point8) {
		this.point8 = point8;
	}

	public void setPoint9(String point9) {
		this.point9 = point9;
	}

	public void setPp1(double pp1) {
		this.pp1 = pp1;
	}

	public void setPp2(double pp2) {
		this.pp2 = pp2;
	}

	public void setPp3(double pp3) {
		this.pp3 = pp3;
	}

	public void setPp4(double pp4) {
		this.pp4 = pp4;
	}

	public void setPp5(double pp5) {
		this.pp5 = pp5;
	}

	public void setPp6(double pp6) {
		this.pp6 = pp6;
	}

	public void setPp7(double pp7) {
		this.pp7 = pp7;
	}

	public void setPp8(double pp8) {
		this.pp8 = pp8;
	}

	public void setPp9(double pp9) {
		this.pp9 = pp9;
	}
}
