// Stand-in for the hub SDK's session-key login callback (AsyncDelegateSessionKeyLogin).
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.CurrentUser;

public interface AsyncDelegateSessionKeyLogin {
	void onSuccess(CurrentUser data);

	void onFail(Object caller, String invalidArgName, String message);
}
