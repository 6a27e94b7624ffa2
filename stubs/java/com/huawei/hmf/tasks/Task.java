// Plain stand-in for Huawei's Task (com.huawei.hmf:tasks, only on Huawei's repository): an already finished
// operation, either successful or failed with an exception; listeners added later are told at once.
package com.huawei.hmf.tasks;

public class Task<TResult> {

	private final Exception exception;

	/** exception null: finished successfully. */
	public Task(Exception exception) {
		this.exception = exception;
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	public Exception getException() {
		return exception;
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		listener.onComplete(this);
		return this;
	}
}
