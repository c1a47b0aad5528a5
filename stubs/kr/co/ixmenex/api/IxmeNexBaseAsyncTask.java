// Stand-in for the ixmenex CPE reward SDK's IxmeNexBaseAsyncTask (kr.co.ixmenex.api): runs
// onPreExecute, then call, then onSuccessfulResult when the reply's RESULT_CODE is positive and
// onUnsuccessfulResult otherwise. An exception ends the task quietly: the task has told its
// callback before throwing.
package kr.co.ixmenex.api;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class IxmeNexBaseAsyncTask<T extends Map<String, String>> implements Callable<T> {

	public void onPreExecute() throws Exception {
	}

	public abstract void onSuccessfulResult(T result);

	public abstract void onUnsuccessfulResult(T result);

	public Runnable future() {
		return new FutureTask<T>(new Callable<T>() {
			public T call() throws Exception {
				onPreExecute();
				T result = IxmeNexBaseAsyncTask.this.call();
				if (NetworkResult.a(result).a() > 0) {
					onSuccessfulResult(result);
				} else {
					onUnsuccessfulResult(result);
				}
				return result;
			}
		});
	}

	public void execute() {
		new Thread(future()).start();
	}
}
