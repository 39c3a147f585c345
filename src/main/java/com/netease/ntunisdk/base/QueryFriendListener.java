/*
 * Callback through which friend and account queries report their results: apply outcomes, friend
 * lists (all, in game or invitable), the current account, and changes to daren status.
 */
package com.netease.ntunisdk.base;

import java.util.List;

public interface QueryFriendListener {
	public void onApplyFriendFinished(boolean success);
	public void onQueryFriendListFinished(List friendList);
	public void onQueryFriendListInGameFinished(List friendList);
	public void onQueryMyAccountFinished(AccountInfo account);
	public void onQueryAvailablesInviteesFinished(List friendList); //好友邀请 - 获取可邀请被邀请者列表
	public void onIsDarenUpdated(boolean isDaren);    //更新达人信息
}
