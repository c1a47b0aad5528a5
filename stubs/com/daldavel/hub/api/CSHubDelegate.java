// Stand-in for the hub SDK's delegate interface (CSHubDelegate). Called on the UI thread.
package com.daldavel.hub.api;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;

public interface CSHubDelegate {
	void onDashboardAppear();

	void onDashboardDisappear();

	void userLoggedIn(CurrentUser user);

	void userLoggedOut(User user);
}
