package com.dramerex.lib_coremodel.bean.db;

/** A row of table "CHANNEL_VISITOR_ENTITY" (the schema's table; the app stores only its key here). */
public class ChannelVisitorEntity {

	private Long id;

	public ChannelVisitorEntity() {
	}

	public ChannelVisitorEntity(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
