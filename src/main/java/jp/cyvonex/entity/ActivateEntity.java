package jp.cyvonex.entity;

import java.io.Serializable;

/**
 * アクティベートエンティティ
 * 
 * 
 */
public class ActivateEntity implements Serializable {

	/** アクティベートコード */
	private String activateId;
	/** アクティベート説明 */
	private String activateDescr;

	/**
	 * 
	 * @return the activateId
	 */
	public String getActivateId() {
		// Returns null until setActivateId is called, because the field has no default value.
		return activateId;
	}

	/**
	 * @param activateId
	 *            the activateId to set
	 */
	public void setActivateId(String activateId) {
		this.activateId = activateId;
	}

	/**
	 * 
	 * @return the activateDescr
	 */
	public String getActivateDescr() {
		return activateDescr;
	}

	/**
	 * @param activateDescr
	 *            the activateDescr to set
	 */
	public void setActivateDescr(String activateDescr) {
		this.activateDescr = activateDescr;
	}

}
