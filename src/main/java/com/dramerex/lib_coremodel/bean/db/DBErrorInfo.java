package com.dramerex.lib_coremodel.bean.db;

/** A row of table "DBERROR_INFO" (the schema's table; the app stores only its key here). */
public class DBErrorInfo {

	private Long id;

	public DBErrorInfo() {
	}

	public DBErrorInfo(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
