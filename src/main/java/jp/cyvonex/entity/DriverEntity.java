/*
 * Holds one driver's profile. The id and team id are ints; everything else, including car number
 * and ranking, is text. Only carno, height, twitter, facebook and url have getters, so the other
 * fields can be written through this class's methods but not read back through them.
 * TeamDriverEntity groups a list of these under one TeamEntity.
 */
package jp.cyvonex.entity;

/**
 * ドライバー エンティティ
 */
public class DriverEntity {
	int driverid;
	/**
	 * Links the driver to a team by value only; nothing here checks that a TeamEntity with this
	 * teamid exists.
	 */
	int teamid;
	String carno;
	String drivername;
	String birthday;
	String origin;
	String height;
	String weight;
	String bloodtype;
	String twitter;
	String facebook;
	String url;
	String ranking;

	public void setDriverid(int driverid) {
		this.driverid = driverid;
	}

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setBloodtype(String bloodtype) {
		this.bloodtype = bloodtype;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
}
