/*
 * Callback that hands a parsed JSONObject to its receiver through result.
 */
package com.example.android.navigationdrawerexample;

import org.json.JSONObject;

interface OnCompleteListener {
	void result(JSONObject obj);
}
