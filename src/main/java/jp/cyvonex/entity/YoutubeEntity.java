/*
 * Holds one video entry: id, title, date and text as strings, plus thumbnail bytes. Unlike
 * NewsEntity it is not Serializable, and its thumbnail array is shared by reference through the
 * getter and setter.
 */
package jp.cyvonex.entity;

/**
 * 動画 エンティティ
 */
public class YoutubeEntity {
	String vid;
	String title;
	String vdate;
	String vtext;
	byte[] thumbnail;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVdate() {
		return vdate;
	}

	public void setVdate(String vdate) {
		this.vdate = vdate;
	}

	public String getVtext() {
		return vtext;
	}

	public void setVtext(String vtext) {
		this.vtext = vtext;
	}

	public byte[] getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(byte[] thumbnail) {
		this.thumbnail = thumbnail;
	}
}
