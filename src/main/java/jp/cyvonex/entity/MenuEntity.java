/*
 * Represents a menu entry as two strings, an id and a description, with plain getters and setters
 * and no checks.
 */
package jp.cyvonex.entity;

/**
 * メニュー エンティティ
 */
public class MenuEntity {
	String menuId;
	String menuDescr;

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuDescr() {
		return menuDescr;
	}

	public void setMenuDescr(String menuDescr) {
		this.menuDescr = menuDescr;
	}
}
