/*
 * Holds one news item and is Serializable, so it can be put whole into a Bundle or Intent. The
 * text fields are strings, newsType is an int, and the thumbnail is a byte array.
 */
package jp.cyvonex.entity;

import java.io.Serializable;

/**
 * ニュース エンティティ
 */
public class NewsEntity implements Serializable {
	String newsId;
	int newsType;
	String title;
	String link;
	String newsDate;
	String newsText;
	String author;
	String imageUrl;
	/**
	 * The array is stored and returned by reference, so changing its bytes after setThumbnail or
	 * getThumbnail changes this entity's thumbnail too. Serializing the entity writes every byte
	 * of it.
	 */
	byte[] thumbnail;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public int getNewsType() {
		return newsType;
	}

	public void setNewsType(int newsType) {
		this.newsType = newsType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getNewsDate() {
		return newsDate;
	}

	public void setNewsDate(String newsDate) {
		this.newsDate = newsDate;
	}

	public String getNewsText() {
		return newsText;
	}

	public void setNewsText(String newsText) {
		this.newsText = newsText;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public byte[] getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(byte[] thumbnail) {
		this.thumbnail = thumbnail;
	}
}
