/*
 * Single registry of SDKExLogin objects keyed by name. The nested holder class creates the
 * instance when get first reads its field.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKExLogin;

public class ExLoginSDKs extends SDKs<SDKExLogin> {

	private ExLoginSDKs ( ) {super( ); }
	private static class ExLoginSDKsCreator{
		private static ExLoginSDKs ins = new ExLoginSDKs();
	}
	public static ExLoginSDKs get(){
		return ExLoginSDKsCreator.ins;
	}

}
