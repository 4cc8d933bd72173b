/*
 * Holds one circuit's data as plain strings, each with a getter and setter and no checks; anything
 * numeric must be parsed by the reader. It is Serializable so ResultCalenderFragment can pass it
 * whole through a fragment argument Bundle. There its title selects races and names the result
 * database file, and PersonalLiveHepler builds its WebSocket address from ip and port2.
 */
package jp.cyvonex.entity;

import java.io.Serializable;

/**
 * サーキット エンティティ
 */
public class CircuitEntity implements Serializable {
	String circuitid;
	String circuitname;
	String circuitlength;
	String corner;
	String sector;
	String speed;
	String address;
	String tel;
	String twitter;
	String facebook;
	String url;
	String ip;
	String port1;
	/**
	 * Supplies the port of that WebSocket address and is placed into the URL text without parsing.
	 */
	String port2;
	String lat;
	String lon;
	String radio;
	String distance;
	String activatedate;
	String dataurl;
	String status;
	/**
	 * ResultCalenderFragment passes this to RaceDao.findByRaceId and builds the result database
	 * name title + "_" + raceid + ".db", so title "abc" and race 3 give "abc_3.db".
	 */
	String title;

	public String getCircuitid() {
		return circuitid;
	}

	public void setCircuitid(String circuitid) {
		this.circuitid = circuitid;
	}

	public String getCircuitname() {
		return circuitname;
	}

	public void setCircuitname(String circuitname) {
		this.circuitname = circuitname;
	}

	public String getCircuitlength() {
		return circuitlength;
	}

	public void setCircuitlength(String circuitlength) {
		this.circuitlength = circuitlength;
	}

	public String getCorner() {
		return corner;
	}

	public void setCorner(String corner) {
		this.corner = corner;
	}

	public String getSector() {
		return sector;
	}

	public void setSector(String sector) {
		this.sector = sector;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort1() {
		return port1;
	}

	public void setPort1(String port1) {
		this.port1 = port1;
	}

	public String getPort2() {
		return port2;
	}

	public void setPort2(String port2) {
		this.port2 = port2;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getRadio() {
		return radio;
	}

	public void setRadio(String radio) {
		this.radio = radio;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getActivatedate() {
		return activatedate;
	}

	public void setActivatedate(String activatedate) {
		this.activatedate = activatedate;
	}

	public String getDataurl() {
		return dataurl;
	}

	public void setDataurl(String dataurl) {
		this.dataurl = dataurl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
