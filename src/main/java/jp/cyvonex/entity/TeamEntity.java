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
	String carno1;
	String carno2;

	public int getTeamid() {
		return teamid;
	}

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}

	public String getTeamname() {
		return teamname;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public int getCarcount() {
		return carcount;
	}

	public void setCarcount(int carcount) {
		this.carcount = carcount;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getEngineer1() {
		return engineer1;
	}

	public void setEngineer1(String engineer1) {
		this.engineer1 = engineer1;
	}

	public String getEngineer2() {
		return engineer2;
	}

	public void setEngineer2(String engineer2) {
		this.engineer2 = engineer2;
	}

	public String getRanking() {
		return ranking;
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

	public String getCarno1() {
		return carno1;
	}

	public void setCarno1(String carno1) {
		this.carno1 = carno1;
	}

	public String getCarno2() {
		return carno2;
	}

	public void setCarno2(String carno2) {
		this.carno2 = carno2;
	}
}
