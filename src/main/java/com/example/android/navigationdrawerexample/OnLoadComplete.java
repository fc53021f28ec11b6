/*
 * Receives a raw JSON response string; OfflinePayment passes implementations of it to
 * GetJsonWithCallBack.
 */
package com.example.android.navigationdrawerexample;

public interface OnLoadComplete {
	void loadJson(String strJson);
}
