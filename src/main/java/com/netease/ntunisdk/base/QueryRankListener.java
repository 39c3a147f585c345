/*
 * Callback that receives a queried rank list or whether a rank update succeeded.
 */
package com.netease.ntunisdk.base;

import java.util.List;

public interface QueryRankListener {
	public void onQueryRankFinished(List rankList);
	public void onUpdateRankFinished(boolean success);
}
