/*
 * Pairs a time value with the addresses of a compressed and an original picture. The single
 * constructor sets all three together, and setters can change them later.
 */
package com.tallevo.showbusiness.data;

public class LunBo3DBean {
	// 时间
	private long time = 0;
	// 图
	private String compresspicture, panoramapicture;// 压缩图地址
													// 原始图地址

	public LunBo3DBean(long time,String compresspicture,String panoramapicture) {
		super();
		// The constructor takes compresspicture before panoramapicture; both are Strings, so
		// swapped arguments compile unnoticed. The 0 initialiser on time is always overwritten
		// here.
		this.time = time;
		this.panoramapicture=panoramapicture;
		this.compresspicture=compresspicture;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getCompresspicture() {
		return compresspicture;
	}

	public void setCompresspicture(String compresspicture) {
		this.compresspicture = compresspicture;
	}

	public String getPanoramapicture() {
		return panoramapicture;
	}

	public void setPanoramapicture(String panoramapicture) {
		this.panoramapicture = panoramapicture;
	}

	@Override
	public String toString() {
		return "LunBo3DBean [time=" + time + ", compresspicture=" + compresspicture + ", panoramapicture="
				+ panoramapicture + "]";
	}

}
