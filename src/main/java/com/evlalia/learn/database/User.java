/*
 * Carries one user's profile both as a row of the USER table and as a plain serializable object
 * passed around the app. The fourteen fields are set either all at once through the full
 * constructor, whose parameter order UserDao.readEntity follows, or one by one through setters.
 * Integer getters hide null behind 0, while toString and getNotUniqueAttribute read the raw
 * fields, so they can show null where a getter shows 0.
 */
package com.evlalia.learn.database;

import java.io.Serializable;

/**
 * Mapped by UserDao to USER; also the user object of the server's replies (Gson fills the fields
 * by name). userId is the primary key. Number getters map null to 0.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;

	private String account;

	private String nickName;

	private String headImage;

	private Integer sex;

	private String age;

	private String mobile;

	private String imel;

	private String openid;

	private Integer coin;

	private Integer empiricValue;

	private Integer credit;

	/**
	 * The only primitive field, so it is false until set and can never be null; it backs the NOT
	 * NULL ON_LINE column.
	 */
	private boolean onLine;

	private Integer role;

	/**
	 * Parameters follow the USER column order, so reordering them means changing
	 * UserDao.readEntity too.
	 */
	public User(String userId, String account, String nickName, String headImage,
	            Integer sex, String age, String mobile, String imel, String openid,
	            Integer coin, Integer empiricValue, Integer credit, boolean onLine, Integer role) {
		this.userId = userId;
		this.account = account;
		this.nickName = nickName;
		this.headImage = headImage;
		this.sex = sex;
		this.age = age;
		this.mobile = mobile;
		this.imel = imel;
		this.openid = openid;
		this.coin = coin;
		this.empiricValue = empiricValue;
		this.credit = credit;
		this.onLine = onLine;
		this.role = role;
	}

	public User() {
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccount() {
		return this.account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNickName() {
		return this.nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImage() {
		return this.headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public Integer getSex() {
		// An unset sex reads as 0 here, so callers cannot tell it from a stored 0, and UserDao
		// writes 0 rather than NULL when saving such a user.
		return sex == null ? 0 : sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getAge() {
		return this.age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getImel() {
		return this.imel;
	}

	public void setImel(String imel) {
		this.imel = imel;
	}

	public String getOpenid() {
		return this.openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public Integer getCoin() {
		return coin == null ? 0 : coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public Integer getEmpiricValue() {
		return empiricValue == null ? 0 : empiricValue;
	}

	public void setEmpiricValue(Integer empiricValue) {
		this.empiricValue = empiricValue;
	}

	public Integer getCredit() {
		return credit == null ? 0 : credit;
	}

	public void setCredit(Integer credit) {
		this.credit = credit;
	}

	public boolean isOnLine() {
		return this.onLine;
	}

	public void setOnLine(boolean onLine) {
		this.onLine = onLine;
	}

	public Integer getRole() {
		// Same null-to-0 rule as the other Integer getters, with the same effect on what UserDao
		// saves.
		return role == null ? 0 : role;
	}

	public void setRole(Integer role) {
		this.role = role;
	}

	/**
	 * Every attribute but the key in one string, so a user fresh from the server can be told
	 * apart from the stored one when anything about it changed.
	 */
	public String getNotUniqueAttribute() {
		// Uses the fields directly, not the getters: a user with account "a", onLine false and all
		// else null yields a|null|null|null|null|null|null|null|null|null|null|false|null. userId
		// is left out, so users with different keys can give equal strings.
		return account + "|" + nickName + "|" + headImage + "|" + sex + "|" + age + "|" + mobile
				       + "|" + imel + "|" + openid + "|" + coin + "|" + empiricValue + "|" + credit
				       + "|" + onLine + "|" + role;
	}

	@Override
	public String toString() {
		// Also prints raw fields, so a null coin shows as null here though getCoin returns 0.
		return "User{" +
			       "userId=" + userId +
			       ", account=" + account +
			       ", nickName=" + nickName +
			       ", headImage=" + headImage +
			       ", sex=" + sex +
			       ", age=" + age +
			       ", mobile=" + mobile +
			       ", imel=" + imel +
			       ", openid=" + openid +
			       ", coin=" + coin +
			       ", empiricValue=" + empiricValue +
			       ", credit=" + credit +
			       ", onLine=" + onLine +
			       ", role=" + role +
		       '}';
	}
}
