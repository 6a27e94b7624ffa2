/*
 * Serializable holder for a list of ActivityInfoBean together with two integers, count and size.
 * It only stores what its setters receive, so the list is null and both integers are 0 until it is
 * populated.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class ActivityDetailListResponse implements Serializable {
		
		private List<ActivityInfoBean> data;
		
		private int count;
		
		private int size;
		

		public int getCount() {
			return count;
		}

		public List<ActivityInfoBean> getData() {
			return data;
		}


		public int getSize() {
			return size;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setData(List<ActivityInfoBean> data) {
			this.data = data;
		}


		public void setSize(int size) {
			this.size = size;
		}

	}
