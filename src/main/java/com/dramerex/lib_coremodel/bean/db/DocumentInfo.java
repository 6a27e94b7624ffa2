/*
 * The entity that DocumentInfoDao maps to and from a DOCUMENT_INFO row. The no-argument
 * constructor lets the DAO fill an existing instance in place. The five-argument constructor
 * builds a fresh one, taking the values in column order.
 */
package com.dramerex.lib_coremodel.bean.db;

/** A document the user downloads, kept by its document id (table "DOCUMENT_INFO"). */
public class DocumentInfo {

	/**
	 * This is the primary key column. It is an int here, but the DAO handles it as a Long key, and
	 * it is 0 when never set.
	 */
	private int documentId;
	private String author;
	private String title;
	private String cover;
	private String addTime;

	public DocumentInfo() {
	}

	public DocumentInfo(int documentId, String author, String title, String cover, String addTime) {
		this.documentId = documentId;
		this.author = author;
		this.title = title;
		this.cover = cover;
		this.addTime = addTime;
	}

	public int getDocumentId() {
		return documentId;
	}

	public void setDocumentId(int documentId) {
		this.documentId = documentId;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
