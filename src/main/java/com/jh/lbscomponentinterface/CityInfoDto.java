package com.jh.lbscomponentinterface;

import java.io.Serializable;

/**
 * A city: Name and Code as the city service sends them; PinYin and ShortLetter are filled in
 * locally for sorting.
 */
public class CityInfoDto implements Serializable, Cloneable {
	/**
	 * A fixed id keeps serialised cities readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The capitalised names match the city service's keys.
	 */
	private String Name;
	private String Code;
	private String PinYin;
	private String ShortLetter;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getPinYin() {
		return PinYin;
	}

	public void setPinYin(String pinYin) {
		PinYin = pinYin;
	}

	public String getShortLetter() {
		return ShortLetter;
	}

	public void setShortLetter(String shortLetter) {
		ShortLetter = shortLetter;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy, but every field is an immutable String, so the copy shares
		// nothing that can change.
		return super.clone();
	}
}
