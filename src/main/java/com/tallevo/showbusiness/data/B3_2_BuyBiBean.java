/*
 * Data for one coin purchase option, with every value kept as an unparsed string, so callers must
 * convert price or number themselves.
 */
package com.tallevo.showbusiness.data;

/**
 * 购买影币粉币
 */
public class B3_2_BuyBiBean {
	private String id;
	private String price;
	private String number;
	private String moviecoin;
	private String usermoviecoin;
	/**
	 * Public field without accessors; starts false, and callers flip it directly to mark a row as
	 * chosen.
	 */
	public boolean isSelected;

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getNumber() {
		return number;
	}
	public void setMoviecoin(String moviecoin) {
		this.moviecoin = moviecoin;
	}
	public String getMoviecoin() {
		return moviecoin;
	}
	public void setUsermoviecoin(String usermoviecoin) {
		this.usermoviecoin = usermoviecoin;
	}
	public String getUsermoviecoin() {
		return usermoviecoin;
	}
}
