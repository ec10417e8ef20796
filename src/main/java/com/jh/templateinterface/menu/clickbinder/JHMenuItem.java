package com.jh.templateinterface.menu.clickbinder;

/**
 * One entry of the app's menu: its name, icon ("remote?id=local/x.png") and what it opens (an
 * activity class, or Class#staticMethod).
 */
public class JHMenuItem {
	private String id;
	private String name;
	private String iconUrl;
	/**
	 * Either an activity class name such as "a.b.MainActivity", or "a.b.Starter#start" for a
	 * static starter.
	 */
	private String open;
	private boolean update;
	private String authority;

	/**
	 * The authority is not set here. It stays null until setAuthority.
	 */
	public JHMenuItem(String id, String name, String iconUrl, String open) {
		this.id = id;
		this.name = name;
		this.iconUrl = iconUrl;
		this.open = open;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getOpen() {
		return open;
	}

	public boolean isUpdate() {
		return update;
	}

	/**
	 * The right a user needs for this item (the menu line's optional fifth field), or null.
	 */
	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}
}
