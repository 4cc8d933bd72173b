/*
 * Holds one team's profile: id and car count as ints, the rest as text, including two car numbers.
 * Only twitter, facebook and url have getters; the other fields can be set but not read back
 * through this class's methods.
 */
package jp.cyvonex.entity;

/**
 * チーム エンティティ
 */
public class TeamEntity {
	int teamid;
	String teamname;
	int carcount;
	String engine;
	String director;
	String engineer1;
	String engineer2;
	String ranking;
	String twitter;
	String facebook;
	String url;
	/**
	 * There is room for two car numbers. carcount is stored separately and is not checked against
	 * them.
	 */
	String carno1;
	String carno2;

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public void setCarcount(int carcount) {
		this.carcount = carcount;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setEngineer1(String engineer1) {
		this.engineer1 = engineer1;
	}

	public void setEngineer2(String engineer2) {
		this.engineer2 = engineer2;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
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

	public void setCarno1(String carno1) {
		this.carno1 = carno1;
	}

	public void setCarno2(String carno2) {
		this.carno2 = carno2;
	}
}
