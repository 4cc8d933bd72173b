/*
 * Pairs one result row with a list of personal rows; both start null, so call initResult and
 * initPersonals, or the setters, before using them.
 */
package jp.cyvonex.entity;

import java.util.ArrayList;
import java.util.List;

public class ResultWithPersonalEntity {

	ResultEntity result;

	/**
	 * @return result を戻します。
	 */
	public ResultEntity getResult() {
		return result;
	}

	/**
	 * @param result
	 *            result を設定。
	 */
	public void setResult(ResultEntity result) {
		this.result = result;
	}

	public void initResult() {
		result = new ResultEntity();
	}

	List<PersonalEntity> personals;

	/**
	 * @return personals を戻します。
	 */
	public List<PersonalEntity> getPersonals() {
		return personals;
	}

	/**
	 * @param personals
	 *            personals を設定。
	 */
	public void setPersonals(List<PersonalEntity> personals) {
		this.personals = personals;
	}

	/**
	 * Replaces any existing list, dropping personals added so far.
	 */
	public void initPersonals() {
		personals = new ArrayList<PersonalEntity>();
	}

	/**
	 * Throws NullPointerException unless a list was first supplied by initPersonals or
	 * setPersonals.
	 */
	public void addPersonals(PersonalEntity personal) {
		personals.add(personal);
	}
}
