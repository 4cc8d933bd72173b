/*
 * Pairs one TeamEntity with its list of DriverEntity. The list is stored by reference and has a
 * setter but no getter.
 */
package jp.cyvonex.entity;

import java.util.List;

/**
 * チームとドライバー エンティティ
 */
public class TeamDriverEntity {
	TeamEntity team;
	List<DriverEntity> drivers;

	public TeamEntity getTeam() {
		return team;
	}

	public void setTeam(TeamEntity team) {
		this.team = team;
	}

	public void setDrivers(List<DriverEntity> drivers) {
		this.drivers = drivers;
	}
}
