/*
 * Holds a race series entry: a display title, an int id and a version string; version has a setter
 * but no getter.
 */
package jp.cyvonex.entity;

/**
 * レースシリーズ エンティティ
 */
public class RaceEntity {
	String title;
	int raceId;
	String version;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getRaceId() {
		return raceId;
	}

	public void setRaceId(int raceId) {
		this.raceId = raceId;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
