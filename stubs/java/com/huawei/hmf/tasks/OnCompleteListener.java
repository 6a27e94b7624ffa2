// Plain stand-in for Huawei's task completion listener (com.huawei.hmf:tasks, only on Huawei's repository).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
