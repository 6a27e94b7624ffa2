package com.dramerex.lib_coremodel.bean.db;

/** A row of table "USER_ACTION" (the schema's table; the app stores only its key here). */
public class UserAction {

	private Long id;

	public UserAction() {
	}

	public UserAction(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
