package com.dramerex.lib_coremodel.bean.db;

/** A row of table "CHANNEL_ENTITY" (the schema's table; the app stores only its key here). */
public class ChannelEntity {

	private Long id;

	public ChannelEntity() {
	}

	public ChannelEntity(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
