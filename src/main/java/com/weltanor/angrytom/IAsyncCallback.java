/*
 * Callback contract pairing a unit of work with a completion notification.
 */
package com.weltanor.angrytom;

public interface IAsyncCallback {
    
	void workToDo();

	void onComplete();
	
}
